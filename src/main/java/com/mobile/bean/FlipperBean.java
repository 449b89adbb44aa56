package com.mobile.bean;

import android.graphics.drawable.Drawable;

/**
 * One help slide: its id and its image.
 */
public class FlipperBean {

	public String id;
	public Drawable image;

	public FlipperBean(String id, Drawable image) {
		this.id = id;
		this.image = image;
	}
}
