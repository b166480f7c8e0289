/*
 * Shared constants and a helper that creates a smart-banner AdView for an ad unit, appends it as
 * the last child of the given layout and requests its first ad.
 */
package com.evmenix.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class LyynnUtils {
	public final static String AD_UNITID_DESSERT = "YOUR_AD_UNIT_ID";
	public final static String URL_PREFIX = "http://recipes.example/app/";
	
    public static AdView initAds(Activity activity, LinearLayout layout, String unitId)
    {
    	// The caller keeps the returned view and destroys it in onDestroy.
    	AdView adView = new AdView(activity, AdSize.SMART_BANNER, unitId);
    	
    	if(adView != null)
    	{			
    		layout.addView(adView);
    		
    		//request an ad for the placed adview
    		adView.loadAd(new AdRequest());
    	}
    	
    	return adView;
    }
}
