/*
 * Binds EffectiveBean rows into eff_list_item views that show part number, serial number and
 * Unicode full name. getView reuses a recycled view when one is given and fills the three text
 * fields. It stores constno as a tag on the booth field. It then parses colorNo into a code and
 * uses that code to pick one shaped background for all three fields, and codes 0 and 3 also turn
 * the text white.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.EffectiveBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class EffectiveAdapter extends ArrayAdapter {
	/**
	 * Read from the row view on each getView call and used only for the drawable lookups in that
	 * call.
	 */
	Resources r;

	public EffectiveAdapter(Context context, ArrayList<EffectiveBean> users) {
		// The 0 layout resource is never used for inflation, because getView is overridden and
		// inflates eff_list_item itself.
		super(context, 0, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EffectiveBean user = (EffectiveBean) getItem(position);

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.eff_list_item, parent,
					false);
		}

		TextView effBooth = (TextView) convertView.findViewById(R.id.effBooth);
		TextView effSrNo = (TextView) convertView.findViewById(R.id.effSrNo);
		TextView effName = (TextView) convertView.findViewById(R.id.effName);

		r = convertView.getResources();

		effBooth.setText(user.partNo);
		// The tag carries constno along with the row without showing it on screen.
		effBooth.setTag(user.constno);
		effSrNo.setText(user.srNo);

		effName.setText(user.fullName_unicode);

		int id;
		// An empty colorNo counts as code 0 (green), and so does non-numeric text such as "x".
		if (user.colorNo.equalsIgnoreCase("")) {
			id = 0;
		} else {
			try {
				id = Integer.parseInt(user.colorNo);
			} catch (NumberFormatException e) {
				id = 0;
			}
		}

		// Example: colorNo "3" gives red backgrounds and white text on all three fields. Codes 1,
		// 2 and 4 set only backgrounds, so the text keeps whatever colour the view already had. A
		// code outside 0–4 matches no case and leaves all colours as they were.
		switch (id) {
		case 0:

			effSrNo.setTextColor(Color.WHITE);
			effName.setTextColor(Color.WHITE);
			effBooth.setTextColor(Color.WHITE);
			effSrNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			effName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			effBooth.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapegreen));
			break;
		case 1:

			effSrNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
			effName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
			effBooth.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));

			break;
		case 2:

			effSrNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			effName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			effBooth.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));

			break;
		case 3:

			effSrNo.setTextColor(Color.WHITE);
			effName.setTextColor(Color.WHITE);
			effBooth.setTextColor(Color.WHITE);
			effSrNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapered));
			effName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapered));
			effBooth.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapered));
			break;
		case 4:
			effSrNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapetest));
			effName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapetest));
			effBooth.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapetest));
			break;

		}

		return convertView;

	}
}
