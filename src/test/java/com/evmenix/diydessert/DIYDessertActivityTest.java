/*
 * Runs DIYDessertActivity under Robolectric and checks the dessert list, the popup that a row tap
 * opens, handling of the back key, and teardown. The helpers tap a row using a view built by the
 * adapter, fetch the latest popup from the application shadow, and send a full back press. Ads
 * come from the stub AdView, so the text "Ad" marks a loaded ad and empty text marks a destroyed
 * one.
 */
package com.evmenix.diydessert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmenix.utils.LyynnUtils;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DIYDessertActivityTest {
	/**
	 * JUnit makes a new test instance for each test, so every test starts from its own activity,
	 * already created and resumed by setup.
	 */
	private final ActivityController<DIYDessertActivity> controller = Robolectric.buildActivity(DIYDessertActivity.class).setup();
	private final DIYDessertActivity activity = controller.get();
	private final ListView list = activity.getListView();
	private final Resources res = activity.getResources();

	private PopupWindow popup() {
		// Returns only the most recent popup, so after a second tap it gives the replacement
		// rather than the first popup.
		return shadowOf(activity.getApplication()).getLatestPopupWindow();
	}

	private WebView tapRow(int position) {
		// The clicked view is a fresh row from the adapter, and the id passed equals the position,
		// matching getItemId.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return popup().getContentView().findViewById(R.id.detailsWebView);
	}

	private void back() {
		// Both halves of the press are sent, so the activity sees a complete back key whichever
		// half it acts on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private AdView ad() {
		// Depends on the ad being the first child of mainLayout.
		return (AdView) ((LinearLayout) activity.findViewById(R.id.mainLayout)).getChildAt(0);
	}

	@Test
	public void startsWithTheListAndALoadedAdUnderIt() {
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("Ad", ad().getText().toString());
	}

	@Test
	public void eachRowShowsItsOwnDessertAndReusedRowsAreRefilled() {
		Set<Integer> icons = new HashSet<>();
		// A single row view is reused for every position. assertSame shows that the adapter
		// returns the recycled view instead of inflating a new one, so each assert below checks
		// that the reused fields were overwritten.
		View row = list.getAdapter().getView(0, null, list);
		for (int i = 0; i < 18; i++) {
			assertSame(row, list.getAdapter().getView(i, row, list));
			assertEquals(res.getStringArray(R.array.dessert_name)[i], ((TextView) row.findViewById(R.id.firstLine)).getText());
			assertEquals(res.getStringArray(R.array.dessert_desc)[i], ((TextView) row.findViewById(R.id.secondLine)).getText());
			assertEquals(res.getStringArray(R.array.dessert_url)[i], ((LvIconDetailAdapter.ViewHolder) row.getTag()).url);
			// getCreatedFromResId gives the drawable's resource id. Eighteen distinct ids show
			// that no row kept an earlier icon, and bread shows that lookup by name resolved.
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		assertTrue(icons.contains(R.drawable.bread));
		assertEquals(18, icons.size());
	}

	@Test
	public void tappingARowOpensItsRecipeInAPopupThatAnotherTapReplaces() {
		WebView web = tapRow(2);
		PopupWindow first = popup();
		assertEquals(LyynnUtils.URL_PREFIX + res.getStringArray(R.array.dessert_url)[2], shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The popup's height is 95% of the screen height, rounded; for example, 800 pixels gives
		// 760.
		assertEquals(Math.round(res.getDisplayMetrics().heightPixels * 0.95), first.getHeight());

		web = tapRow(5);
		// A second tap dismisses the first popup before showing its own.
		assertFalse(first.isShowing());
		assertTrue(popup().isShowing());
		assertEquals(LyynnUtils.URL_PREFIX + res.getStringArray(R.array.dessert_url)[5], shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackInThePopupThenClosesItThenLeaves() {
		WebView web = tapRow(0);
		// Three presses trace the order. With history, the WebView goes back once and the popup
		// stays. Without history, the popup closes but the activity stays. Only when no popup is
		// open does back finish the activity.
		shadowOf(web).setCanGoBack(true);
		back();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(popup().isShowing());
		shadowOf(web).setCanGoBack(false);
		back();
		assertFalse(popup().isShowing());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyClosesThePopupAndDestroysTheAd() {
		tapRow(1);
		AdView ad = ad();
		controller.destroy();
		assertFalse(popup().isShowing());
		// Empty text is the stub's destroyed state, which shows that teardown called destroy on
		// the ad.
		assertEquals("", ad.getText().toString());
	}
}
