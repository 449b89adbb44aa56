/*
 * Binds each Users item to a row inflated from age_list_item, showing part number, serial number,
 * name and age, then colours the row from the item's colour id. getView reuses a recycled view
 * when the list passes one, but looks up the four text views again on every bind. It then
 * overwrites their text and tags, so nothing from the previous item stays.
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

/**
 * Extends the raw ArrayAdapter, so getItem returns Object and each bind casts it to Users. The
 * list given to the constructor is the adapter's backing data.
 */
public class AgeWiseAdapter extends ArrayAdapter {
	ArrayList<Users> users;
	Context context;
	Resources resources;

	public AgeWiseAdapter(Context context, ArrayList<Users> users) {
		super(context, 0, users);
		this.context = context;
		this.users = users;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call and is never stored on the view. It only groups this
		// bind's four lookups.
		ViewHolder mholder = new ViewHolder();
		Users user = (Users) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.age_list_item, parent, false);
		}
		mholder.tvpartno = (TextView) convertView.findViewById(R.id.partno);
		mholder.tvsrno = (TextView) convertView.findViewById(R.id.srno);
		mholder.tvName = (TextView) convertView.findViewById(R.id.tvName);
		mholder.tvAge = (TextView) convertView.findViewById(R.id.tvAge);
		// Resources are read from the row view on each bind and kept in a field, which the colour
		// switch below uses to load drawables.
		resources = convertView.getResources();
		mholder.tvpartno.setText(user.partno);
		// constno rides as the part number view's tag, so code holding the row can read it without
		// the Users object.
		mholder.tvpartno.setTag(user.constno);
		mholder.tvsrno.setText(user.srno);
		mholder.tvName.setText(user.fullname);
		mholder.tvAge.setText(user.age);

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
		// Each case puts the same drawable on the whole row and on the name view. For example, a
		// colorid of "2" parses to 2 and makes both blue.
		case 0:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btngreen));
			mholder.tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btngreen));
			break;
		case 1:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnyellow));
			mholder.tvName.setBackgroundDrawable(resources

			.getDrawable(R.drawable.btnyellow));
			break;
		case 2:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnblue));
			mholder.tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnblue));
			break;
		case 3:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnred));
			mholder.tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnred));
			break;
		case 4:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));
			mholder.tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));
			break;
		default:
			convertView.setBackgroundDrawable(null);
			mholder.tvName.setBackgroundDrawable(null);
			break;

		}

		return convertView;
	}

	/**
	 * Plain grouping of the four row text views for one bind.
	 */
	private class ViewHolder {

		TextView tvpartno, tvsrno, tvName, tvAge;

	}
}
