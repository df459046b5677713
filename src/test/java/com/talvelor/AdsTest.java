/*
 * Drives ad pacing in AdsBaseActivity through a home screen and sees each shown ad only as a log
 * line that starts with "interstitial shown" and whose tag names the network. The tests cover the
 * five-minute gap, rotation by a stored counter, ads tied to an even launch count or to the play
 * count on back press, and the fallback when a network cannot show.
 */
package com.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private FirstPageActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		// Building the activity ran onCreate, which raised the launch count, so the static count
		// is zeroed and the log cleared before each test reads them.
		StatsPrefs.launchCount = 0;
		ShadowLog.clear();
	}

	/** The network of the last ad shown, by the stand-ins' log tag; null when none was shown. */
	private static String lastAd() {
		String tag = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Later matches overwrite earlier ones, so the tag of the last shown ad is returned.
			if (item.msg.startsWith("interstitial shown")) {
				tag = item.tag;
			}
		}
		return tag;
	}

	@Test
	public void atMostOneInterstitialPerFiveMinutes() {
		activity.showAdIfDue(false);
		assertNotNull(lastAd());
		ShadowLog.clear();
		activity.showAdIfDue(false);
		assertEquals(null, lastAd());
		// Moving the stored time back 300001 ms, five minutes plus one millisecond, makes the next
		// call due again.
		activity.saveLastAdTime(activity, System.currentTimeMillis() - 300001);
		activity.showAdIfDue(false);
		assertNotNull(lastAd());
	}

	@Test
	public void networksRotateByTheStoredCounter() {
		activity.showAdIfDue(true);
		assertEquals("AppLovin", lastAd());
		activity.showAdIfDue(true);
		assertEquals("AppBrain", lastAd());
		activity.showAdIfDue(true);
		assertEquals("AdMob", lastAd());
		// Three shown ads leave the counter in the "adsManager" preferences at 3, so each ad
		// advances it by one.
		assertEquals(3, activity.getSharedPreferences("adsManager", Context.MODE_PRIVATE).getLong("adsCounter", -1));
	}

	@Test
	public void evenLaunchCountShowsAnAdOverTheNextScreen() {
		StatsPrefs.setLaunchCount(activity, 4);
		StatsPrefs.getLaunchCount(activity);
		activity.startActivityWithAd(new Intent(activity, ListPuzzleActivity.class));
		// The next screen is started as well as the ad being shown.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("AdMob", lastAd());
	}

	@Test
	public void backPressShowsAnAdOnEveryThirdPlay() {
		StatsPrefs.setPlayedSinceOpened(activity, 2);
		activity.onBackPressed();
		assertEquals(null, lastAd());

		// A second home screen is built, since the first has already handled its back press.
		FirstPageActivity next = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		StatsPrefs.setPlayedSinceOpened(next, 3);
		next.onBackPressed();
		assertEquals("AppBrain", lastAd());
	}

	private void connectWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Opens the lists twice in a row: the first time over an ad, the second time without one. */
	private void adThenNone() {
		Intent lists = new Intent(activity, ListPuzzleActivity.class);
		activity.startActivityWithAd(lists);
		assertEquals("AdMob", lastAd());
		ShadowLog.clear();
		activity.startActivityWithAd(lists);
		assertEquals(null, lastAd());
	}

	@Test
	public void anAdOnTheWayToAScreenStartsTheFiveMinutes() {
		// Without Wi-Fi and after seven plays, the first opening shows an ad and the second,
		// within five minutes, shows none.
		StatsPrefs.setPlayedSinceOpened(activity, 7);
		adThenNone();

		// the rotation taken on Wi-Fi after two plays
		connectWifi();
		StatsPrefs.setPlayedSinceOpened(activity, 2);
		// Zeroing the stored time lets the Wi-Fi run start outside the gap.
		activity.saveLastAdTime(activity, 0);
		adThenNone();
	}

	@Test
	public void appBrainIsTheLastResort() {
		connectWifi();
		StatsPrefs.setPlayedSinceOpened(activity, 2);
		// A new InterstitialAd that has loaded nothing replaces the shared static one, so that
		// network cannot show and the last-resort tag is expected.
		AdsBaseActivity.adMobInterstitial = new InterstitialAd(activity);
		activity.startActivityWithAd(new Intent(activity, ListPuzzleActivity.class));
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("AppBrain", lastAd());
	}
}
