/*
 * Routes links clicked in a page: urls starting with URL_PREFIX load in the same WebView, and any
 * other url goes to the system as an ACTION_VIEW intent.
 */
package com.evmenix.diydessert;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmenix.utils.LyynnUtils;

public class DessertWebViewClient extends WebViewClient {

	Activity _parentActivity = null;
	
	public DessertWebViewClient(Activity activity)
	{
		_parentActivity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isInternal = url.startsWith(LyynnUtils.URL_PREFIX);
		
		if(isInternal)
		{
			view.loadUrl(url);
		}
		else if(_parentActivity != null)
		{
			try
			{
				// If no app can open the url, the exception is swallowed and the click does
				// nothing.
				_parentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch(ActivityNotFoundException e)
			{
			}
		}
		
        // True keeps the WebView from loading the url by itself.
        return true;
	}
}
