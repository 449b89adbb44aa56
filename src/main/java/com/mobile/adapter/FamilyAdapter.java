/*
 * Binds FamilyBean rows into family_list_item views that show booth, id, surname count and house
 * number. getView reuses a recycled view when one is given. It stores constno and sectionno as
 * tags on the booth and house number fields, so those values travel with the row without being
 * displayed.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.FamilyBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class FamilyAdapter extends ArrayAdapter{
	Resources r;
	public FamilyAdapter(Context context,ArrayList<FamilyBean> users) {
		super(context, 0, users);		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		FamilyBean user = (FamilyBean) getItem(position);

		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.family_list_item, parent,false);
		}

		TextView famBooth = (TextView) convertView.findViewById(R.id.famBooth);
		TextView famSur = (TextView) convertView.findViewById(R.id.famSur);
		TextView famQty = (TextView) convertView.findViewById(R.id.famQty);
		TextView famHouNo = (TextView) convertView.findViewById(R.id.famHouNo);
		
		r=convertView.getResources();		
	
		famBooth.setText(user.booth);
		famBooth.setTag(user.constno);
		// The field laid out as the surname column is filled from the bean's id.
		famSur.setText(user.id);
		famQty.setText(user.surCount);
		famHouNo.setText(user.houseno);
		famHouNo.setTag(user.sectionno);
		
		return convertView;
	}
}
