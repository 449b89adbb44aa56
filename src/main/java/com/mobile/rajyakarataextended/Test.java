/*
 * Shows one voter record, chosen by the serial, part and constituency numbers passed in the
 * intent, and prints it as text lines on a Bluetooth printer. Print works in two steps: with no
 * socket held it opens BTWrapperActivity under request code 8960 and only stores the socket it
 * returns, and a later press sends the font command, the optional typed name and the record. The
 * socket and its stream are static, so they outlive this activity, and Disconnect closes them.
 * Camera and gallery results are decoded, turned into a 192-dot raster held in fields, and trigger
 * a printer request if none is connected.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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

public class Test extends Activity {

	EditText mNameEditText;
	Button mDisconnectButton;
	Button mPrintButton;
	Button btnPVBack;
	TextView txtSrno;
	TextView txtConstno;
	TextView txtPartno;
	TextView txtName;
	TextView txtBooth;
	int srno;
	int partno;
	int constno;
	int mPrintType=0;
	/**
	 * Third byte of the style command sent before each printout; it starts at 0 and onCreate only
	 * ORs bits into it.
	 */
	byte FontStyleVal;
	/**
	 * Static, so one connection is shared by every instance of this screen and survives it being
	 * recreated; null means no printer is connected.
	 */
	private static BluetoothSocket mbtSocket;
	private static OutputStream mbtOutputStream;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		// From the default 0 this gives 8, the value later written as the style byte.
		FontStyleVal |= 8;
		mNameEditText = (EditText) findViewById(R.id.editText1);
		mPrintButton = (Button) findViewById(R.id.btnVDPrint);
		btnPVBack=(Button) findViewById(R.id.btmPVBack);
		mDisconnectButton = (Button) findViewById(R.id.btnfamwlback);
		
		txtSrno=(TextView) findViewById(R.id.lblselectbooth);
		txtConstno=(TextView) findViewById(R.id.txtPVConstNo);
		txtPartno=(TextView) findViewById(R.id.txtPVPartNo);
		txtName=(TextView) findViewById(R.id.txtPVName);
		txtBooth=(TextView) findViewById(R.id.txtPVBooth);
		
		
		
		btnPVBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		mPrintButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPrintType=0;
				StartBluetoothConnection();
			}
		});
		
		mDisconnectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// The stream is closed before the socket, and mbtSocket is cleared so the next
					// Print asks for a printer again. If a close throws, the toast still shows,
					// but mbtSocket keeps its old value.
					if(mbtSocket!=null){
						if(mbtOutputStream!=null)
							mbtOutputStream.close();
						mbtSocket.close();		
						mbtSocket=null;
						Toast.makeText(getApplicationContext(), "Disconnected", Toast.LENGTH_SHORT).show();
					}
					
				}catch (IOException e) {
					Toast.makeText(getApplicationContext(), "Disconnected", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		 // Each extra must be present and numeric, or parsing throws and onCreate fails.
		 srno=Integer.parseInt(getIntent().getStringExtra("SRNO"));
		 partno=Integer.parseInt(getIntent().getStringExtra("PARTNO"));
		 constno= Integer.parseInt(getIntent().getStringExtra("CONSTNO").toString());
		
		SQLiteDatabase db=DatabaseManagement.initDatabase();
	    // Only the first matching row is displayed. It filters on constno like the print query, so
	    // both pick the same row.
	    Cursor cur= db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart="+ srno +" and a.partno="+ partno +" and a.constno=?", new String[] { String.valueOf(constno) });
	    // With no matching row the labels keep whatever the layout gave them.
	    if(cur.moveToNext()){
	    	txtSrno.setText("SrNo : "+cur.getString(0));
		    txtConstno.setText("WardNo : "+cur.getString(1));
		    txtPartno.setText("BoothNo : "+cur.getString(2));
		    txtName.setText("Name : "+cur.getString(3));
		    txtBooth.setText("Booth : "+cur.getString(4));
	    }
	    cur.close();
	}
	/**
	 * With no socket this only starts the printer chooser, and nothing is printed until Print is
	 * pressed again after onActivityResult has stored the socket.
	 */
	protected void StartBluetoothConnection() {
		if(mbtSocket==null){
			Intent BTIntent=new Intent(getApplicationContext(), BTWrapperActivity.class);
			// 8960 must match the case in onActivityResult that reads the chosen socket.
			startActivityForResult(BTIntent, 8960);	
		}else{
			OutputStream tmpOut = null;
			try {
				tmpOut = mbtSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If getOutputStream failed, this stores null, but senddatatodevice fetches the stream
			// again before writing.
			mbtOutputStream = tmpOut;
			senddatatodevice();
		}
	}
	
	private void senddatatodevice() {
		try {			
			// The stream is taken fresh from the socket each time, so the value stored by the
			// caller is replaced here.
			mbtOutputStream=mbtSocket.getOutputStream();
			// The first two bytes are fixed and the third is FontStyleVal, so the text that
			// follows uses that style.
			byte[] Command = new byte[3];
			Command[0] = 0x1B;
			Command[1] = 0x21;
			Command[2] = FontStyleVal;

			mbtOutputStream.write(Command);
			String sendingmessage;
			sendingmessage = "Your Name : " + mNameEditText.getText().toString();
			// getBytes uses the platform default charset, so non-ASCII names print as whatever
			// bytes that charset gives.
			byte[] send = sendingmessage.getBytes();
			// A name typed into the box is printed first; an empty box prints no name line.
			if (mNameEditText.getText().length() > 0) {
				mbtOutputStream.write(send);
				// Each printed line ends with a single byte 13, a carriage return.
				mbtOutputStream.write(13);
			}
			SQLiteDatabase db=DatabaseManagement.initDatabase();
		    // srno, partno and constno are ints, so the concatenation can only insert digits into
		    // the SQL.
		    Cursor cur= db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart="+ srno +" and a.partno="+ partno +" and a.constno=" + constno, null);
		    try {
		    if(cur.moveToNext()){
		    	send=("SrNo : "+cur.getString(0)).getBytes();
		    	mbtOutputStream.write(send);
		    	mbtOutputStream.write(13);
		    	send=("ConstNo : "+cur.getString(1)).getBytes();
		    	mbtOutputStream.write(send);
		    	mbtOutputStream.write(13);
		    	send=("PartNo : "+cur.getString(2)).getBytes();
			    mbtOutputStream.write(send);
			    mbtOutputStream.write(13);
			    send=("Name : "+cur.getString(3)).getBytes();
			    mbtOutputStream.write(send);
			    mbtOutputStream.write(13);
			    send=("Booth : "+cur.getString(4)).getBytes();
			    mbtOutputStream.write(send);
			    mbtOutputStream.write(13);
		    }
		    } finally {
		    	cur.close();
		    }
		
			// Two more carriage returns leave blank lines after the record.
			mbtOutputStream.write(13);
			mbtOutputStream.write(13);

			// Flushing pushes any buffered bytes to the printer before the method returns.
			mbtOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A printer that cannot be written to is dropped, so the next Print asks for it again.
			mbtSocket = null;
			Toast.makeText(getApplicationContext(), "Print failed", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Request codes handled in onActivityResult next to 8960.
	 */
	private static final int Camera_Code = 0;
	private static final int Gallery_Code = 1;
	int[] prnRasterImg;
	Uri imageUri;
	int image_height;
	int image_width;
	static int image_luma;
	int[] image_arr;
	/**
	 * Set when an image result has to ask for a printer, and cleared when that request comes back,
	 * in place of the short sleep.
	 */
	private boolean PrintImage = false;
	int LINE_WIDTH = 48;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cases branch on requestCode alone, and resultCode is not consulted.
		switch (requestCode) {
		case 8960:
			try {
				// Whatever socket BTWrapperActivity holds is taken as the connection, and null
				// leaves the screen unconnected.
				mbtSocket=BTWrapperActivity.getSocket();
				if (mbtSocket != null) {
					if(!PrintImage)
						Thread.sleep(100);
					else
						PrintImage=false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		
		case Camera_Code:
			
			try {
				// The camera case reads the imageUri field, not the returned data.
				Uri selectedImageUri1 = imageUri;
				Bitmap selectedImage = decodeUri (selectedImageUri1);
				GetPrintableImage pt = new GetPrintableImage();
				// The image is converted for a 192-dot width, and the height and width are read
				// from the same converter after the call.
				prnRasterImg = pt.GetPrintableArray(Test.this, 192, selectedImage);
				image_height = pt.getPrintHeight();
				image_width = pt.getPrintWidth();

				try {
					// A printer is requested only when none is held.
					if (mbtSocket == null) {
						PrintImage = true;
						Intent BTIntent = new Intent(getApplicationContext(),BTWrapperActivity.class);
						startActivityForResult(BTIntent,8960);

					}
				} catch (Exception e) {
					System.err.println(e.getMessage());
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			
			break;
			
		case Gallery_Code:
			
			try {
				// A null data intent throws here, and the outer catch logs it.
				Uri selectedImageURI = data.getData();
				Bitmap selectedImage = decodeUri(selectedImageURI);
				GetPrintableImage pt = new GetPrintableImage();
				prnRasterImg = pt.GetPrintableArray(Test.this, 192, selectedImage);
				image_height = pt.getPrintHeight();
				image_width = pt.getPrintWidth();

				try {
					if (mbtSocket == null) {
						PrintImage = true;
						Intent BTIntent = new Intent(getApplicationContext(),BTWrapperActivity.class);
						startActivityForResult(BTIntent,8960);
					}

				} catch (Exception e) {
					System.err.println(e.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Decodes the image in two passes: first only its size, then the pixels at a sample size that
	 * shrinks it towards 192 dots.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decoder fills outWidth and returns no bitmap, and it
		// consumes the stream, so a second stream is opened for the real decode.
		o.inJustDecodeBounds = true;
		// FileNotFoundException from the resolver passes to the caller, and onActivityResult
		// catches it.
		InputStream in1 = getContentResolver().openInputStream(selectedImage);
		try {
			BitmapFactory.decodeStream(in1, null, o);
		} finally {
			closeStream(in1);
		}

		int width_tmp = o.outWidth;

		// Scale down towards the 192-dot print width
		int scale = width_tmp / 192;

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// Example: a 1000-pixel-wide image gives 1000/192 = 5, which the decoder rounds down to a
		// power of 2, so it decodes at 1/4 width (250 px). Widths under 192 give 0, which is
		// treated as 1.
		o2.inSampleSize = scale;
		InputStream in2 = getContentResolver().openInputStream(selectedImage);
		Bitmap resizedBitmap;
		try {
			resizedBitmap = BitmapFactory.decodeStream(in2, null, o2);
		} finally {
			closeStream(in2);
		}
		return resizedBitmap;
	}

	/**
	 * A null stream is ignored, and an error on close is only logged so that it does not hide the
	 * decode result.
	 */
	private static void closeStream(InputStream in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
