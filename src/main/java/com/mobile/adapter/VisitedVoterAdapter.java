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
 * Raw ArrayAdapter, so getItem returns Object and getView has to cast each item to Users.
 */
public class VisitedVoterAdapter extends ArrayAdapter  {
	
	Resources r;

	public VisitedVoterAdapter(Context context, ArrayList<Users> users) {
	   // Layout id 0 is passed because getView inflates visited_list_item itself, so the base
	   // class's default row binding is never used.
	   super(context, 0, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Get the data item for this position
		 Users user = (Users) getItem(position);    
		 // Check if an existing view is being reused, otherwise inflate the view
		 if (convertView == null) {
		    convertView = LayoutInflater.from(getContext()).inflate(R.layout.visited_list_item, parent, false);
		 }
		 TextView tvpartno = (TextView)convertView.findViewById(R.id.partno);
		 TextView tvsrno = (TextView)convertView.findViewById(R.id.srno);
		 TextView tvName = (TextView)convertView.findViewById(R.id.tvName);
		 
		 r = convertView.getResources();

		 // Populate the data into the template view using the data object
		 
		 tvpartno.setText(user.partno);
		 tvpartno.setTag(user.constno);
		 tvsrno.setText(user.srno);
		 tvName.setText(user.fullname);
		 
		 // An empty colour id falls back to colour 0
		 int id;
		 // A null colorid throws here, and a non-numeric one also falls back to colour 0.
		 if(user.colorid.equalsIgnoreCase(""))
			 id = 0;
		 else {
			 try {
				 id = Integer.parseInt(user.colorid);
			 } catch (NumberFormatException e) {
				 id = 0;
			 }
		 }
		 
		 // Ids outside 0 to 4 clear the background, so a recycled row does not keep its previous
		 // item's colour.
		 switch (id) {
		 	case 0:
		 		convertView.setBackgroundDrawable(r.getDrawable(R.drawable.btngreen));
		 		tvName.setBackgroundDrawable(r.getDrawable(R.drawable.btngreen));
		 		break;
		 		
		 	case 1:
		 		convertView.setBackgroundDrawable(r.getDrawable(R.drawable.btnyellow));
		 		tvName.setBackgroundDrawable(r.getDrawable(R.drawable.btnyellow));
		 		break;
		 		
		 	case 2:
		 		convertView.setBackgroundDrawable(r.getDrawable(R.drawable.btnblue));
		 		tvName.setBackgroundDrawable(r.getDrawable(R.drawable.btnblue));
		 		break;
		 		
		 	case 3:
		 		convertView.setBackgroundDrawable(r.getDrawable(R.drawable.btnred));
		 		tvName.setBackgroundDrawable(r.getDrawable(R.drawable.btnred));
		 		break;
		 		
		 	case 4:
		 		convertView.setBackgroundDrawable(r.getDrawable(R.drawable.btnwhite));
		 		tvName.setBackgroundDrawable(r.getDrawable(R.drawable.btnwhite));
		 		break;		 		
		 		
		 	default:
		 		convertView.setBackgroundDrawable(null);
		 		tvName.setBackgroundDrawable(null);
		 		break;
		 }
		 
		 // Return the completed view to render on screen
		 return convertView;
	}
} // END CLASS
