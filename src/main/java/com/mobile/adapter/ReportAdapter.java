/*
 * Shows ListBean entries in report_list_item views, each with an image and a title. getCount and
 * getView read grid_bean_array directly by position. getItem returns null and getItemId returns 0
 * for every position, so the list passed to the constructor is the only way to reach an entry.
 */
package com.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bean.ListBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

public class ReportAdapter extends ArrayAdapter {
    private Context mContext;
    ArrayList<ListBean> grid_bean_array;
    String language;
    GridView gridview;

    private LayoutInflater inflater = null;
    SQLiteDatabase db;
    Cursor cursor = null;
    int count_event, count_home_work, count_drop_box;


    public ReportAdapter(Context context ,ArrayList<ListBean> grid_bean_array,String Language,GridView gridview) {
        super(context, 0, grid_bean_array);
        mContext = context;
        this.grid_bean_array = grid_bean_array;
        this.language = Language;
        this.gridview=gridview;

        // The inflater is fetched once here and shared by every row inflation in getView.
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
           }

    public int getCount() {
        return grid_bean_array.size();
    }

    /**
     * Returns null for every position, so the adapter cannot be used to fetch an entry.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)

            convertView = inflater.inflate(R.layout.report_list_item, parent, false);

        // Writes the list size to the debug log each time a row is bound.
        Log.d("grid_bean_array", "------->" + grid_bean_array.size());

        ImageView img =(ImageView) convertView.findViewById(R.id.imgReport);
        TextView txtMaster =((TextView)convertView.findViewById(R.id.txtReport));

        // Both image and title are replaced on every bind, so a recycled view shows only the
        // current position's entry.
        img.setImageDrawable(grid_bean_array.get(position).getImage());
        txtMaster.setText(grid_bean_array.get(position).getTitle());
        return convertView;
    }
}
