/*
 * Lets the user build an SMS field order by ticking checkboxes, add free extra text and pick an
 * image, and stores all of it as one row of the SmsSetting table. Each checkbox listener appends
 * or strips "#" plus its label in the shared msgstr and mirrors it into txtDeSr, so the text
 * follows the tick order. onCreate wires the views and listeners, then calls GetData to restore
 * the saved row. SaveData joins order and extra text with "$" and stores the image as Base64 PNG,
 * while DeleteData removes the row and unticks every box.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import lorvovo.DatabaseManagement;

public class SMSSettings extends Activity {
	private static final int PICK_IMAGE = 1;
	ListView mainListView;
	EditText etExtra;
	EditText txtDeSr;
	
	Button btnSave,btnDelete;
	CheckBox checkSrNo,checkPartNo,checkBoothNm,checkVTNm,checkUmNm,checkElNm,checkImg,checkAddress;
	TextView tvSmssrno,tvSmsPartNo,tvSmsBoothNm,tvSmsVTNm,tvSmsUmNm,tvSmsImg,tvSmsAddress;
	SQLiteDatabase db;
	Cursor cursor;
	String details,msgstr="";
	private ImageView image;
	private TextView txtDetails,txtShare;
	String picturePath,SurName,Partno,SectionNo,HouseNo,language="";
	/**
	 * Characters refused in etExtra; the set includes "#" and "$", the separators that the order
	 * text and SaveData use.
	 */
	private String blockCharacterSet = "~#^|$%&*!";
	private Button btnBrowse;
	private InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,

				Spanned dest, int dstart, int dend) {
			// The test asks whether the inserted text is a substring of blockCharacterSet, so
			// typing "$" returns "" and drops it, while pasting "a$" passes because "a$" is not a
			// substring of the set.
			if (source != null && blockCharacterSet.contains(("" + source))) {
				return "";
			}
			return null;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_setting);
		etExtra=(EditText)findViewById(R.id.etExtra);
		etExtra.setFilters(new InputFilter[] { filter });
		checkAddress=(CheckBox)findViewById(R.id.checkAddress);
		txtDetails = (TextView) findViewById(R.id.txtDetails);
		txtShare = (TextView) findViewById(R.id.txtShare);
		txtDetails.setText("Please set sequence for sending SMS in Specific pattern.");
		txtShare.setText("Note: Image is Send via Only Share Option.");
		image = (ImageView) findViewById(R.id.imgSetting);
		checkSrNo=(CheckBox)findViewById(R.id.checkSrNo);
		checkPartNo=(CheckBox)findViewById(R.id.checkPartNo);
		checkBoothNm=(CheckBox)findViewById(R.id.checkBoothNm);
		checkVTNm=(CheckBox)findViewById(R.id.checkVTNm);
		checkUmNm=(CheckBox)findViewById(R.id.checkUmNm);
		checkElNm=(CheckBox)findViewById(R.id.checkElNm);
		checkImg=(CheckBox)findViewById(R.id.checkImg);
		txtDeSr=(EditText)findViewById(R.id.txtDeSr);
		btnSave=(Button)findViewById(R.id.btnSave);
		btnDelete=(Button)findViewById(R.id.btnDelete);
		
		details=txtDeSr.getText().toString();
		// Ticking appends "#" plus the box label to msgstr; unticking removes it again, so ticking
		// A then B gives "#A#B". The other checkbox listeners below follow the same pattern.
		checkAddress.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkAddress)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkAddress.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
					Log.d("msgstr Checked", "----->"+msgstr);
					
				}else {
					details="";
					// replaceAll treats its first argument as a regex and removes every
					// occurrence, so unticking A in "#A#B" leaves "#B".
					msgstr=msgstr.replaceAll("#"+checkAddress.getText().toString(), "");
					Log.d("msgstr", "----->"+msgstr);
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkSrNo.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkSrNo)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkSrNo.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
					Log.d("msgstr Checked", "----->"+msgstr);
					
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkSrNo.getText().toString(), "");
					Log.d("msgstr", "----->"+msgstr);
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkPartNo.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkPartNo)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkPartNo.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkPartNo.getText().toString(), "");
					Log.d("msgstr", "------>"+msgstr);
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkBoothNm.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkBoothNm)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkBoothNm.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkBoothNm.getText().toString(), "");
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkVTNm.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkVTNm)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkVTNm.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkVTNm.getText().toString(), "");
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkUmNm.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkUmNm)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkUmNm.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkUmNm.getText().toString(), "");
					txtDeSr.setText(msgstr);
				}
			}
		});
		checkElNm.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkElNm)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					details=checkElNm.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
					Log.d("msgstr Checked", "----->"+msgstr);
					
				}else {
					details="";
					msgstr=msgstr.replaceAll("#"+checkElNm.getText().toString(), "");
					Log.d("msgstr", "----->"+msgstr);
					txtDeSr.setText(msgstr);
				}
			}
		});
		// Unlike the other boxes, this one also shows or hides the image view, which is how a user
		// reaches the picker.
		checkImg.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean ischecked=((CheckBox)findViewById(R.id.checkImg)).isChecked();
				Log.d("isChecked", "In"+ischecked);
				if(ischecked){
					Log.d("onCheckedChanged", "In");
					image.setVisibility(View.VISIBLE);
					details=checkImg.getText().toString();
					msgstr+="#"+details;
					txtDeSr.setText(msgstr);
					
				}else {
					image.setVisibility(View.GONE);
					details="";
					msgstr=msgstr.replaceAll("#"+checkImg.getText().toString(), "");
					txtDeSr.setText(msgstr);
				}
			}
		});
		
		// GetData runs only after every listener is attached, so its setChecked calls fire them,
		// including the one that reveals the image view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		GetData();
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pick result comes back through onActivityResult under PICK_IMAGE.
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, PICK_IMAGE);
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(txtDeSr.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(SMSSettings.this, "Invalid Details", Toast.LENGTH_SHORT).show();
				}else{
					// The placeholder drawable still being shown means no image was picked
					if (image.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image).getConstantState()) {
					Toast.makeText(SMSSettings.this, "Please Select Image.", Toast.LENGTH_SHORT).show();
					
				}else{
					// Any picture set through setImageBitmap is a BitmapDrawable, so the cast
					// holds for picked or restored images.
					Bitmap icon = ((BitmapDrawable) image.getDrawable()).getBitmap();
					Log.d("bitmap","-------->"+icon);
					// The order text and the extra text are joined with "$", so "#A#B" and "note"
					// are stored as "#A#B$note"; GetData splits on the same character.
					SaveData(txtDeSr.getText().toString()+"$"+etExtra.getText().toString(),icon);
				}
				}
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(txtDeSr.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(SMSSettings.this, "Invalid Details", Toast.LENGTH_SHORT).show();
				}else{
					DeleteData();
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick or another request code leaves the current image unchanged.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			Uri selectedImage = data.getData();
			Log.d("selectedImage","-------->"+selectedImage);
			// The DATA column yields a file path, which is then decoded straight from disk into a
			// bitmap.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			
			image.setVisibility(View.VISIBLE);
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Toast.makeText(this, "ImagePath:" + picturePath,
					Toast.LENGTH_LONG).show();
			cursor.close();
			
			Toast.makeText(
					this,
					"Bitmap:" + BitmapFactory.decodeFile(picturePath),
					Toast.LENGTH_LONG).show();
			
		
			image.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}
	public void GetData() {
		db = DatabaseManagement.initDatabase();
		Cursor cur = null;
		String details = null;
		String encodedData = null;
		try {
			// Only the row with id 1 is read; SaveData updates and DeleteData removes that same
			// id.
			String qry = "Select id,details,Image from SmsSetting where id=1";
			cur = db.rawQuery(qry, null);
			// With no row, details stays null, so the check below throws and the outer catch logs
			// it, leaving the form empty.
			if (cur.moveToNext()) {
				cur.getInt(0);
				details=cur.getString(1);
				encodedData=cur.getString(2);
			}
			// SaveData writes String.valueOf of a null encoding as the text "null", so a row saved
			// without an image restores nothing here.
			if(!details.equalsIgnoreCase("") && !encodedData.equalsIgnoreCase("null")){
				// Each check is a separate substring test, so every label found in the saved text
				// ticks its box; the ticks fire in this code order, not the saved order.
				if(details.contains("SrNo")){
					Log.d("Exception", "--------->"+details);
					checkSrNo.setChecked(true);
				}if(details.contains("PartNo")){
					checkPartNo.setChecked(true);
					
				}if(details.contains("BoothName")){
					checkBoothNm.setChecked(true);
					
				}if(details.contains("VoterName")){
					checkVTNm.setChecked(true);
					
				}if(details.contains("Candidate Name")){
					checkUmNm.setChecked(true);
					
				}if(details.contains("Election Name")){
					checkElNm.setChecked(true);
					
				}if(details.contains("Image")){
					checkImg.setChecked(true);
					
				}if(details.contains("Address")){
					checkAddress.setChecked(true);
					
				}
			// If the bytes do not decode to a bitmap, decodeByteArray returns null and the view
			// keeps its current drawable.
			byte[] data = Base64.decode(encodedData, Base64.NO_WRAP);
			Log.d("data","--------->"+data);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if(bitmap!=null){
			image.setImageBitmap(bitmap);
			}
			try{
			// "$" is a regex anchor, so it is escaped; "#A#B$note" splits into "#A#B" and "note".
			String[] splStr=details.split("\\$");
			 // The setChecked calls above run in this method's fixed order, so the text being
			 // built restarts from the saved order.
			 msgstr=splStr[0];
			 txtDeSr.setText(msgstr);
			 // When the extra text was empty, split drops the trailing empty piece, so reading
			 // index 1 throws and the inner catch logs it.
			 if(!splStr[1].equals("")){
			 etExtra.setText(splStr[1]);
			 }
		 } catch (Exception e) {
			 Log.d("Exception", "--------->"+e.getMessage());
		}
			}
			
		} catch (Exception e) {
			Log.d("Exception", "--------->"+e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

	}
	public byte[] getBitmapAsByteArray(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// PNG is lossless, and Android ignores the quality argument for it, so 0 does not reduce
		// quality.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
		byte[] byteArray = outputStream.toByteArray();
		Log.d("getBitmapAsByteArray","--------->"+byteArray);
		return byteArray;
	}
	public void SaveData(String details,Bitmap image){
		db = DatabaseManagement.initDatabase();
		byte[] data=null;
		Cursor cur=null;
		// Encode Bitmap to Base64
		String encoded=null;
		if(image!=null){
			data = getBitmapAsByteArray(image);
			// Base64 text lets the image be bound as a string parameter into the Image column.
			encoded = Base64.encodeToString(data,Base64.DEFAULT);					
		}
		int id=0;
		Log.d("SaveData","------->"+data);
		Log.d("SaveData","encoded------->"+encoded);
		try{
			// Any existing row with a nonzero id leads to an update of row id 1; an empty table
			// leads to an insert.
			String qry="Select id from SmsSetting";
			cur = db.rawQuery(qry, null);
			if (cur.moveToNext()) {
				id= cur.getInt(0);
			}
			if(id!=0){
				String query="Update SmsSetting set Details= ?,Image=? where id=1";
				Log.d("query", ""+query);
				// With no image, encoded is null and String.valueOf turns it into the text "null",
				// which GetData tests for.
				db.execSQL(query, new Object[]{details, String.valueOf(encoded)});
				Toast.makeText(this, "Updated Successfully.", Toast.LENGTH_SHORT).show();
				// The screen closes only after a successful write; an exception is logged and the
				// screen stays open.
				finish();
			}
			else{
				String query="INSERT INTO "+"SmsSetting"+" (Details,Image) values (?,?)";
				db.execSQL(query, new Object[]{details, String.valueOf(encoded)});
				Log.d("query", ""+query);
				Toast.makeText(this, "Inserted Successfully.", Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception e) {
			Log.d("Exception", "--------->"+e.getMessage());
		}finally{
			cur.close();
		}
		
	}

	/**
	 * Each setChecked(false) on a ticked box fires its listener, which strips that label from
	 * msgstr and rewrites txtDeSr; unticking checkImg also hides the image view.
	 */
	public void ClearCheck(){
		checkSrNo.setChecked(false);
		checkPartNo.setChecked(false);
		checkBoothNm.setChecked(false);
		checkVTNm.setChecked(false);
		checkUmNm.setChecked(false);
		checkImg.setChecked(false);
		checkAddress.setChecked(false);
		checkElNm.setChecked(false);
	}
	public void DeleteData(){
		db = DatabaseManagement.initDatabase();
		try {
			String qry = "delete from SmsSetting where id=1";
			db.execSQL(qry);
			txtDeSr.setText("");
			// Restoring the placeholder makes the save button demand a new image, since it
			// compares against this drawable's constant state.
			image.setImageResource(R.drawable.no_image);
			Toast.makeText(this, "Deleted Successfully.", Toast.LENGTH_SHORT).show();
			ClearCheck();
		} catch (Exception e) {
			Log.d("Exception", "--------->"+e.getMessage());
		}finally{
			db.close();
		}
	}
	
	
}
