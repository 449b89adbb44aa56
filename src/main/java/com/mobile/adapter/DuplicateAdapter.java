/*
 * Binds DuplicateBean items to duplicate_list_item rows with booth, name and total quantity. Two
 * values ride as tags rather than text: constno on the booth view and fullNameUni on the name
 * view, for code that reads the row later. A recycled view is reused, and every bind overwrites
 * its texts and tags.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.DuplicateBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class DuplicateAdapter extends ArrayAdapter {
	Resources resources;

	public DuplicateAdapter(Context context, ArrayList<DuplicateBean> users) {
		super(context, 0, users);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DuplicateBean user = (DuplicateBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.duplicate_list_item, parent, false);
		}
		TextView dupBooth = (TextView) convertView.findViewById(R.id.dupBooth);
		TextView dupName = (TextView) convertView.findViewById(R.id.dupName);
		TextView dupQty = (TextView) convertView.findViewById(R.id.dupQty);
		resources = convertView.getResources();
		dupBooth.setText(user.booth);
		dupBooth.setTag(user.constno);
		dupName.setText(user.name);
		// The shown text is user.name, while the tag keeps fullNameUni, so the two can differ.
		dupName.setTag(user.fullNameUni);
		dupQty.setText(user.totalQty);

		return convertView;
	}

}
