/*
 * Binds SMSBean rows into sms_list_item views with part number, serial number, full name and a
 * checkbox, and records each checkbox's state on its bean through setSelected. Because selection
 * is stored on the beans in users, a rebound recycled view gets its checkbox reset from the new
 * position's bean rather than keeping the old state. Rows whose text equals the column labels are
 * treated as a header: the checkbox is hidden, a select label is shown and the background is
 * white. All other rows get a coloured background chosen from colorNo.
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

import com.mobile.bean.SMSBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class SMSAdapter extends ArrayAdapter {

    Context context;
    /**
     * This is the same list handed to the superclass, so its indices match the positions used by
     * getItem.
     */
    ArrayList<SMSBean> users;
    Resources r;

    public SMSAdapter(Context context, ArrayList<SMSBean> users) {
        super(context, 0, users);
        this.context = context;
        this.users = users;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SMSBean user = (SMSBean) getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.sms_list_item, parent,
                    false);
        }

        TextView smsPart = (TextView) convertView.findViewById(R.id.smsPart);
        TextView smsSr = (TextView) convertView.findViewById(R.id.smsSr);
        TextView smsName = (TextView) convertView.findViewById(R.id.smsName);
        TextView smsSelect = (TextView) convertView
                .findViewById(R.id.smsSelect);
        CheckBox smsCheck = (CheckBox) convertView.findViewById(R.id.smsCheck);

        r = convertView.getResources();

        smsPart.setText(user.partNo);
        smsPart.setTag(user.constno);
        smsSr.setText(user.srNo);
        smsName.setText(user.fullName);

        // A new listener replaces any listener left over from the view's previous row before
        // setChecked runs below, so restoring this row's state never writes into the previous
        // row's bean.
        smsCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // The position is taken from the checkbox tag rather than from the
                        // captured position, so it reflects the row the checkbox is bound to at
                        // the moment it fires.
                        int getPosition = (Integer) buttonView.getTag();

                        users.get(getPosition).setSelected(
                                buttonView.isChecked());

                    }
                });

        convertView.setTag(R.id.smsCheck, smsCheck);

        // The tag has to be set before setChecked, because setChecked fires the listener when the
        // state changes and the listener reads this tag. Example: a view recycled from position 2,
        // which was unchecked, to position 5, which is selected, fires once, and the listener
        // writes true to users.get(5).
        smsCheck.setTag(position);
        smsCheck.setChecked(users.get(position).isSelected());

        // The header test ignores case, and a match on any one of the three labels is enough.
        if (smsPart.getText().toString().equalsIgnoreCase("PartNo")
                || smsSr.getText().toString().equalsIgnoreCase("SrNo")
                || smsName.getText().toString().equalsIgnoreCase("Name")) {
            smsCheck.setVisibility(View.GONE);
            smsSelect.setVisibility(View.VISIBLE);
            // Header rows get a plain white colour, which also replaces any coloured drawable that
            // a recycled data row left on the view.
            convertView.setBackgroundColor(Color.WHITE);

        } else {
            smsCheck.setVisibility(View.VISIBLE);
            smsSelect.setVisibility(View.GONE);

            // An empty colour code counts as 0. A non-numeric code such as "abc" is caught and
            // also stays 0 (green). A numeric code outside 0–4, such as "7", is also shown green.
            int id = 0;
            if (user.colorNo.equalsIgnoreCase("")) {
                id = 0;
            } else {
                try {
                    id = Integer.parseInt(user.colorNo);
                } catch (NumberFormatException e) {
                    Log.d("Adapter", "--------->" + e.getMessage());
                }
            }

            // Example: colorNo "2" gives btnblue and "4" gives btnwhite.
            switch (id) {
                case 0:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btngreen));
                    break;
                case 1:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnyellow));
                    break;
                case 2:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnblue));
                    break;
                case 3:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnred));
                    break;
                case 4:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnwhite));
                    break;
                default:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btngreen));
                    break;
            }
        }

        return convertView;
    }
}
