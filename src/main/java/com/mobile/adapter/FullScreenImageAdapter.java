/*
 * Feeds a ViewPager the slides it was given, one inflated page per FlipperBean showing that bean's
 * image. The pager asks getCount() for the page count, builds pages through instantiateItem() and
 * drops them through destroyItem().
 */
package com.mobile.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.bean.FlipperBean;
import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

/**
 * Pages the help slides, one full-screen image a page.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<FlipperBean> slides;

	public FullScreenImageAdapter(Activity activity, ArrayList<FlipperBean> slides) {
		this.activity = activity;
		this.slides = slides;
	}

	@Override
	public int getCount() {
		return slides.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false and then added by hand below. The page itself is
		// returned as the key, so isViewFromObject() can compare it by identity and destroyItem()
		// can remove that same view.
		View page = LayoutInflater.from(activity).inflate(R.layout.layout_fullscreen_image, container, false);
		ImageView imgDisplay = (ImageView) page.findViewById(R.id.imgDisplay);
		imgDisplay.setImageDrawable(slides.get(position).image);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
