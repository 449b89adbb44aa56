package com.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mobile.bean.NewFamBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

/**
 * Checkbox list of NewFamBean rows. Selection is kept on the beans themselves. Every toggle is
 * also appended to address_array, which getChecked filters.
 */
public class NewFamAdapter extends ArrayAdapter {

    Context context;
    ArrayList<NewFamBean> users;
    Resources r;
    public boolean[] checkedHolder;

    SparseBooleanArray mCheckStates;

    public ArrayList<NewFamBean> address_array;

    public NewFamAdapter(Context context, ArrayList<NewFamBean> users) {
        super(context, 0, users);
        this.context = context;
        this.users = users;
        mCheckStates = new SparseBooleanArray(users.size());
        address_array = new ArrayList<NewFamBean>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a ClassCastException raised while binding is caught. The view is then returned as
        // far as it got. A NumberFormatException from the colour parse below is not caught here.
        try {
            final NewFamBean new_fam_bean = (NewFamBean) getItem(position);

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);

                convertView = inflater.inflate(R.layout.new_fam_list_item,
                        parent, false);

            }

            final TextView newBooth = (TextView) convertView
                    .findViewById(R.id.newBooth);
            final TextView newSrNo = (TextView) convertView
                    .findViewById(R.id.newSrNo);
            final TextView newName = (TextView) convertView
                    .findViewById(R.id.newName);
            final TextView newSelect = (TextView) convertView
                    .findViewById(R.id.newSelect);
            CheckBox newCheck = (CheckBox) convertView
                    .findViewById(R.id.newCheck);

            r = convertView.getResources();

            newBooth.setText(new_fam_bean.getPartNo());
            newBooth.setTag(new_fam_bean.constno);
            newSrNo.setText(new_fam_bean.getSrNo());
            newName.setText(new_fam_bean.getFullName());

            // The listener is replaced before setChecked further down. The programmatic check
            // therefore fires this row's listener, not the one left from the view's previous row.
            newCheck
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView, boolean isChecked) {

                            int getPosition = (Integer) buttonView.getTag();

                            users.get(position).setSelected(
                                    buttonView.isChecked());
                            new_fam_bean.setSelected(buttonView.isChecked());


                            // Both branches append the bean, so address_array records every
                            // toggle, including unchecks and repeats. Example: check, uncheck,
                            // check gives three entries for the same bean.
                            if (isChecked) {
                                new_fam_bean.setSelected(true);
                                new_fam_bean.setPartNo(new_fam_bean.partNo);
                                new_fam_bean.setSrNo(new_fam_bean.srNo);
                                address_array.add(new_fam_bean);
                            }
                            else
                            {
                                new_fam_bean.setSelected(false);
                                new_fam_bean.setPartNo(new_fam_bean.partNo);
                                new_fam_bean.setSrNo(new_fam_bean.srNo);
                                address_array.add(new_fam_bean);
                            }

                            for (int i = 0; i < address_array.size(); i++) {
                                Log.d("address_array", ""
                                        + address_array.get(i));
                            }

                        }
                    });

            // This must come before setChecked, because the listener unboxes this tag and a null
            // tag would throw NullPointerException.
            newCheck.setTag(position);

            // The checkbox is stored under a keyed tag, leaving the view's plain tag free.
            convertView.setTag(R.id.newCheck, newCheck);

            // If the stored state differs from the reused checkbox's state, this fires the
            // listener and appends another address_array entry.
            newCheck.setChecked(users.get(position).isSelected());

            // The header row is recognised by its captions and shows the select label instead of a
            // checkbox. The colour switch below still runs and replaces its white background for
            // codes 0–4.
            if (newBooth.getText().toString().equalsIgnoreCase("Booth")
                    || newSrNo.getText().toString().equalsIgnoreCase("SrNo")
                    || newName.getText().toString().equalsIgnoreCase("Name")) {

                newCheck.setVisibility(View.GONE);
                newSelect.setVisibility(View.VISIBLE);
                convertView.setBackgroundDrawable(r
                        .getDrawable(R.drawable.btnwhite));

            } else {
                newCheck.setVisibility(View.VISIBLE);
                newSelect.setVisibility(View.GONE);

            }

            int id;
            // An empty colour code counts as 0 (green). Non-numeric text makes parseInt throw.
            if (new_fam_bean.getColorNo().equalsIgnoreCase("")) {
                id = 0;
            } else {
                id = Integer.parseInt(new_fam_bean.getColorNo());
            }

            // Codes 0–4 set both the row and name backgrounds. Any other code leaves the reused
            // view's backgrounds unchanged.
            switch (id) {
                case 0:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btngreen));
                    newName.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btngreen));
                    break;
                case 1:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnyellow));
                    newName.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnyellow));
                    break;
                case 2:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnblue));
                    newName.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnblue));
                    break;
                case 3:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnred));
                    newName.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnred));
                    break;
                case 4:
                    convertView.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnwhite));
                    newName.setBackgroundDrawable(r
                            .getDrawable(R.drawable.btnwhite));
                    break;
                default:
                    break;
            }

        } catch (ClassCastException e) {
            Log.d("Exception", "--------->" + e.getMessage());
        }
        return convertView;
    }

    /**
     * Returns a new list of the address_array entries that are selected now, in toggle order. A
     * bean logged three times and currently checked appears three times. The list is empty if
     * nothing was toggled.
     */
    public ArrayList<NewFamBean> getChecked() {
        ArrayList<NewFamBean> checked_array = new ArrayList<NewFamBean>();

        for (NewFamBean newBean : address_array) {
            if (newBean.isSelected()) {
                checked_array.add(newBean);
            }
        }
        return checked_array;
    }

    static class ViewHolder {
        public TextView newBooth;
        public TextView newSrNo;
        public TextView newName;
        public TextView newSelect;
        public CheckBox newCheck;
    }

}
