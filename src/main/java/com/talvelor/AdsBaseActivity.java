/*
 * Decides when to show a full-screen ad and which network to try, across AdMob, AppLovin MAX and
 * AppBrain, and runs an AdMob rewarded video. Each entry point (showAdIfDue, startActivityWithAd,
 * back press) checks a video-watched flag and a five-minute gap stored in the adsManager
 * preferences. It then picks a network order from a stored counter cycling 0..9 or from launch
 * counts. onCreate must run first, because it creates the ad objects the other methods use.
 */
package com.talvelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.concurrent.TimeUnit;

public class AdsBaseActivity extends androidx.appcompat.app.AppCompatActivity
		implements View.OnTouchListener, RewardedVideoAdListener, MaxAdListener {

	/**
	 * These fields are static, so each new activity's onCreate replaces the instances that earlier
	 * screens used; onResume hands the rewarded video's callbacks to the screen in front.
	 */
	static InterstitialAd adMobInterstitial;
	/**
	 * Set by onRewarded or onRewardedVideoCompleted, and read and reset by
	 * onRewardedVideoAdClosed.
	 */
	protected boolean rewardEarned = false;
	/**
	 * Mirrors the stored preference; nextAdCounter overwrites it from storage on every call.
	 */
	static long adsCounter;
	private static InterstitialBuilder appBrainInterstitial;
	/**
	 * Static, so only the first onCreate in the process sees true; that call resets the stored ad
	 * time and the played-since-opened count.
	 */
	private static boolean firstRun = true;

    static RewardedVideoAd rewardedVideoAd;
	/**
	 * Per instance, unlike the others, and assigned only by loadMaxInterstitial once the AppLovin
	 * SDK reports it is initialized.
	 */
	private MaxInterstitialAd maxInterstitial;
	/**
	 * Consecutive MAX load failures; onAdLoaded resets it, and onAdLoadFailed derives its retry
	 * delay from it.
	 */
	private int failedLoadCount;


	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}

	// Tries the ad networks in an order chosen by startFrom, AppBrain as last resort
	private void showFallbackAd(int startFrom)
	{
		// A set video-watched flag skips this one ad and is cleared, so the next call may show
		// one.
		if(StatsPrefs.isVideoWatched(this))
		{
			StatsPrefs.setVideoWatchedFlag(this, false);
			return;
		}
			// Orders: 0, 3 and 4 try AdMob then MAX; 1 tries MAX then AdMob; 2 tries AppBrain,
			// MAX, then AdMob; any other value tries AdMob then AppBrain. Every case that breaks
			// out reaches the AppBrain call below.
			switch (startFrom)
			{
				case 0:
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					if (maxInterstitial.isReady()) {
						maxInterstitial.showAd();
						return;
					}
					break;
				case 1:
					if (maxInterstitial.isReady()) {
						maxInterstitial.showAd();
						return;
					}
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					break;
				case 2:
					if (appBrainInterstitial.show(this))
						return;
					if (maxInterstitial.isReady()) {
						maxInterstitial.showAd();
						return;
					}
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					break;
				case 3:
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					if (maxInterstitial.isReady()) {
						maxInterstitial.showAd();
						return;
					}
					break;
				case 4:
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					if (maxInterstitial.isReady()) {
						maxInterstitial.showAd();
						return;
					}
					break;
				default:
					if (adMobInterstitial.isLoaded()) {
						adMobInterstitial.show();
						return;
					}
					if (appBrainInterstitial.show(this))
						return;
					break;
			}
			appBrainInterstitial.show(this);


	}

	// Reads the stored counter and, if asked, advances it in the range 0..9
	private int nextAdCounter(Context context, boolean increase){
		// Kept in the adsManager preferences, so the rotation survives restarts and is shared by
		// every screen.
		SharedPreferences sharedPref = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		adsCounter = sharedPref.getLong("adsCounter", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		if(increase){
			adsCounter++;
			// Example: stored 9 becomes 10 and wraps to 0, and 0 is saved and returned. Without
			// increase, the stored value is returned unchanged.
			if(adsCounter>9){
				adsCounter = 0;
			}
			editor.putLong("adsCounter", adsCounter);
			editor.apply();
		}
		return (int) adsCounter;
	}


	/**
	 * Called from onCreate and again from onAdClosed, so a new AdMob interstitial starts loading
	 * after each one is shown.
	 */
	private void loadAdMobInterstitial()
	{
		AdRequest.Builder builder = new AdRequest.Builder();

		builder.addTestDevice("YOUR_TEST_DEVICE_ID");

		AdRequest adRequest =  builder.build();

		adMobInterstitial.loadAd(new AdRequest.Builder().build());
		adMobInterstitial.loadAd(adRequest);
	}

	/**
	 * Static, so it works from any Context; it skips the gap and video-flag checks.
	 */
	static void showAdIfReady(Context activity){
		if(adMobInterstitial.isLoaded()){
			adMobInterstitial.show();
		}else {
			appBrainInterstitial.show(activity);
		}
	}

	/**
	 * Returns 0 when no time was saved, so the first five-minute check always passes.
	 */
	protected long getLastAdTime(Context context){
		SharedPreferences sharedPref = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		return sharedPref.getLong("adsTime", 0);
	}

	protected void saveLastAdTime(Context context, long time){
		SharedPreferences sharedPref = context.getSharedPreferences("adsManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("adsTime", time);
		editor.apply();
	}

	/**
	 * Shows an ad when 300000 ms (five minutes) have passed since the last one, or when force is
	 * true. A set video-watched flag still skips the ad even with force.
	 */
	public void showAdIfDue(boolean force)
	{
		try{

			long time = System.currentTimeMillis();
			long last = getLastAdTime(this);
			if(StatsPrefs.isVideoWatched(this))
			{
				StatsPrefs.setVideoWatchedFlag(this, false);
				return;
			}

			if( (time-last<300000) && !force)
				return;

			// The time is stamped before any network is tried, so the gap restarts even when no ad
			// is ready.
			saveLastAdTime(this, time);
			int whichAd = nextAdCounter(this, true);
			saveLastAdTime(this, time);
			// Over one full cycle of ten calls, MAX goes first four times (1, 5, 6, 9), AppBrain
			// first twice (2, 7) and AdMob first four times (0, 3, 4, 8).
			switch (whichAd)
			{
				case 1:
				case 5:
				case 6:
				case 9:
					showFallbackAd(1);
					break;
				case 2:
				case 7:
					showFallbackAd(2);
					break;
				case 3:
				case 8:
					showFallbackAd(3);
					break;
				case 4:
					showFallbackAd(4);
					break;
				default:
					showFallbackAd(0);
					break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}


	/**
	 * Opens intent and may show an interstitial after it. No ad within five minutes of the last
	 * one or after a rewarded video. If launchCount is above 10 or a nonzero even number, it uses
	 * showAdByType((launchCount + counter) % 4). Otherwise, if counter is above 5, it uses counter
	 * % 4. Otherwise it uses the rotating counter, but only when counter is above 1 and a network
	 * is connected.
	 */
	public void startActivityWithAd(Intent intent) {
		try {
			long counter = StatsPrefs.getPlayedSinceOpened(this);
			long storeRating = StatsPrefs.getStoreRating(this);
			long time = System.currentTimeMillis();
			long last = getLastAdTime(this);
			if (time-last < 300000) {
				System.out.println("time:"+(time-last));
				startActivity(intent);
				return;
			}
			if(StatsPrefs.isVideoWatched(this))
			{
				StatsPrefs.setVideoWatchedFlag(this, false);
				startActivity(intent);
				return;
			}
			// Example: launchCount 4 and counter 3 give (4 + 3) % 4 = 3, so showAdByType tries
			// AdMob, then MAX, then AppBrain.
			if(StatsPrefs.launchCount >10||(StatsPrefs.launchCount != 0&&(StatsPrefs.launchCount % 2) == 0))
			{
				// Each ad branch stamps the time first, so the five-minute gap restarts even if no
				// network has an ad ready.
				saveLastAdTime(this, time);
				startActivity(intent);
				showAdByType((int)((StatsPrefs.launchCount +counter) % 4));
				return;
			}
			else if(counter > 5)
			{
				saveLastAdTime(this, time);
				startActivity(intent);
				showAdByType((int) (counter % 4));
				return;
			}
			try {
				// The empty branch means go on to the rotating counter below. If the connectivity
				// check throws, the code also goes on, since the catch does not return.
				if(counter > 1&&DialogHelper.isNetworkConnected(this)){

				}else{
					startActivity(intent);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Counter values 0, 4, 6, 8 and 9 reach default and open the target without an ad. The
			// others stamp the ad time, as each path that tries an ad does.
			int whichAd = nextAdCounter(this, true);
			switch (whichAd) {
				case 1:
					saveLastAdTime(this, time);
					startActivity(intent);
					if(adMobInterstitial.isLoaded())
						adMobInterstitial.show();
					else
						appBrainInterstitial.show(this);
					break;

				case 2:
					try {
						saveLastAdTime(this, time);
						startActivity(intent);
						if(adMobInterstitial.isLoaded())
							adMobInterstitial.show();
						else
							appBrainInterstitial.show(this);
					}catch (Exception ex){ex.printStackTrace();}
					break;

				// Cases 3 and 5 fall back to AppBrain's global showInterstitial instead of the
				// preloaded builder.
				case 3:
					saveLastAdTime(this, time);
					startActivity(intent);
						if(adMobInterstitial.isLoaded())
							adMobInterstitial.show();
						else
							AppBrain.getAds().showInterstitial(this);
					break;

				case 5:
					saveLastAdTime(this, time);
					startActivity(intent);
					if(adMobInterstitial.isLoaded())
						adMobInterstitial.show();
					else
						AppBrain.getAds().showInterstitial(this);
					break;

				// Case 7 tries AdMob only, with no fallback.
				case 7:
					saveLastAdTime(this, time);
					startActivity(intent);
					if(adMobInterstitial.isLoaded())
						adMobInterstitial.show();
					break;
				default:
					startActivity(intent);
			}
		}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    		// A failure before the target was started still opens it.
    		startActivity(intent);
    	}

	}
	/**
	 * Orders: 0 and 3 try AdMob, MAX, then AppBrain; 1 tries MAX first; 2 and 4 use AppBrain only;
	 * any other value tries AdMob, then AppBrain. A set video-watched flag is cleared instead, and
	 * no ad is shown.
	 */
	public void showAdByType(int whichAd) {
		if(StatsPrefs.isVideoWatched(this))
		{
			StatsPrefs.setVideoWatchedFlag(this, false);
			return;
		}
		switch (whichAd) {
			case 0:
				if(adMobInterstitial.isLoaded())
					adMobInterstitial.show();
				else if(maxInterstitial.isReady())
					maxInterstitial.showAd();
				else
					appBrainInterstitial.show(this);
				break;
			case 1:
				if(maxInterstitial.isReady())
					maxInterstitial.showAd();
				else if(adMobInterstitial.isLoaded())
					adMobInterstitial.show();
				else
					appBrainInterstitial.show(this);
				break;
			case 2:
				appBrainInterstitial.show(this);
				break;
			case 3:
				if(adMobInterstitial.isLoaded())
					adMobInterstitial.show();
				else if(maxInterstitial.isReady())
					maxInterstitial.showAd();
				else
					appBrainInterstitial.show(this);
				break;
			case 4:
				appBrainInterstitial.show(this);
				break;
			default:
				if(adMobInterstitial.isLoaded())
					adMobInterstitial.show();
				else if(!appBrainInterstitial.show(this))
					appBrainInterstitial.show(this);
				break;
		}
	}

	/**
	 * The empty catch swallows any failure, so the ad objects after the failing step are not
	 * created by this call.
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		try{
			rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			rewardedVideoAd.setRewardedVideoAdListener(this);
			loadRewardedVideo();

			// Storing 0 as the ad time lets the first ad check of a new process pass, whatever
			// time an earlier run stored.
			if(firstRun){
				saveLastAdTime(this, 0);
				StatsPrefs.setPlayedSinceOpened(this, 0);
				firstRun  = false;
			}
			appBrainInterstitial = InterstitialBuilder.create();
			appBrainInterstitial.setAdId(AdId.g);
			appBrainInterstitial.preload(this);

			adMobInterstitial = new InterstitialAd(this);
			adMobInterstitial.setAdUnitId(getString(R.string.interstitial));
			// Reloading on close keeps an AdMob interstitial loading for the next isLoaded check.
			adMobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					loadAdMobInterstitial();
				}
			});

			loadAdMobInterstitial();

			AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
			// MAX loading waits for this callback; until it runs, this instance's maxInterstitial
			// is null.
			AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
				@Override
				public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
				{
					// AppLovin SDK is initialized, start loading ads
					loadMaxInterstitial();
				}
			} );
		}
		catch (Exception ex)
		{

		}

	}

	/**
	 * Each call makes a fresh MAX interstitial, with this activity as listener, replacing any
	 * earlier one.
	 */
	void loadMaxInterstitial() {
		maxInterstitial = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
		maxInterstitial.setListener( this );
		maxInterstitial.loadAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		 System.gc();

	}

	@Override
	public void onPause() {
		super.onPause();
		 System.gc();
    }

	@Override
	public void onResume() {
		super.onResume();
		// The rewarded video is shared by all screens: the screen in front takes its callbacks, not
		// the one that created it last, which may be gone.
		if (rewardedVideoAd != null)
			rewardedVideoAd.setRewardedVideoAdListener(this);
	}

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
		super.onSaveInstanceState(savedInstanceState);
    }

	@Override
	protected void onStart() {
        super.onStart();
      
    }

	@Override
    protected void onStop() {
        super.onStop();

    }

    
	/**
	 * Acts only when the played-since-opened count is above 1 and a multiple of 3 (3, 6, 9, ...).
	 * It reads the counter without advancing it, so the choice follows the value left by the last
	 * showAdIfDue or startActivityWithAd. Exceptions are dropped silently.
	 */
	public void showBackAd()
	{
			try{
			long storeRating = StatsPrefs.getStoreRating(this);
			long time = System.currentTimeMillis();
			long last = getLastAdTime(this);
			if(StatsPrefs.isVideoWatched(this))
			{
				StatsPrefs.setVideoWatchedFlag(this, false);
				return;
			}
			if (time-last < 300000)
				return;

			long counter = StatsPrefs.getPlayedSinceOpened(this);
			if(counter > 1 && counter % 3 == 0)
			{
				// Stamped before the switch, so counter values 5 to 9, which show nothing, still
				// restart the five-minute gap.
				saveLastAdTime(this, time);
				int whichMarketAd = nextAdCounter(this, false);
				switch (whichMarketAd)
				{
					case 0:
						appBrainInterstitial.show(this);
						break;

					case 1:
						super.onBackPressed();
						if(adMobInterstitial.isLoaded())
							adMobInterstitial.show();
						else
							appBrainInterstitial.show(this);
						break;

					case 2:
						appBrainInterstitial.show(this);
						break;

					case 3:
						super.onBackPressed();
						break;

					case 4:
						appBrainInterstitial.show(this);
						break;

					default:
						break;

				}
			}
			}catch(Exception ex){}
	}

    
	@Override
	public void onBackPressed() {
		try
		{
			// The ad decision runs before the normal back handling.
			showBackAd();
	    	super.onBackPressed();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Called from onCreate and after each close, so a new video starts loading whenever one was
	 * shown.
	 */
	void loadRewardedVideo()
    {
		rewardedVideoAd.loadAd(getString(R.string.ADMOB_REWARD_VIDEO_OD),
				new AdRequest.Builder().build());
    }

    @Override
	public void onRewardedVideoAdLoaded() {
		System.out.println("Rewarded Loaded");
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		System.out.println("Video Left");

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	/**
	 * Counts the watched video and sets the flag that makes the next ad check skip one ad.
	 */
	@Override
	public void onRewarded(RewardItem reward) {
		rewardEarned = true;
		StatsPrefs.setVideoWatched(this, StatsPrefs.getVideoWatched(this)+1);
		StatsPrefs.setVideoWatchedFlag(this, true);
		Toast.makeText(this,getString(R.string.video_finisched), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Closing without a reward clears the flag, so no ad is skipped. With a reward the flag
		// stays set, and rewardEarned is reset for the next video.
		if(!rewardEarned){
			DialogHelper.showToast(this,getString(R.string.sorry_left), R.drawable.danger);
			StatsPrefs.setVideoWatchedFlag(this, false);
		}
		else
			rewardEarned = false;
		// Preload the next video ad.
		loadRewardedVideo();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
	}

	@Override
	public void onRewardedVideoCompleted()
	{
        System.out.println("Video Completed");
	    rewardEarned = true;
	}

	@Override
	public void onAdLoaded(MaxAd ad)
	{
		failedLoadCount = 0;
	}

	@Override
	public void onAdLoadFailed(String adUnitId, int errorCode)
	{
		// Retry with an exponentially growing delay, capped at 64 seconds
		failedLoadCount++;
		// Example: failures 1, 2 and 3 wait 2, 4 and 8 seconds; from the sixth failure on, the
		// delay stays at 2^6 = 64 seconds.
		long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, ( Math.min( 6, failedLoadCount ) ) ) );
		new Handler().postDelayed( new Runnable() {
			@Override
			public void run() {
				maxInterstitial.loadAd();
			}
		}, delayMillis );
	}

	@Override
	public void onAdDisplayed(MaxAd ad) {

	}

	@Override
	public void onAdClicked(MaxAd ad) {

	}

	@Override
	public void onAdHidden(MaxAd ad)
	{
		// Interstitial ad is hidden. Pre-load the next ad
		maxInterstitial.loadAd();
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, int errorCode)
	{
		// Interstitial ad failed to display, load the next ad
		maxInterstitial.loadAd();
	}

}
