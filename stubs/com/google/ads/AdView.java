// Stand-in for the ad library's AdView: no registry serves that library, and an ad service is not rebuilt here.
// It asks no network: a loaded ad is a plain banner strip with a word on it; a destroyed one is empty.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	/**
	 * adSize and adUnitId are ignored here, unlike the library.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}

	public void destroy()
	{
		setText(null);
	}
}
