/*
 * Shows AlphaBean items in rows from alpha_list_item, with the alphabetical value and the total
 * voter count as text. The booth number and constno ride as tags on those two text views, so a
 * click handler can read them without the bean.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.AlphaBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class AlphaAdapter extends ArrayAdapter {
	Resources resources;

	public AlphaAdapter(Context context, ArrayList<AlphaBean> users) {
		super(context, 0, users);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlphaBean user = (AlphaBean) getItem(position);
		// A recycled row is reused as is, and both texts and both tags are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.alpha_list_item, parent, false);
		}
		TextView tvpartno = (TextView) convertView.findViewById(R.id.alphaPart);
		TextView tvsrno = (TextView) convertView.findViewById(R.id.alphaQty);
		resources = convertView.getResources();
		tvpartno.setText(user.alphabetical);
		tvpartno.setTag(user.boothno);
		tvsrno.setText(user.totalVoters);
		tvsrno.setTag(user.constno);

		return convertView;
	}

}
