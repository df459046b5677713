/*
 * Shows the puzzle catalog as tabs, one per grid size, each tab hosting a list activity started by
 * an Intent that carries that size's array of puzzle names. The catalog comes from the config file
 * through PuzzleFileStore; if reading it throws, the config is rebuilt for the current app version
 * and read once more. The 13x13 and 15x15 tabs are added only on displays at least 600 pixels
 * wide. The selected tab index is kept in default shared preferences under "currentTab", written
 * in onPause and onSaveInstanceState and read back in onResume, while onRestart recreates the
 * activity so the tabs are built again from a fresh catalog read.
 */
package com.talvelor;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.talvelor.model.WordLists;
import com.talvelor.storage.PuzzleFileStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ListPuzzleActivity extends TabActivity {
	private TabHost tabHost;
	

	/**
	 * apply() writes asynchronously, so calling this from onPause does not block the UI thread on
	 * disk I/O.
	 */
	private void saveCurrentTab(int i) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		settings.edit().putInt("currentTab", i).apply();
	}


	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_puzzles);

		PuzzleFileStore fileStore = new PuzzleFileStore(this,
				"config_fillNum.txt", true);
		WordLists wordList = null;
		
		// A read failure, such as a missing or unreadable config, regenerates the config stamped
		// with app_version before the second read.
		try {
			wordList = fileStore.loadPuzzleCatalog();
		} catch (Exception e) {
			// Rebuild the catalog
			fileStore.rebuildConfig(
					getResources().getString(R.string.app_version), true);

			wordList = fileStore.loadPuzzleCatalog();

		}
		//------------------- AD MOB -------------------------------------------
    	adView = (AdView) this.findViewById(R.id.adView);
    	AdRequest.Builder builder = new AdRequest.Builder();
		// Registers one device ID as a test device, so ad requests from that device receive test
		// ads.
		builder.addTestDevice("F3FAF9453766C705A639BCAB7E8FA66B");
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);
	        
	        
		// TabActivity needs the layout to contain a TabHost with the framework id
		// android.R.id.tabhost.
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);

		

		TabHost.TabSpec tab9 = tabHost.newTabSpec("9x9");
		TabHost.TabSpec tab11 = tabHost.newTabSpec("11x11");
		TabHost.TabSpec tab13 = tabHost.newTabSpec("13x13");
		TabHost.TabSpec tab15 = tabHost.newTabSpec("Extra");

		// Add tabs to the TabHost to display.
		
		// 9x9
		
		if(wordList.getList9() != null){
			
			// The 9x9 tab is added only when the catalog has a 9x9 list, while the 11x11 tab below
			// is added regardless.
			tab9.setIndicator("9x9");
			Intent tab9Intent = new Intent(this,Tab0Activity.class);
			
			// The extra key matches the size, e.g. Tab0Activity reads "list9" and Tab1Activity
			// reads "list11".
			tab9Intent.putExtra("list9", wordList.getList9());
			tab9.setContent(tab9Intent);
			// A failing addTab is printed and skipped, so the tabs after it still get added but
			// take lower indices.
			try{
				tabHost.addTab(tab9);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// 11x11
		tab11.setIndicator("11x11");		
		Intent tab11Intent = new Intent(this,Tab1Activity.class);
		tab11Intent.putExtra("list11", wordList.getList11());
		tab11.setContent(tab11Intent);
		try{
			tabHost.addTab(tab11);
		}catch(Exception e){
			e.printStackTrace();
		}

		Display display = getWindowManager().getDefaultDisplay(); 
		// Width is in pixels: a 480-pixel-wide screen gets only the 9x9 and 11x11 tabs, a
		// 720-pixel one also gets 13x13 and, if its list is non-empty, 15x15.
		int width = display.getWidth();  // deprecated	
		
		if (width >= 600) {
			
			// 13x13
			
			tab13.setIndicator("13x13");
			Intent tab13Intent = new Intent(this,Tab2Activity.class);
			tab13Intent.putExtra("list13", wordList.getList13());
			tab13.setContent(tab13Intent);
			try{
				tabHost.addTab(tab13);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// 15x15
			tab15 = tabHost.newTabSpec("15x15");
			String[] puzzle15 = wordList.getList15();
			
			// Unlike 13x13, the 15x15 tab also needs a non-empty list.
			if(puzzle15 != null && puzzle15.length >0){
				tab15.setIndicator("15x15");
				Intent tab15Intent = new Intent(this, Tab3Activity.class);
				tab15Intent.putExtra("list15",	wordList.getList15());
				tab15.setContent(tab15Intent);
				try{
					tabHost.addTab(tab15);
				}catch(Exception e){
					e.printStackTrace();
				}
			}	
		}
		

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.games, menu);
		return true;
	}

	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		return false;
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		// Saving here lets onResume return to the same tab after the user leaves this screen.
		saveCurrentTab(getTabHost().getCurrentTab());
	}
	
	@Override
	public void onRestart() {
		// Rebuild the tabs when coming back to this screen
		super.onRestart();
		// Recreating runs onCreate again, so the catalog is read anew and every tab and its list
		// is rebuilt.
		recreate();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		try{
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Index 0 is the default when nothing was saved; any exception from restoring the tab
			// or resuming the ad is printed rather than propagated.
			getTabHost().setCurrentTab(settings.getInt("currentTab", 0));
			if (adView != null) {
				adView.resume();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The index goes both to preferences, which onResume reads, and to the saved-state bundle.
		saveCurrentTab(getTabHost().getCurrentTab());
		outState.putInt("currentTab", getTabHost().getCurrentTab());
	}
	
}
