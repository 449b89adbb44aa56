/*
 * Shows ten bundled drawables as full-screen pages that the user can swipe through. Each drawable
 * is wrapped in a FlipperBean with a label from "1" to "10", and the list is handed to
 * FullScreenImageAdapter, which the ViewPager uses to build its pages.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mobile.adapter.FullScreenImageAdapter;
import com.mobile.bean.FlipperBean;

import info.androidhive.imageslider.helper.Utils;

import java.util.ArrayList;

public class UseSoftware extends Activity {

		ArrayList<FlipperBean> gallery_array;
		private FullScreenImageAdapter adapter;
		private ViewPager viewPager;		
		private Utils utils;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.use_software);
	        viewPager = (ViewPager) findViewById(R.id.pager);
	        gallery_array = new ArrayList<FlipperBean>(); 
	        // The pages follow the order of this list, and each label is the drawable's position
	        // counted from 1.
	        gallery_array.add(new FlipperBean("1", getResources().getDrawable(R.drawable.unity_infotech_1)));
	        gallery_array.add(new FlipperBean("2", getResources().getDrawable(R.drawable.unity_infotech_2)));
	        gallery_array.add(new FlipperBean("3", getResources().getDrawable(R.drawable.unity_infotech_3)));
	        gallery_array.add(new FlipperBean("4", getResources().getDrawable(R.drawable.unity_infotech_4)));
	        gallery_array.add(new FlipperBean("5", getResources().getDrawable(R.drawable.unity_infotech_5)));
	        gallery_array.add(new FlipperBean("6", getResources().getDrawable(R.drawable.unity_infotech_6)));
	        gallery_array.add(new FlipperBean("7", getResources().getDrawable(R.drawable.unity_infotech_7)));
	        gallery_array.add(new FlipperBean("8", getResources().getDrawable(R.drawable.unity_infotech_8)));
	        gallery_array.add(new FlipperBean("9", getResources().getDrawable(R.drawable.unity_infotech_9)));
	        gallery_array.add(new FlipperBean("10", getResources().getDrawable(R.drawable.unity_infotech_10)));
	       
	        // The adapter gets the filled list, so every item has to be added before this line for
	        // it to be paged.
	        adapter = new FullScreenImageAdapter(this, gallery_array);		
			viewPager.setAdapter(adapter);		
			
	    }
}
