/*
 * Lists ColorDistributeBean voters with a check box, serial number and name, colours each row by
 * colour number, and opens VoterDetails when a name is tapped. Check state lives on the beans: a
 * change writes to the bean at the check box's tagged position and to the bean captured by the
 * bind, which is added once to address_array. getChecked returns the beans in address_array that
 * are still selected. A tap on the name sends the serial number, part number and constno, read
 * back from the text views' text and tags.
 */
package com.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mobile.bean.ColorDistributeBean;
import com.mobile.rajyakarataextended.R;
import com.mobile.rajyakarataextended.VoterDetails;

import java.util.ArrayList;

public class ColorAdapter extends ArrayAdapter {
	Context context;
	Resources resources;
	/**
	 * The same list passed to super; the check box's position tag indexes into it.
	 */
	ArrayList<ColorDistributeBean> colorArray;
	/**
	 * Public so callers can read it. It holds each bean touched by a check change, selected or
	 * not, once.
	 */
	public ArrayList<ColorDistributeBean> address_array;

	public ColorAdapter(Context context, ArrayList<ColorDistributeBean> colorArray) {
		super(context, 0, colorArray);
		this.context = context;
		this.colorArray = colorArray;
		address_array = new ArrayList<ColorDistributeBean>();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ColorDistributeBean color = (ColorDistributeBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.color_list_item, parent, false);
		}
		
		CheckBox chk_num = (CheckBox) convertView.findViewById(R.id.checkBox1);
		final TextView tvsrno = (TextView) convertView.findViewById(R.id.txtsrno);
		final TextView tvName = (TextView) convertView.findViewById(R.id.txtName);
		 resources = convertView.getResources();
		 // Replaces the listener from any previous bind. setChecked below can fire it for the new
		 // position, which adds this row's bean to address_array if it is not already there.
		 chk_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// The position set by chk_num.setTag during the latest bind, so it matches the
					// captured color bean.
					int getPosition = (Integer) buttonView.getTag();
					colorArray.get(getPosition).setSelected(buttonView.isChecked());
					
					if(isChecked){
						color.setSelected(true);
						color.setPartno(color.partno);
						color.setSrnoinpart(color.Srnoinpart);
						if (!address_array.contains(color)) address_array.add(color);
						
					}else{
						
						color.setSelected(false);
						color.setPartno(color.partno);
						color.setSrnoinpart(color.Srnoinpart);
						if (!address_array.contains(color)) address_array.add(color);
					}
					
					for (int i=0;i<address_array.size();i++) {
						Log.d("address_array", ""+String.valueOf(address_array.get(i)));
						
					}
				}
			});
			
			// Stores the check box on the row under its own id, for code that holds only the row
			// view.
			convertView.setTag(R.id.checkBox1, chk_num);
			chk_num.setTag(position);
			// Restores this item's saved flag, so a recycled row does not show the previous item's
			// check.
			chk_num.setChecked(colorArray.get(position).isSelected());

		 
		 // A new Intent is built on each bind. Because startActivity sits in finally, the activity
		 // starts even when filling the extras throws.
		 final Intent intent = new Intent(context, VoterDetails.class);
				tvName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Bundle bnd = new Bundle();
							// Read when the name is tapped, after the texts and tags below have
							// been set: srno from the text, the part number from the name's tag,
							// and constno from the srno tag.
							bnd.putString("SRNO", "" + tvsrno.getText());
							bnd.putString("PARTNO", "" + tvName.getTag());
							bnd.putString("CONSTNO", "" + tvsrno.getTag());
							intent.putExtras(bnd);

						} catch (NullPointerException ex) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {

							context.startActivity(intent);
						}
						Log.i("Value", tvName.getText().toString());
					}
				});

			// These values are set after the listener is attached; this works because the listener
			// reads them only when a tap happens.
			tvsrno.setText(color.Srnoinpart);
			tvsrno.setTag(color.constno);
			tvName.setText(color.FullName_Unicode);
			tvName.setTag(color.partno);

		int id;	
		
			// An empty or non-numeric colour number counts as 0, which is green.
			if (color.colourno.equalsIgnoreCase("")) {
				id = 0;
			} else {
				try {
					id = Integer.parseInt(color.colourno);
				} catch (NumberFormatException ex) {
					id = 0;
				}
			}

		// Cases 4 and 5 both give white. Any number outside 0 to 5 matches no case and sets no
		// background.
		switch (id) {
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
		case 5:
			convertView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));
			tvName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.btnwhite));
			break;

		}

		return convertView;
	}

	/**
	 * Returns every address_array entry that is selected now. Each bean is held in address_array
	 * at most once.
	 */
	public ArrayList<ColorDistributeBean> getChecked(){
		ArrayList<ColorDistributeBean> checked_array= new ArrayList<ColorDistributeBean>();
		for(ColorDistributeBean newBean:address_array){

			// Beans unchecked after being added stay in address_array and are skipped here.
			if(newBean.isSelected()){

				checked_array.add(newBean);

			}
		}
		return checked_array;
	}

}
