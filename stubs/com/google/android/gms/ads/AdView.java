package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner: a bar with the word "Ad".
 */
public class AdView extends TextView {
	/**
	 * A TextView with fixed text here, whereas the library's AdView is a ViewGroup.
	 */
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}
}
