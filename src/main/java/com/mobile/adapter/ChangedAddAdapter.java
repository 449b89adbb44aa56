/*
 * Binds ChangeAddBean items to change_add_list_item rows showing booth, section number, address
 * and total quantity. A recycled view is reused as is, and each bind looks up all four text views
 * and overwrites them, so no text from the previous item remains.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.ChangeAddBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class ChangedAddAdapter extends ArrayAdapter {
	
	Resources resources;

	public ChangedAddAdapter(Context context, ArrayList<ChangeAddBean> users) {
		super(context, 0, users);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChangeAddBean add = (ChangeAddBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.change_add_list_item, parent, false);
		}
		TextView tvpartno = (TextView) convertView.findViewById(R.id.partno);
		TextView tvsecno = (TextView) convertView.findViewById(R.id.secno);
		TextView tvadd = (TextView) convertView.findViewById(R.id.add);
		TextView tvqty = (TextView) convertView.findViewById(R.id.qty);
		resources = convertView.getResources();
		tvpartno.setText(add.booth);
		// constno rides as the booth view's tag for code that reads the row later.
		tvpartno.setTag(add.constno);
		tvsecno.setText(add.secNo);
		tvadd.setText(add.address);
		tvqty.setText(add.totalQty);

		return convertView;
	}

	

}
