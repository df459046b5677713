/*
 * Exercises the lock rules of the 15x15 tab. Each tap goes through the grid, and the dialog it
 * raises is read by its textWrn title and acted on with its OK button. Video credits in StatsPrefs
 * start at 1 here; with one credit, position 8 offers a video, while with none, position 4 already
 * does and 8 shows the locked text. Position 9 asks for the full version.
 */
package com.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 15x15 list (a wide screen): eight open puzzles, then one video, then the full version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class LocksTest {
	private Tab3Activity tab;

	@Before
	public void openFifteen() {
		tab = ListsTest.openTab("15x15", Tab3Activity.class);
	}

	private Dialog tap(int position) {
		ListsTest.grid(tab).performItemClick(null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.textWrn)).getText().toString();
	}

	@Test
	public void watchedVideoUnlocksFourMoreAndSkipsTheNextInterstitial() {
		// Confirming the video dialog ends with the finished toast, raises the credit to 2 and
		// sets the watched flag.
		assertEquals(1, StatsPrefs.getVideoWatched(tab));
		Dialog dialog = tap(8);
		assertEquals(tab.getString(R.string.watch_video), title(dialog));
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(tab.getString(R.string.video_finisched), ShadowToast.getTextOfLatestToast());
		assertEquals(2, StatsPrefs.getVideoWatched(tab));
		assertTrue(StatsPrefs.isVideoWatched(tab));
		// The static launch count is made even so that an interstitial would be due; opening
		// puzzle 9 consumes the watched flag instead and no ad is logged, and the count is then
		// put back to 0.
		StatsPrefs.launchCount = 4; // an even launch count shows an ad with the next screen
		assertEquals("data_input/15x15/p09.txt", ListsTest.clickPuzzle(tab, 8).getName());
		StatsPrefs.launchCount = 0;
		assertFalse(StatsPrefs.isVideoWatched(tab));
		assertFalse(ListsTest.logged("AdMob", "interstitial shown"));
		assertFalse(ListsTest.logged("AppLovin", "interstitial shown"));
	}

	@Test
	public void videoClosedEarlySaysSoAndUnlocksNothing() {
		// The flag is set as if a video had started; closing early gives the sorry toast in a
		// custom view, keeps the credit at 1 and clears the flag.
		StatsPrefs.setVideoWatchedFlag(tab, true);
		tab.onRewardedVideoAdClosed();
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(tab.getString(R.string.sorry_left), text.getText().toString());
		assertEquals(1, StatsPrefs.getVideoWatched(tab));
		assertFalse(StatsPrefs.isVideoWatched(tab));
	}

	@Test
	public void withoutVideoCreditsTheLastFreePuzzleShowsTheLockedText() {
		StatsPrefs.setVideoWatched(tab, 0);
		assertEquals(tab.getString(R.string.watch_video), title(tap(4)));
		assertEquals(tab.getString(R.string.bloccati_txt), title(tap(8)));
	}

	@Test
	public void pastTheFreeLimitTheDownloadOpensTheStoreOrItsWebAddress() {
		// OK first starts the store app's market: URI. A browser is then registered for the
		// store's web address, and checkActivities makes the market intent unresolvable, so the
		// second OK falls back to the web address.
		Dialog dialog = tap(9);
		assertEquals(tab.getString(R.string.get_pro_txt), title(dialog));
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(Uri.parse("market://details?id=com.fillinappenpro"),
				shadowOf(tab).getNextStartedActivity().getData());

		String web = "https://play.google.com/store/apps/details?id=com.fillinappenpro";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(tab.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(9).findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(Uri.parse(web), shadowOf(tab).getNextStartedActivity().getData());
	}
}
