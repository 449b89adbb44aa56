package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bean.HouseBean;
import com.mobile.rajyakarataextended.R;
import com.mobile.rajyakarataextended.HouseWise;

import java.util.ArrayList;

/**
 * Binds HouseBean rows. Each data row gets a cast button that opens the CastWiseList dialog.
 */
public class HouseAdapter extends ArrayAdapter {
	Resources r;
	Context context;
	HouseWise.CastWiseList ObjCWL;
	String SurName="";
	
	public HouseAdapter(Context context,ArrayList<HouseBean> users,HouseWise.CastWiseList ObjCWL) {
		super(context, 0, users);		
		this.context=context;
		this.ObjCWL=ObjCWL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final HouseBean user = (HouseBean) getItem(position);

		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.house_list_item, parent,false);
		}

		final TextView houseSur = (TextView) convertView.findViewById(R.id.houseSur);		
		final TextView houseQty = (TextView) convertView.findViewById(R.id.houseQty);
		final TextView btnCast = (TextView) convertView.findViewById(R.id.btnCast);
		
		r=convertView.getResources();		
	
		houseSur.setText(user.surname);
		houseSur.setTag(user.boothno);
		houseQty.setText(user.toatalQty);
		houseQty.setTag(user.constno);
		
		// The header row is recognised by its captions "Surname" or "Total QTY" and hides the
		// button. INVISIBLE, unlike GONE, keeps the button's space in the layout.
		if(houseSur.getText().toString().equalsIgnoreCase("Surname") || houseQty.getText().toString().equalsIgnoreCase("Total QTY"))
		{
			btnCast.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnCast.setVisibility(View.VISIBLE);
		}
		
		// A fresh listener is set on every bind, so a recycled row's button acts on the surname
		// now shown.
		btnCast.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Order: the dialog is shown and BtnSearch is clicked before HouseWise.SurName is
				// set. Anything that click reads synchronously sees the previous surname.
				ObjCWL.show();
				ObjCWL.BtnSearch.performClick();
				HouseWise.SurName=houseSur.getText()+"";
				Log.i("Surname",SurName);
			}
		});
	
		return convertView;
	}
}
