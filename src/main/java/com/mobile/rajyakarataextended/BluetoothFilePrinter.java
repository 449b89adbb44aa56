/*
 * Sends text or bitmap images to a Bluetooth printer over a socket obtained from
 * BTWrapperActivity. Each print button records a job kind in mPrintType and calls
 * StartBluetoothConnection. That method either writes at once over the open socket or launches
 * BTWrapperActivity with request code 8960, and onActivityResult then collects the socket and
 * resumes the pending job. Image jobs (the logo read by Readcsv, or a gallery picture turned into
 * a raster by GetPrintableImage) set PrintImage while a connection is pending and are written by a
 * BTPrnImage thread. Checkbox and radio listeners keep FontStyleVal, the style byte sent before
 * text, and the static socket and stream are closed by Disconnect or onDestroy.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import mmsl.GetPrintableImage.GetPrintableImage;

public class BluetoothFilePrinter extends Activity {

	/**
	 * Static, so it is shared by every instance of the activity; null means no printer is
	 * connected, and each print path tests this to decide whether to connect first.
	 */
	private static BluetoothSocket mbtSocket;
	/**
	 * Fetched again from mbtSocket before each write sequence, and closed together with the
	 * socket.
	 */
	private static OutputStream mbtOutputStream;

	EditText mNameEditText, mAmountEditText;

	Button mPrintButton, mPrinttestSlipButton, mDisconnectButton,
			mPrintImageButton, mPrintBarcodeButton, mPrintCaptureImageButton,
			mOpenImageButton, mMonalisaButton;

	CheckBox mUnderlineCheckBox, mBoldCheckBox, mDoubleWidthCheckBox,
			mDoubleHeightCheckBox;

	RadioButton m12x24CheckBox, m9x24CheckBox, m16x24CheckBox;


	/**
	 * Style byte sent after 0x1B 0x21 in text jobs. Bits 0x08, 0x10, 0x20 and 0x80 follow the
	 * bold, double height, double width and underline boxes, and the low two bits hold the font
	 * chosen by the radio buttons.
	 */
	byte FontStyleVal;

	/**
	 * Job kind read by senddatatodevice: 0 name and amount, 1 test slip, 2 image, 3 barcode, 4 raw
	 * raster bytes.
	 */
	int mPrintType = 0;


	private final static int Camera_Code = 0;
	private final static int Gallery_Code = 1;
	/**
	 * Set when an image job waits for a connection, so the 8960 result starts BTPrnImage instead
	 * of senddatatodevice; it is cleared once that thread is started.
	 */
	private boolean PrintImage = false;
	Uri imageUri;
	int image_height;
	int image_width;
	int LINE_WIDTH = 48;
	static int image_luma;
	int prnRasterImg[];
	int image_arr[];

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);
		mNameEditText = (EditText) findViewById(R.id.nameEditText);
		mAmountEditText = (EditText) findViewById(R.id.amountEditText);
		mPrintButton = (Button) findViewById(R.id.printButton);
		mPrinttestSlipButton = (Button) findViewById(R.id.printtestButton);
		mDisconnectButton = (Button) findViewById(R.id.disconnectButton);
		mPrintImageButton = (Button) findViewById(R.id.printimageButton);
		mPrintBarcodeButton = (Button) findViewById(R.id.barcodeButton);
		mPrintCaptureImageButton = (Button) findViewById(R.id.captButton);
		mOpenImageButton = (Button) findViewById(R.id.openButton);
		mMonalisaButton = (Button) findViewById(R.id.monalisaButton);
		mUnderlineCheckBox = (CheckBox) findViewById(R.id.underlineCheckBox01);
		mBoldCheckBox = (CheckBox) findViewById(R.id.boldCheckBox);
		mDoubleWidthCheckBox = (CheckBox) findViewById(R.id.doublewidthCheckBox01);
		mDoubleHeightCheckBox = (CheckBox) findViewById(R.id.doubleheightCheckBox01);
		m12x24CheckBox = (RadioButton) findViewById(R.id.RadioButton12x24);
		m9x24CheckBox = (RadioButton) findViewById(R.id.RadioButton9x24);
		m16x24CheckBox = (RadioButton) findViewById(R.id.RadioButton16x24);
		
		mPrintCaptureImageButton.setVisibility(View.GONE);
		mPrintImageButton.setVisibility(View.GONE);
		mMonalisaButton.setText("Print Logo");

		mBoldCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					FontStyleVal |= 0x08;
				} else {
					// Each mask clears only its own bit: for example 0x28 (bold plus double width)
					// ANDed with 0xF7 leaves 0x20, so double width stays on.
					FontStyleVal &= 0xF7;
				}
			}
		});

		mUnderlineCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							FontStyleVal |= 0x80;
						} else {
							FontStyleVal &= 0x7F;
						}
					}
				});

		mDoubleHeightCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							FontStyleVal |= 0x10;
						} else {
							FontStyleVal &= 0xEF;
						}
					}
				});

		mDoubleWidthCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							FontStyleVal |= 0x20;
						} else {
							FontStyleVal &= 0xDF;
						}
					}
				});

		m9x24CheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Each radio listener clears the low two bits with 0xFC before setting its
					// font, so 12x24 leaves 00, 16x24 gives 01 and 9x24 gives 10; the callback for
					// the button being unchecked does nothing.
					FontStyleVal &= 0xFC;
					FontStyleVal |= 0x02;
				}
			}
		});

		m12x24CheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							FontStyleVal &= 0xFC;
							FontStyleVal |= 0x00;
						}
					}
				});

		m16x24CheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							FontStyleVal &= 0xFC;
							FontStyleVal |= 0x01;
						}
					}
				});

		mDisconnectButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					// The stream is closed before the socket, and the static is set to null so the
					// next print goes through BTWrapperActivity again. A failed close is ignored
					// and leaves the socket set.
					if (mbtSocket != null) {
						mbtOutputStream.close();
						mbtSocket.close();
						mbtSocket = null;
						Toast.makeText(getApplicationContext(), "Disconnected",
								Toast.LENGTH_SHORT).show();
					}
				} catch (IOException ex) {
				}
			}
		});

		mPrinttestSlipButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPrintType = 1;
				StartBluetoothConnection();
			}
		});

		mPrintButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPrintType = 0;
				StartBluetoothConnection();
			}
		});

		mPrintImageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPrintType = 2;
				StartBluetoothConnection();
			}
		});

		mPrintBarcodeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPrintType = 3;
				StartBluetoothConnection();
			}
		});

		mPrintCaptureImageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The path is used only as the MediaStore title. Inserting an image row first
					// gives the camera an output Uri through EXTRA_OUTPUT, and any failure here is
					// swallowed.
					String path = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "temp"
							+ ".jpg";
					ContentValues values = new ContentValues();
					values.put(Media.TITLE, path);
					values.put(Media.DESCRIPTION, "Image capture by camera");
					imageUri = getContentResolver().insert(
							Media.EXTERNAL_CONTENT_URI, values);
					Intent cameraintent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					cameraintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(cameraintent, Camera_Code);
				} catch (Exception e) {
				}				
			}
		});

		mMonalisaButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				// The logo is fixed at 24 bytes per row by 51 rows, so BTPrnImage reads only the
				// first 1224 values of the array. Without a socket, the job is parked with
				// PrintImage and resumed in onActivityResult.
				prnRasterImg = Readcsv();
				image_width = 24;
				image_height = 51;
				if (mbtSocket == null) {
					PrintImage = true;
					Intent BTIntent = new Intent(getApplicationContext(),
							BTWrapperActivity.class);
					startActivityForResult(BTIntent, 8960);	
				} else {
					BTPrnImage btp = new BTPrnImage(image_width, image_height, prnRasterImg);
					btp.start();
				}
		
			}
		});

		mOpenImageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "Select An Image"),
						Gallery_Code);
			}
		});
	}
	
	// reads the raw image bytes from monalisa.txt in the assets folder
	private int[] GetMonalisaImage() {
		try {
			// The array length comes from available(), and each element holds one byte read as 0
			// to 255; any failure returns null.
			InputStream in = getAssets().open("monalisa.txt");
			int[] values = new int[in.available()];
			for (int i = 0; i < values.length; i++) {
				values[i] = in.read();
			}
			return values;
		} catch (Exception ex) {
			return null;
		}
	}
	
	// reads comma-separated hex values from logo.txt in the assets folder
	private int[] Readcsv () {
		try {
		InputStream in = getAssets().open("logo.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			// Fixed capacity: values beyond it raise an index error that the inner catch only
			// logs. The returned array then keeps what was parsed, and unfilled slots stay 0.
			int size = 14926;
			int mona[] = new int[size];
			String mLine;
			try{
			int cnt = 0;
			while ((mLine = reader.readLine()) != null) {
				String[] RowData = mLine.split(",");
				for (int i = 0; i < RowData.length; i++) {
				// Each comma-separated field is parsed as base 16 after spaces are removed, so "
				// 0F" gives 15. A malformed field stops parsing the same way as overflow does.
				mona[cnt++] = Integer.parseInt(RowData[i].replace("", "").replace(" ", ""),16);			
				}
			}
			} catch (Exception ex) {
			 ex.printStackTrace();
			}
			finally {
			try
			{
			//Closing the resource
			in.close();
			}
			catch(IOException e)
			{
			}
			}
			// Returns null only when the asset cannot be opened or read.
			return mona;
		}catch (Exception ex) {
			return null;
		}
	}

	protected void StartBluetoothConnection() {
		// Without a socket the job waits: mPrintType is already set, so the 8960 result can call
		// senddatatodevice directly.
		if (mbtSocket == null) {
			Intent BTIntent = new Intent(getApplicationContext(),
					BTWrapperActivity.class);
			this.startActivityForResult(BTIntent, 8960);
		} else {
			OutputStream tmpOut = null;
			try {
				// If getOutputStream fails, tmpOut stays null, but senddatatodevice fetches the
				// stream again itself.
				tmpOut = mbtSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mbtOutputStream = tmpOut;
			senddatatodevice();
		}
	}

	private void senddatatodevice() {
		try {
			// Fetching the stream here covers the call from onActivityResult, where
			// StartBluetoothConnection did not set it.
			mbtOutputStream = mbtSocket.getOutputStream();
			switch (mPrintType) {
			case 0:
				// Text job: three command bytes carrying the current style, then each line ended
				// with 0x0D. The four trailing 0x0D bytes feed blank lines before the flush.
				byte[] Command = new byte[] { 0x1B, 0x21, FontStyleVal };

				mbtOutputStream.write(Command);
				String sendingmessage = "Name : "
						+ mNameEditText.getText().toString();
				byte[] send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "Amount : "
						+ mAmountEditText.getText().toString();
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();
				break;

			case 1:
				// Jobs 1 to 3 write an empty command array followed by four 0x0D bytes.
				byte[] prnCommand = new byte[] {};
				mbtOutputStream.write(prnCommand);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();
				break;
			case 2:
				byte[] prnCommand2 = new byte[] {};
				mbtOutputStream.write(prnCommand2);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();
				break;
			case 3:
				byte[] prnCommand3 = new byte[] {};
				mbtOutputStream.write(prnCommand3);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();
				break;
			case 4:
				// Each int is narrowed to its low byte, so 0x1FF becomes 0xFF.
				byte[] prnval = new byte[prnRasterImg.length];
				for (int i = 0; i < prnval.length; i++) {
					prnval[i] = (byte) prnRasterImg[i];
				}
				mbtOutputStream.write(prnval);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A printer that cannot be written to is dropped, so the next Print asks for it again.
			mbtSocket = null;
			Toast.makeText(getApplicationContext(), "Print failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Uses the same closing order as Disconnect, so the static socket does not stay set
			// after the activity is destroyed.
			if (mbtSocket != null) {
				mbtOutputStream.close();
				mbtSocket.close();
				mbtSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case Camera_Code:
			break;
		case Gallery_Code:
			try {
				// A cancelled pick gives null data. The NullPointerException then lands in the
				// outer catch, and nothing prints.
				Uri selectedImageURI = data.getData();
				Bitmap selectedImage;
				selectedImage = decodeUri(selectedImageURI);
				GetPrintableImage pt = new GetPrintableImage();
				// 192 is passed as the target width, the same figure decodeUri samples toward. The
				// helper's reported height and width become the raster dimensions that BTPrnImage
				// walks.
				prnRasterImg = pt.GetPrintableArray(this, 192, selectedImage);
				image_height = pt.getPrintHeight();
				image_width = pt.getPrintWidth();

				try {
					if (mbtSocket == null) {
						PrintImage = true;
						Intent BTIntent = new Intent(getApplicationContext(),
								BTWrapperActivity.class);
						startActivityForResult(BTIntent, 8960);					
					} else {
						BTPrnImage bt = new BTPrnImage(image_width, image_height, prnRasterImg);
						bt.start();
					}
	
				} catch (Exception e) {
					System.err.println(e.getMessage());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8960:
			try {
				// If getSocket returns null, nothing prints, and a pending PrintImage stays set
				// for the next connection result.
				mbtSocket = BTWrapperActivity.getSocket();
				if (mbtSocket != null) {
					if (PrintImage == false) {
						Thread.sleep(100);
						senddatatodevice();

					} else {
						PrintImage = false;
						BTPrnImage bt = new BTPrnImage(image_width, image_height, prnRasterImg);
						bt.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image bounds without allocating pixels. The stream is
		// opened twice because the first decode consumes it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, options);

		// Sample size that brings the width down to about 192 pixels
		int width_tmp = options.outWidth;
		// Uses integer division: an 800-pixel width gives 4, which decodes at a quarter size, 200
		// pixels wide. Widths below 192 give 0, which the decoder treats as no subsampling.
		int scale = width_tmp / 192;

		// Decode bitmap with inSampleSize set
		BitmapFactory.Options decodeoptions = new BitmapFactory.Options();
		decodeoptions.inSampleSize = scale;
		Bitmap resizedBitmap = BitmapFactory.decodeStream(getContentResolver()
				.openInputStream(selectedImage), null, decodeoptions);
		return resizedBitmap;
	}

	/**
	 * Writes one raster image and then a fixed text footer on its own thread, so the sleeps
	 * between rows do not block the UI thread; it uses the outer static socket and the name field.
	 */
	class BTPrnImage extends Thread {
		private int img[];
		private String receipt;
		private int width;
		private int height;

		/**
		 * receipt appears only in a log line in run.
		 */
		public void setReceipt(String r) {
			receipt = r;
		}

		public BTPrnImage(int l_width, int l_height, int img_raster[]) {
			this.img = img_raster;
			this.width = l_width;
			this.height = l_height;
		}

		public void run() {
			try {
				sleep(1000);
				
				mbtOutputStream = mbtSocket.getOutputStream();

				// The 254-byte buffer holds the 5-byte header first and then each row in turn. A
				// row width above 254 therefore throws an index error, which ends the job in the
				// catch.
				byte[] CommandImagePrint = new byte[0xFE];
				int ImageHeight;
				int ImageWidth;
				int ImageCounter = 0;
				int ImageYPointer, ImageXPointer;

				ImageHeight = height;
				ImageWidth = width;

				// image header: ESC '#', width in bytes, height high and low byte
				CommandImagePrint[0] = 0x1B;
				CommandImagePrint[1] = 0x23;
				CommandImagePrint[2] = (byte) ImageWidth;
				// Height is split into high and low bytes: 51 gives 0 and 51, and 300 gives 1 and
				// 44. Width is a single byte, so it wraps above 255.
				CommandImagePrint[3] = (byte) (ImageHeight / 256);
				CommandImagePrint[4] = (byte) (ImageHeight % 256);

				mbtOutputStream.write(CommandImagePrint, 0, 5);

				// Rows are read in order from img, width bytes each, so img must hold at least
				// width times height values. Each row is written and then followed by a 20 ms
				// pause.
				for (ImageYPointer = 0; ImageYPointer < ImageHeight; ImageYPointer++) {
					for (ImageXPointer = 0; ImageXPointer < ImageWidth; ImageXPointer++) {
						CommandImagePrint[ImageXPointer] = (byte) (img[ImageCounter++] & 0xFF);
						System.out.println(CommandImagePrint[ImageXPointer]);
					}
					mbtOutputStream.write(CommandImagePrint, 0, ImageWidth);
					sleep(20);
				}
				// After the rows, 0x1B 0x32 and then two 0x0A bytes are written before the text
				// footer.
				byte[] CommandImagePrint2 = new byte[2];
				CommandImagePrint2[0] = 0x1B;
				CommandImagePrint2[1] = 0x32;
				mbtOutputStream.write(CommandImagePrint2, 0, CommandImagePrint2.length);

				CommandImagePrint2[0] = 0x0A;
				CommandImagePrint2[1] = 0x0A;
				mbtOutputStream.write(CommandImagePrint2, 0, CommandImagePrint2.length);
				sleep(1000);
				System.out.println("written to port : " + receipt);
				mbtOutputStream.flush();
				System.out.println("Print completed");
				
				// Each footer line ends with 0x0D, and the first line includes the name field; the
				// empty line still emits a 0x0D.
				String sendingmessage = "With Best Compliments To : "
						+ mNameEditText.getText().toString();;
				byte[] send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "From : ";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "Northwind Printing Company";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "Unit 7, Sample Business Park,";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "Sampletown - 100001";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "www.northwind-printing.example";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				sendingmessage = "Powered by Northwind";
				send = sendingmessage.getBytes();
				mbtOutputStream.write(send);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.write(0x0D);
				mbtOutputStream.flush();

				FontStyleVal &= 0xF7; // it will remove bold style

			} catch (Exception ioe) {
				// Any failure, including an interrupted sleep or a null socket, only logs a
				// message; unlike senddatatodevice, this catch does not reset mbtSocket.
				System.out
						.println("Problems reading from or writing to serial port."
								+ ioe.getMessage());
			}
		}

	}

}
