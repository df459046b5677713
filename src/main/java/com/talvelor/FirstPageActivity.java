/*
 * Raises the stored launch count on each creation, then wires the three buttons. Only play goes
 * through startActivityWithAd, so the lists may open behind an interstitial, while help starts
 * plainly and feedback builds a dialog.
 */
package com.talvelor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: opens the puzzle lists, the help page and the feedback dialog, and counts each
 * launch.
 */
public class FirstPageActivity extends AdsBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);
		// The stored count is read and written back one higher; AdsTest sets an even value to get
		// an ad over the next screen.
		StatsPrefs.setLaunchCount(this, StatsPrefs.getLaunchCount(this) + 1);

		findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAd(new Intent(FirstPageActivity.this, ListPuzzleActivity.class));
			}
		});
		findViewById(R.id.helpButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstPageActivity.this, HelpActivity.class));
			}
		});
		findViewById(R.id.feedbackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.createFeedbackDialog(FirstPageActivity.this,
						getString(R.string.feedback), getString(R.string.app_name), null).show();
			}
		});
	}
}
