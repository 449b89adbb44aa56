/*
 * Shows CastDistVoterBean rows with serial number, name and cast, plus a check box for selecting
 * voters. A header row, recognised by its label text, shows a caption in place of the check box. A
 * check change writes the selection to the list item at the check box's tagged position and to the
 * bean captured by that bind, and records the bean in address_array. getChecked filters
 * address_array down to the beans that are still selected.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mobile.bean.CastDistVoterBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class CastDistVoterAdapter extends ArrayAdapter {
	/**
	 * Same list as the adapter's backing data; check positions index into it.
	 */
	ArrayList<CastDistVoterBean> users;
	Resources resources;
	/**
	 * A bean is appended on its first check change, checked or not, and appears here only once.
	 */
	public ArrayList<CastDistVoterBean> address_array;

	public CastDistVoterAdapter(Context context, ArrayList<CastDistVoterBean> users) {
		super(context, 0, users);
		this.users = users;
		address_array = new ArrayList<CastDistVoterBean>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CastDistVoterBean user = (CastDistVoterBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.cast_dist_voter_list_item, parent, false);
		}

		TextView castSrNo = (TextView) convertView.findViewById(R.id.castSrNo);
		TextView castName = (TextView) convertView.findViewById(R.id.castName);
		TextView castReg = (TextView) convertView.findViewById(R.id.castReg);
		TextView castSelect = (TextView) convertView
				.findViewById(R.id.castSelect);
		final CheckBox castCheck = (CheckBox) convertView
				.findViewById(R.id.castCheck);
		resources = convertView.getResources();

		castSrNo.setText(user.srNo);
		castName.setText(user.name);
		castReg.setText(user.cast);

		// header row: no check box, white background
		if ( castSrNo.getText().toString().equalsIgnoreCase("SrNo")  || castName.getText().toString().equalsIgnoreCase("Name")  || castReg.getText().toString().equalsIgnoreCase("Cast")) {
			castCheck.setVisibility(View.GONE);
			castSelect.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			castCheck.setVisibility(View.VISIBLE);
			castSelect.setVisibility(View.GONE);
		}
		
		// Registered before the tag and setChecked below. A state change made by setChecked
		// therefore runs this listener for the new position and logs this row's bean if not yet held.
		castCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// This is the position set by castCheck.setTag during the latest bind, so
						// it points at the same item as the captured user.
						int getPosition = (Integer) buttonView.getTag();
						users.get(getPosition)
								.setSelected(buttonView.isChecked());

						if (isChecked) {
							user.setSelected(true);
							user.setPartno(user.partno);
							user.setSrNo(user.srNo);
							if (!address_array.contains(user)) {
								address_array.add(user);
							}

						} else {

							user.setSelected(false);
							user.setPartno(user.partno);
							user.setSrNo(user.srNo);
							if (!address_array.contains(user)) {
								address_array.add(user);
							}
						}

						for (int i = 0; i < address_array.size(); i++) {
							Log.d("address_array",
									""
											+ String.valueOf(address_array
													.get(i)));

						}
					}

				});

		// Keeps the check box on the row under the checkBox1 key for code that holds only the row
		// view.
		convertView.setTag(R.id.checkBox1, castCheck);

		castCheck.setTag(position);
		// Restores the box from the item's stored flag, so a recycled row shows this item's state
		// rather than the previous one's.
		castCheck.setChecked(users.get(position).isSelected());

		return convertView;
	}

	/**
	 * Returns every address_array entry whose flag is now selected. Each bean appears at most once.
	 */
	public ArrayList<CastDistVoterBean> getChecked() {
		ArrayList<CastDistVoterBean> checked_array = new ArrayList<CastDistVoterBean>();
		for (CastDistVoterBean castBean : address_array) {

			// Beans that were unchecked later stay in address_array and are skipped here.
			if (castBean.isSelected()) {

				checked_array.add(castBean);

			}

		}
		return checked_array;
	}
}
