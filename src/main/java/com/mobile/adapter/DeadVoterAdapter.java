/*
 * Binds Users items to dead_list_item rows showing part number, serial number and name, and
 * colours each row from the user's colour id. getView reuses a recycled view when given one, finds
 * the three text views on every bind, sets the text and the constno tag, then applies one drawable
 * to both the row and the name view.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

import test.Users;

public class DeadVoterAdapter extends ArrayAdapter {
	Resources resources;

	public DeadVoterAdapter(Context context, ArrayList<Users> users) {
		super(context, 0, users);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The raw ArrayAdapter returns Object, so the item is cast to Users.
		Users user = (Users) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.dead_list_item, parent, false);
		}
		TextView tvpartno = (TextView) convertView.findViewById(R.id.partno);
		TextView tvsrno = (TextView) convertView.findViewById(R.id.srno);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		// Read from the row view on each bind and kept in a field for the drawable lookups in the
		// switch.
		resources = convertView.getResources();
		tvpartno.setText(user.partno);
		// constno is kept as the part number view's tag for code that reads the row later.
		tvpartno.setTag(user.constno);
		tvsrno.setText(user.srno);
		tvName.setText(user.fullname);

		int id;

		// An empty colour id counts as 0 (green), and so does a non-numeric one.
		if (user.colorid.equalsIgnoreCase("")) {
			id = 0;
		} else {
			try {
				id = Integer.parseInt(user.colorid);
			} catch (NumberFormatException e) {
				id = 0;
			}
		}

		// Ids outside 0 to 4, such as the header's 6, clear the background, so a recycled row does
		// not keep the colour from its previous bind.
		switch (id) {
		// The row and the name view always get the same drawable. For example, colorid "1" gives
		// yellow and "4" gives white.
		case 0:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btngreen));
			tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btngreen));

			break;
		case 1:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnyellow));
			tvName.setBackgroundDrawable(resources

			.getDrawable(R.drawable.btnyellow));

			break;
		case 2:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnblue));
			tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnblue));

			break;
		case 3:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnred));
			tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnred));

			break;
		case 4:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));
			tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));

			break;
		default:
			convertView.setBackgroundDrawable(null);
			tvName.setBackgroundDrawable(null);
			break;

		}

		return convertView;
	}

}
