/*
 * Shows one voter's serial number, constituency, part, name and booth, looked up by the SRNO and
 * PARTNO intent extras, and prints the same lines to a Bluetooth printer. The socket and its
 * output stream are static fields shared across instances, filled from BTWrapperActivity after a
 * result with request code 8960. Print either opens BTWrapperActivity when no socket is held or
 * writes straight to the held socket; a connection result only stores the socket, so printing
 * happens on a later Print tap. Camera and gallery results turn an image into a printer raster
 * kept in fields and request a connection if none is held.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mmsl.GetPrintableImage.GetPrintableImage;

import lorvovo.DatabaseManagement;

public class Test  extends Activity
{
	int mPrintType=0;
	
	/**
	 * Static, so a connection made in one instance is reused by the next; the disconnect button
	 * and a failed print set it back to null.
	 */
	private static BluetoothSocket mbtSocket = null;

	private static OutputStream mbtOutputStream = null;
	

	Button mPrintButton;
	Button btnPVBack;
	private static final int Camera_Code=0;
	private static final int Gallery_Code=1;
	private boolean PrintImage=false;
    	Uri imageUri;
    	int LINE_WIDTH=48;
    	static int image_luma;
    	int[] prnRasterImg;
    	int[] image_arr;
    	int image_width;
    	int image_height;
    	String language="";
    	int srno,constno,partno;
    	
    	TextView txtSrno,txtConstno,txtPartno,txtName,txtBooth;
    
    EditText mNameEditText;
    Button mDisconnectButton;
    
    	byte FontStyleVal;
    	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
	    
		// The field starts at 0, so this makes it 0x08; it becomes the n of the ESC ! n print-mode
		// command sent before each print, where bit 3 selects emphasized text in ESC/POS.
		FontStyleVal |= 0x08;
		
		
		mNameEditText = (EditText) findViewById(R.id.etExtra);

		mPrintButton = (Button) findViewById(R.id.btnVDPrint);
		btnPVBack=(Button)findViewById(R.id.btmPVBack);
		mDisconnectButton = (Button) findViewById(R.id.btnfamwlback);
		
		txtSrno=(TextView)findViewById(R.id.lblselectbooth);
		txtConstno=(TextView)findViewById(R.id.txtPVConstNo);
		txtPartno=(TextView)findViewById(R.id.txtPVPartNo);
		txtName=(TextView)findViewById(R.id.txtPVName);
		txtBooth=(TextView)findViewById(R.id.txtPVBooth);
		
		language=this.getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		
		
		
		btnPVBack.setOnClickListener(new View.OnClickListener() 
		{
		
			@Override
			public void onClick(View v) 
			{
				
				finish();
			}
		});
		
		
        	mPrintButton.setOnClickListener(new View.OnClickListener() 
        	{
        
        		@Override
        		public void onClick(View v) 
        		{
        			mPrintType=0;
        			StartBluetoothConnection();
        		}
        	});
        
        	mDisconnectButton.setOnClickListener(new View.OnClickListener() 
        	{
        	
        		@Override
        		public void onClick(View v) 
        		{
        			try 
				{
					// With no socket nothing happens and no toast is shown; on a close error the
					// toast still says "Disconnected" but the socket field keeps its old value.
					if (mbtSocket != null) 
					{
						if (mbtOutputStream != null)
						{
							mbtOutputStream.close();
						}
						mbtSocket.close();
						mbtSocket = null;
						Toast.makeText(getApplicationContext(), "Disconnected", Toast.LENGTH_SHORT).show();
					}
				} 
        			catch (IOException e) 
				{
					Toast.makeText(getApplicationContext(), "Disconnected", Toast.LENGTH_SHORT).show();
				}
        		}
        	});
        	
        	
        		// Both extras must be numeric strings, since parseInt throws otherwise; the values
        		// are reused by senddatatodevice's query.
        		srno = Integer.parseInt(getIntent().getStringExtra("SRNO"));
        		partno = Integer.parseInt(getIntent().getStringExtra("PARTNO"));
        		
        		SQLiteDatabase db = DatabaseManagement.initDatabase();
        		Cursor cur = db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart="+srno+" and a.partno="+partno,null);
        	
        		
        		// Only the first matching row is shown; with no match the labels keep their layout
        		// text.
        		if(cur.moveToNext())
        		{
        			txtSrno.setText("SrNo : "+cur.getString(0));
        			txtConstno.setText("ConstNo : "+cur.getString(1));
        			txtPartno.setText("PartNo : "+cur.getString(2));
        			txtName.setText("Name : "+cur.getString(3));
        			txtBooth.setText("Booth : "+cur.getString(4));
        		}
        		cur.close();
        		
        	}
        	
        	

	  
           
	  /**
	   * 8960 is the request code onActivityResult matches to store the socket. With a socket
	   * already held, its output stream is taken and the record is sent at once; if
	   * getOutputStream fails the stream is null and senddatatodevice asks for it again.
	   */
	  protected void StartBluetoothConnection()
	  {
		    if (mbtSocket == null)
		    {
		    	Intent BTIntent = new Intent(getApplicationContext(), BTWrapperActivity.class);
		        this.startActivityForResult(BTIntent, 8960);
		    }
		    else
		    {
		    	OutputStream tmpOut = null;
				try {
					tmpOut = mbtSocket.getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
			    mbtOutputStream=tmpOut;
		    	senddatatodevice();
		    }
		   
	}
	  
	
	
	/**
	 * Writes the print-mode command, the optional typed name, then each field of the voter record
	 * as text followed by byte 13, a carriage return. The record is queried again rather than read
	 * from the labels, and getBytes encodes with the platform default charset.
	 */
	private void senddatatodevice() 
	{
		
		
		try 
		{
			mbtOutputStream = mbtSocket.getOutputStream();
			
			byte[] Command = {27, 33,FontStyleVal};
			mbtOutputStream.write(Command);
			
			String sendingmessage="Your Name : " + mNameEditText.getText().toString();
			byte[] bytesToSend = sendingmessage.getBytes();
			// A name typed into the box is printed first; an empty box prints no name line.
			if (mNameEditText.getText().length() > 0) {
				mbtOutputStream.write(bytesToSend);
				mbtOutputStream.write(13);
			}
			
    		SQLiteDatabase db = DatabaseManagement.initDatabase();
    		Cursor cur = db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart="+srno+" and a.partno="+partno,null);
    	    
    		
    		try {
    		if(cur.moveToNext())
    		{
    			byte[] send = ("SrNo : "+cur.getString(0)).getBytes();
    			mbtOutputStream.write(send);
    			mbtOutputStream.write(13);
    			
    			send = ("ConstNo : "+cur.getString(1)).getBytes();
    			mbtOutputStream.write(send);
    			mbtOutputStream.write(13);
    			
    			send = ("PartNo : "+cur.getString(2)).getBytes();
    			mbtOutputStream.write(send);
    			mbtOutputStream.write(13);
    			
    			send = ("Name : "+cur.getString(3)).getBytes();
    			mbtOutputStream.write(send);
    			mbtOutputStream.write(13);
    			
    			send = ("Booth : "+cur.getString(4)).getBytes();
    			mbtOutputStream.write(send);
    			mbtOutputStream.write(13);
    			
    		}
    			
    		} finally {
    			cur.close();
    		}
			// Two more carriage returns follow the record, even when no row matched, before the
			// stream is flushed.
			mbtOutputStream.write(13);
			mbtOutputStream.write(13);
			
			mbtOutputStream.flush();

		} 
		catch (IOException e)
		{
			e.printStackTrace();
			// A printer that cannot be written to is dropped, so the next Print asks for it again.
			mbtSocket = null;
			Toast.makeText(getApplicationContext(), "Print failed", Toast.LENGTH_SHORT).show();
		}
	}  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			// Bluetooth connection result
			case 8960:
			{
		        try 
		        {
			            // The socket is read from BTWrapperActivity's static getter whatever
			            // resultCode is; a null leaves the activity disconnected.
			            mbtSocket = BTWrapperActivity.getSocket();
				        if(mbtSocket != null)
				        {
				  			// PrintImage marks a connection requested for an image; it is cleared
				  			// here, while a text connection just waits 100 ms.
				  			if(PrintImage==true)
				  			{
				  				PrintImage=false;
				  			}
				  			else
				  				Thread.sleep(100);
				        }
		        } 
		        catch (Exception e) 
		        {
		        	e.printStackTrace();
		        }
			break;
		}
		
            // Camera_Code is 0 and Gallery_Code 1; both results decode the picture to about 192
            // pixels wide and convert it with GetPrintableImage at width 192, storing the raster
            // and its size in prnRasterImg, image_width and image_height.
            case Camera_Code:
            {
            	try 
            	{  
            		// Camera results use imageUri, the field set before the capture, rather than
            		// the returned intent.
            		Uri selectedImageURI=imageUri;
            		
            		Bitmap selectedImage=decodeUri(selectedImageURI);
            	
            		
            		GetPrintableImage pt=new GetPrintableImage();
            		prnRasterImg=pt.GetPrintableArray(this, 192, selectedImage);
            		image_height = pt.getPrintHeight();
            		image_width = pt.getPrintWidth();
            		
            		try 
            		{	
            			// A held socket skips the connection request; otherwise PrintImage is set
            			// so the 8960 result clears it.
            			if(mbtSocket==null)
            			{
            				PrintImage=true;
            				Intent BTIntent = new Intent(getApplicationContext(), BTWrapperActivity.class);
                    		this.startActivityForResult(BTIntent, 8960);
            			}
            		}
            		catch(Exception e)
            		{
            			System.err.println(e.getMessage());
            		}
            	}
            	catch (Exception e) 
            	{
            		e.printStackTrace();
                }
            	
            }
            break;
            case Gallery_Code:
            	try
            	{
            		// data.getData() returns the content URI for the selected image
            		Uri selectedImageURI= data.getData();
            		
            		Bitmap selectedImage=decodeUri(selectedImageURI);
            		GetPrintableImage pt=new GetPrintableImage();
            		prnRasterImg=pt.GetPrintableArray(this, 192, selectedImage);
            		image_height = pt.getPrintHeight();
            		image_width = pt.getPrintWidth();
            		try 
            		{
            			if(mbtSocket==null)
            			{
            				PrintImage=true;
            				Intent BTIntent = new Intent(getApplicationContext(), BTWrapperActivity.class);
                    		this.startActivityForResult(BTIntent, 8960);
            			}
            		} 
            		catch (Exception e)
            		{
            			 
            			System.err.println(e.getMessage());
            		}
            	 
            	}
            	catch (Exception e)
            	{
           		e.printStackTrace();
                 }
            		break;
            
		} 
	}
	
	    /**
	     * Decodes the image twice: first only its bounds, then the pixels with inSampleSize set to
	     * width/192 by integer division. BitmapFactory rounds the sample size down to a power of
	     * two and treats 0 or 1 as full size, so a 1000-pixel-wide image gives 5, decoded at a
	     * sample of 4 to 250 pixels, and one narrower than 192 gives 0 and stays unscaled. Each
	     * pass opens its own stream, since decoding consumes a stream.
	     */
	    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException 
	    {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(selectedImage);
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			closeQuietly(in);
		}

		// Scale the width down towards 192 pixels
		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int width_scale = width_tmp/192;

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = width_scale;
		
		
		InputStream in2 = getContentResolver().openInputStream(selectedImage);
		Bitmap resizedBitmap;
		try {
			resizedBitmap= BitmapFactory.decodeStream(in2, null, o2);
		} finally {
			closeQuietly(in2);
		}
		return resizedBitmap;
	    }

	    /**
	     * Closes a stream if non-null and only logs a close failure, so the finally blocks in
	     * decodeUri never replace an earlier exception or result.
	     */
	    private static void closeQuietly(InputStream in)
	    {
		if (in != null)
		{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    }

}
