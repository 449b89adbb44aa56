package com.mobile.bean;

import android.graphics.drawable.Drawable;

/**
 * One tile of a grid menu: its title (none on Main's image tiles) and its image.
 */
public class ListBean {
	private String title;
	private Drawable image;

	public ListBean(Drawable image) {
		this.image = image;
	}

	public ListBean(String title, Drawable image) {
		this.title = title;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getImage() {
		return image;
	}
}
