/*
 * Starts RecipeDetailsActivity with a url extra and checks several behaviours. The page should
 * appear in a WebView above an ad, and only addresses under LyynnUtils.URL_PREFIX should load. The
 * back key should follow WebView history, and link clicks should be routed through the
 * WebViewClient. RECIPE lies under the prefix and OTHER does not, and each test builds its own
 * activity through start.
 */
package com.evmenix.diydessert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmenix.utils.LyynnUtils;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailsActivityTest {
	private static final String RECIPE = LyynnUtils.URL_PREFIX + "egg-tart.html";
	private static final String OTHER = "http://other.example/page";

	private ActivityController<RecipeDetailsActivity> start(String url) {
		return Robolectric.buildActivity(RecipeDetailsActivity.class, new Intent().putExtra("url", url)).setup();
	}

	private static WebView webView(RecipeDetailsActivity activity) {
		return activity.findViewById(R.id.detailsWebView);
	}

	@Test
	public void showsTheRecipeUntitledWithTheAdUnderItAndDestroysTheAd() {
		ActivityController<RecipeDetailsActivity> controller = start(RECIPE);
		// The screen is shown with no title bar.
		assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		WebView web = webView(controller.get());
		assertEquals(RECIPE, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		LinearLayout main = controller.get().findViewById(R.id.detailsMain);
		// The layout order is the WebView first, then the ad below it.
		assertSame(web, main.getChildAt(0));
		AdView ad = (AdView) main.getChildAt(1);
		assertEquals("Ad", ad.getText().toString());
		controller.destroy();
		assertEquals("", ad.getText().toString());
	}

	@Test
	public void loadsNoUrlOutsideThePrefix() {
		// A url outside the prefix leaves the WebView with nothing loaded, so getLastLoadedUrl
		// stays null.
		assertNull(shadowOf(webView(start(OTHER).get())).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackInTheHistoryElseClosesTheScreen() {
		RecipeDetailsActivity activity = start(RECIPE).get();
		// Both cases run on the same activity. The goBack count stays at 1 after the second press,
		// showing that goBack is called only when history exists. Finishing happens only in that
		// second case.
		for (boolean canGoBack : new boolean[] {true, false}) {
			shadowOf(webView(activity)).setCanGoBack(canGoBack);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
			assertEquals(!canGoBack, activity.isFinishing());
		}
	}

	@Test
	public void linksUnderThePrefixStayElseOpenInAnotherAppIfAnyCan() {
		RecipeDetailsActivity activity = start(RECIPE).get();
		WebView web = webView(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String next = LyynnUtils.URL_PREFIX + "apple-tart.html";
		// A link under the prefix loads in the same WebView and starts no other app.
		assertTrue(client.shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An outside link is handed off as an ACTION_VIEW intent for its address, and the true
		// result means the WebView does not follow it itself.
		assertTrue(client.shouldOverrideUrlLoading(web, OTHER));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(OTHER), view.getData());

		// With checkActivities on, only resolvable intents count as started. Here nothing handles
		// the link, so no intent is recorded, the click is still consumed, and the screen stays
		// open.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, OTHER));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
