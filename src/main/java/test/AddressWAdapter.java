/*
 * Adapter that shows Address items in the rowadd layout. It reuses recycled row views and fills
 * four text views per item. The item's constno is not displayed; it rides along as the tag of the
 * partno view, so click handlers can read it back.
 */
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

public class AddressWAdapter extends ArrayAdapter<Address> {
	Resources r;

	public AddressWAdapter(Context context, ArrayList<Address> users) {
		// The resource id 0 is never used to inflate, because getView inflates rowadd itself.
		super(context, 0, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Address add =  getItem(position);
		// Inflate only when there is no recycled row; a reused row keeps its views and only has
		// its text reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.rowadd, parent, false);
		}
		TextView tvpartno = (TextView) convertView.findViewById(R.id.partno);
		TextView tvsecno = (TextView) convertView.findViewById(R.id.secno);
		TextView tvadd = (TextView) convertView.findViewById(R.id.add);
		TextView tvqty = (TextView) convertView.findViewById(R.id.qty);
	  r =convertView.getResources();
		
		tvpartno.setText(add.partno);
		// constno is stored without being shown; it can be read back with getTag on this view.
		tvpartno.setTag(add.constno);
		tvsecno.setText(add.secno);
        tvadd.setText(add.address);
        tvqty.setText(add.qty);
		return convertView;
	}
}
