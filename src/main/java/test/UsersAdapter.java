package test;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

/**
 * Binds each Users item to the simplerow1 layout, colouring the row and the name cell by the
 * item's colorid.
 */
public class UsersAdapter  extends ArrayAdapter<Users> {
	Resources resources; 
	public UsersAdapter(Context context, ArrayList<Users> users) {
    	super(context, 0, users);
    }
	
	 @Override
     public View getView(int position, View convertView, ViewGroup parent) {
         // Get the data item for this position
         Users user = getItem(position);    
         // Check if an existing view is being reused, otherwise inflate the view
         if (convertView == null) {
            // A new view is inflated only when none is offered for reuse; with attachToRoot false,
            // the parent list adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simplerow1, parent, false);
         }
         TextView tvpartno = (TextView) convertView.findViewById(R.id.partno);
         TextView tvsrno = (TextView) convertView.findViewById(R.id.srno);
         TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
         
         resources = convertView.getResources();
         // Populate the data into the template view using the data object
         tvpartno.setText(user.partno);
         // The part number view carries constno as its tag.
         tvpartno.setTag(user.constno);
         tvsrno.setText(user.srno);
         tvName.setText(user.fullname);
         // Marks a header row by its texts (case ignored). A header row keeps this background and
         // skips the colour switch below.
         if(tvpartno.getText().toString().equalsIgnoreCase("Booth") || tvsrno.getText().toString().equalsIgnoreCase("SrNo") || tvName.getText().toString().equalsIgnoreCase("Name"))
         {
        	 convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnwhite));
             tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btnwhite));     	 	
             return convertView;
         }
         int id;
         // An empty colorid counts as 0 (green). A null colorid throws here, and non-numeric text
         // also counts as 0.
         if(user.colorid.equalsIgnoreCase("")) {
        	 id=0;
         }
         else
         {
        	 try {
        		 id = Integer.parseInt(user.colorid);
        	 } catch (NumberFormatException e) {
        		 id = 0;
        	 }
         }         
         // Ids outside 0 to 4 set nothing, so a reused view keeps the background from an earlier
         // row. The name cell gets the same drawable as the row.
         switch(id) {
         	case 0 :
         		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btngreen));
                tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btngreen));         		
         		break;
         	case 1 :
         		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnyellow));
                tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btnyellow)); 
         		break;
         	case 2 :
         		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnblue));
                tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btnblue));
         		break;
         	case 3 :
         		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnred));
                tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btnred));
         		break;
         	case 4 :
         		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnwhite));
                tvName.setBackgroundDrawable(resources.getDrawable(R.drawable.btnwhite));
         		break;
         }         
         return convertView;
     }
}
