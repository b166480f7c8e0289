/*
 * Shows a list of desserts and, when a row is tapped, opens that row's page in a near-full-screen
 * popup holding a WebView. The list comes from four string-array resources. The tapped row's
 * ViewHolder tag supplies a relative url, which is joined to LyynnUtils.URL_PREFIX. Only one popup
 * exists at a time: pw and _webView are set together when it opens and cleared together by
 * dismissPw. Back first steps back through the WebView history, then closes the popup, and only
 * then falls through to the default handling.
 */
package com.evmenix.diydessert;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmenix.utils.LyynnUtils;
import com.google.ads.AdView;

public class DIYDessertActivity extends ListActivity {
    // UI variables.
	private AdView adView;
	private PopupWindow pw							= null;
	private WebView _webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initListView();
        
		LinearLayout bottom_layout = this.findViewById(R.id.mainLayout);
    	initAds(bottom_layout);
    }
    
    private void initListView() {
    	// The four arrays are handed side by side to the adapter, so a row's name, icon,
    	// description and url share one index.
    	String[] desserts = getResources().getStringArray(R.array.dessert_name);
    	String[] dessertIcon = getResources().getStringArray(R.array.dessert_icon);
    	String[] dessertDesc = getResources().getStringArray(R.array.dessert_desc);
    	String[] dessertUrl = getResources().getStringArray(R.array.dessert_url);
    	
    	setListAdapter(new LvIconDetailAdapter(this, desserts, dessertIcon, dessertDesc, dessertUrl));
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
    	super.onListItemClick(l, v, position, id);
    	// The row view's tag is read as the adapter's ViewHolder, whose url is appended to the
    	// prefix.
    	LvIconDetailAdapter.ViewHolder vh = (LvIconDetailAdapter.ViewHolder)v.getTag();
    	
    	showDetails(LyynnUtils.URL_PREFIX + vh.url);
    }
    
    private void showDetails(String url) {
    	showPopupWeb(url);
    }
    
    private void showRecipeDetails(String url)
	{
		final Intent details = new Intent(getApplicationContext(), RecipeDetailsActivity.class);
		details.putExtra("url", url);
		startActivity(details);
	}
    
    private void showPopupWeb(String url)
    {
    	// Closes any popup already showing, so popups never stack.
    	dismissPw();

    	View v = getLayoutInflater().inflate(R.layout.details, findViewById(R.id.detailsMain));
    	
    	DisplayMetrics dm = getResolution();
    	// The popup is 98% of the screen width and 95% of its height, so 1080x1920 pixels gives
    	// 1058x1824; false makes it not focusable.
    	pw = new PopupWindow(v, (int)Math.round(dm.widthPixels * 0.98), (int)Math.round(dm.heightPixels * 0.95), false);
    	pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    	
    	_webView = v.findViewById(R.id.detailsWebView);
    	if(_webView != null)
    	{
    		_webView.getSettings().setJavaScriptEnabled(true);
    		_webView.setWebChromeClient(new WebChromeClient());
    		// Links then go through DessertWebViewClient, which keeps prefixed urls in this view
    		// and hands the rest to other apps.
    		_webView.setWebViewClient(new DessertWebViewClient(this));
    		
    		_webView.loadUrl(url);
    	}
    }
    
    private void initAds(LinearLayout layout)
    {
    	adView = LyynnUtils.initAds(this, layout, LyynnUtils.AD_UNITID_DESSERT);
    }
    
    @Override
    public void onDestroy()
    {
    	dismissPw();
    	
    	if(adView != null)
    	{
    		adView.destroy();
    	}
    	super.onDestroy();
    }
    
    private boolean dismissPw()
    {
    	boolean ret = false;
    	if(pw != null)
    	{
    		// Clearing _webView stops onKeyDown from navigating a dismissed page; the result tells
    		// callers whether a popup was actually closed.
    		_webView = null;
    		final PopupWindow _pw = pw;
    		pw = null;
    		_pw.dismiss();
    		ret = true;
    	}
    	
    	return ret;
    }
    
    private DisplayMetrics getResolution()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// A popup page with history consumes Back before the popup itself is closed.
    		if(_webView != null && _webView.canGoBack())
    		{
    			_webView.goBack();
    			return true;
    		}
    		else if(dismissPw())
    		{
    			return true;
    		}
    	}
    	
		return super.onKeyDown(keyCode, event);
	}
}
