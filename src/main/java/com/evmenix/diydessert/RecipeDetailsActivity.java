/*
 * Full-screen activity that shows one recipe page in a WebView, with a banner ad added to the same
 * layout. The url comes from the "url" intent extra. It is loaded only when it starts with
 * LyynnUtils.URL_PREFIX, so a missing or foreign url leaves the view blank. Links inside the page
 * go through DessertWebViewClient. Back walks through the WebView's history before closing the
 * activity.
 */
package com.evmenix.diydessert;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evmenix.utils.LyynnUtils;
import com.google.ads.AdView;

public class RecipeDetailsActivity extends Activity {
	private AdView adView;
	private WebView _webView;
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.details);
        
        LinearLayout bottom_layout = this.findViewById(R.id.detailsMain);
        initAds(bottom_layout);

		_webView = findViewById(R.id.detailsWebView);
		if(_webView != null)
		{
			String url = getIntent().getStringExtra("url");
			
    		_webView.getSettings().setJavaScriptEnabled(true);
    		_webView.setWebChromeClient(new WebChromeClient());
    		_webView.setWebViewClient(new DessertWebViewClient(this));

			if(url != null && url.startsWith(LyynnUtils.URL_PREFIX))
			{
				_webView.loadUrl(url);
			}
		}
    }
    
	@Override
	public void onDestroy()
	{
    	if(adView != null)
    	{
    		adView.destroy();
    	}
		super.onDestroy();
	}
	
    private void initAds(LinearLayout layout)
    {
    	adView = LyynnUtils.initAds(this, layout, LyynnUtils.AD_UNITID_DESSERT);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = false;
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if(_webView != null && _webView.canGoBack())
    		{
    			_webView.goBack();
    			ret = true;
    		}
    	}
    	
    	// Only a key not handled above reaches the default handling, which for Back finishes the
    	// activity.
    	if(ret == false)
    		return super.onKeyDown(keyCode, event);
    	else
    		return ret;
	}
}
