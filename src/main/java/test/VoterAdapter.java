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
 * Binds each Voter to the colrow layout; only the whole row is coloured, not the name cell.
 */
public class VoterAdapter  extends ArrayAdapter<Voter>{
	Resources resources; 
	public VoterAdapter(Context context, ArrayList<Voter> users) {
		super(context, 0, users);
	}
		
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Voter user = getItem(position);    
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
           convertView = LayoutInflater.from(getContext()).inflate(R.layout.colrow, parent, false);
        }
        TextView tvpartno = (TextView) convertView.findViewById(R.id.partno);
        TextView tvsrno = (TextView) convertView.findViewById(R.id.srno);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        
        resources = convertView.getResources();
        // Populate the data into the template view using the data object
        tvpartno.setText(user.partno);
        tvsrno.setText(user.srno);
        tvName.setText(user.fullname);

        int id;
        // An empty colorid means 0 (green). A null colorid throws, and non-numeric text makes
        // parseInt throw NumberFormatException.
        if(user.colorid.equalsIgnoreCase("")) {
        	 id=0;
        }
        else
        {
       	 	id = Integer.parseInt(user.colorid);	 
        }
        // A part number of "Select" (case ignored) hides that cell. Any other part number makes it
        // visible again.
        if(user.partno.equalsIgnoreCase("Select")) {
        	tvpartno.setVisibility(View.GONE);
        } else {
        	tvpartno.setVisibility(View.VISIBLE);
        }
        // Ids outside 0 to 4 leave the background of a reused view unchanged.
        switch(id) {
        	case 0 :
        		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btngreen));
                break;
        	case 1 :
        		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnyellow));
       		break;
       	case 2 :
       		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnblue));
       		break;
       	case 3 :
       		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnred));
       		break;
       	case 4 :
       		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.btnwhite));
       		break;
        }  
        return convertView;
	}

}
