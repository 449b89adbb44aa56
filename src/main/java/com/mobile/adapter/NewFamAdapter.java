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
 * Checkbox list of NewFamBean rows. Selection is kept on the beans themselves. Each toggled bean
 * is also kept once in address_array, which getChecked filters.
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
        // far as it got. A non-numeric colour code below counts as 0.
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


                            // Both branches append the bean only if it is not already present,
                            // so address_array holds each toggled bean once, checked or not.
                            if (isChecked) {
                                new_fam_bean.setSelected(true);
                                new_fam_bean.setPartNo(new_fam_bean.partNo);
                                new_fam_bean.setSrNo(new_fam_bean.srNo);
                                if (!address_array.contains(new_fam_bean)) {
                                    address_array.add(new_fam_bean);
                                }
                            }
                            else
                            {
                                new_fam_bean.setSelected(false);
                                new_fam_bean.setPartNo(new_fam_bean.partNo);
                                new_fam_bean.setSrNo(new_fam_bean.srNo);
                                if (!address_array.contains(new_fam_bean)) {
                                    address_array.add(new_fam_bean);
                                }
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
            // listener and updates address_array.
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
            // An empty colour code counts as 0 (green), and so does non-numeric text.
            if (new_fam_bean.getColorNo().equalsIgnoreCase("")) {
                id = 0;
            } else {
                try {
                    id = Integer.parseInt(new_fam_bean.getColorNo());
                } catch (NumberFormatException e) {
                    id = 0;
                }
            }

            // Codes 0–4 set both the row and name backgrounds. Any other code, such as the
            // header's 6, clears them (the header row keeps its white), so a reused view does not
            // keep its previous row's colour.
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
                    if (newCheck.getVisibility() == View.VISIBLE) {
                        convertView.setBackgroundDrawable(null);
                    }
                    newName.setBackgroundDrawable(null);
                    break;
            }

        } catch (ClassCastException e) {
            Log.d("Exception", "--------->" + e.getMessage());
        }
        return convertView;
    }

    /**
     * Returns a new list of the address_array entries that are selected now, in the order they
     * were first toggled. Each bean appears at most once. The list is empty if nothing is checked.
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
