/*
 * Lists booth master rows and lets the user delete a booth after a confirm dialog. getView puts
 * display values in text views and working values in their tags: the id on the booth number, the
 * ward number on the name, and the serial range on the female view. On Ok, the handler reads those
 * tags back, deletes the boothmaster record and sets the part number of the matching voters to 0.
 * It then runs an update on the boothmaster table, closes the database and removes the bean from
 * the adapter.
 */
package com.mobile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bean.BoothMasterBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class BootheMasterAdapter extends ArrayAdapter {

	/**
	 * Used to build the dialog and the toast, so it must be a context that can show a dialog.
	 */
	Context context;
	Resources resources;
	ListView listView;

	public BootheMasterAdapter(Context context, ArrayList<BoothMasterBean> users, ListView listView) {
		super(context, 0, users);
		this.listView = listView;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BoothMasterBean user = (BoothMasterBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.boothmaster_list_item, parent, false);
		}

		// Declared final so the dialog handler can read its text and tag. Each bind replaces the
		// click listener, so the captured user and these views' tags always describe the same
		// booth.
		final TextView boothNo = (TextView) convertView
				.findViewById(R.id.boothNo);
		TextView boothName = (TextView) convertView
				.findViewById(R.id.boothName);
		TextView boothMale = (TextView) convertView
				.findViewById(R.id.boothMale);
		TextView boothTotal = (TextView) convertView
				.findViewById(R.id.boothTotal);
		final  TextView boothFemale = (TextView) convertView
				.findViewById(R.id.boothFemale);
		ImageView boothRemove = (ImageView) convertView
				.findViewById(R.id.boothRemove);
		resources = convertView.getResources();

		boothNo.setText(user.booth);
		boothName.setText("BoothName: " + user.fullname);
		boothNo.setTag(user.id);
		boothName.setTag(user.wardNo);
		boothMale.setText("Total=" + user.boothtotal);
		// serial range kept as "from and  to" for the SQL "between" clauses below
		boothFemale.setTag(user.srnofrom + " and  " + user.srnoto);
		boothFemale.setText("From " + user.srnofrom + "  To  " + user.srnoto);
		// The total view is hidden; the row's total appears in the male view's text instead.
		boothTotal.setVisibility(View.GONE);
		
		boothRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("MiNagarSevak");
				alert.setMessage("Do You Want Delete Booth.??");
				
				alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SQLiteDatabase db = DatabaseManagement.initDatabase();
						// Splits the tag on "and"; for a tag of "12 and  40" this gives "12 " and
						// "  40", which the next lines strip of spaces to "12" and "40".
						String strspl[] = boothFemale.getTag().toString().split("and");
						String srFrom = strspl[0].replace(" ", "");
						// With no "and" in the tag, the upper bound becomes an empty string.
						String srTo = strspl.length > 1 ? strspl[1].replace(" ", "") : "";
						String boothId = boothNo.getTag().toString();
						// The part number is the booth text shown in this row, which is bound as
						// user.booth.
						String partNo = boothNo.getText().toString();
						String qry = "delete from boothmaster where id=?";
						Log.d("qry", "---------->"+qry);
						// The booth row is deleted first, then the voters in its range are reset,
						// then the boothmaster update runs, all on the same database handle.
						db.execSQL(qry, new Object[] { boothId });
						
						// The between clause is limited to this part, so only its voters whose
						// srnoinpart lies in the range get partno 0.
						qry = "update voterlist set partno=0 where partno=? and srnoinpart between ? and ?";
						Log.d("qry", "---------->"+qry);
						db.execSQL(qry, new Object[] { partNo, srFrom, srTo });
						Log.d("qry", "---------->"+qry);
						// boothtotal counts both ends, e.g. 40 - 12 + 1 = 29. Both ends must parse as
						// integers, or NumberFormatException is thrown after the delete and the
						// first update have already run.
						qry = "update boothmaster set boothtotal=("+(Integer.parseInt(strspl[1].replace(" ", ""))-Integer.parseInt(strspl[0].replace(" ", ""))+1)+"),males=(select count(sex) from voterlist where sex='M' and partno=? and srnoinpart between ? and ?),female=(select count(sex) from voterlist where sex='F' and partno=? and srnoinpart between ? and ?) where id=?";
						// Bind values follow the placeholders in order: part, from, to for males,
						// the same three for females, then the booth id.
						db.execSQL(qry, new Object[] { partNo, srFrom, srTo, partNo, srFrom, srTo, boothId });
						Log.d("qry", "---------->"+qry);
						// Closed after the three statements; each Ok press calls initDatabase
						// again.
						db.close();
						// ArrayAdapter.remove drops the bean from the backing list and, by
						// default, refreshes the list view.
						BootheMasterAdapter.this.remove(user);
						
						// The booth text and the message are joined with no space between them.
						Toast.makeText(context, boothNo.getText().toString()+"Record is Deleted..!!",
								Toast.LENGTH_SHORT).show();
					}
				});

				// Cancel does nothing beyond closing the dialog.
				alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				});

				alert.show();
			}
		});
		
		return convertView;
	}

}
