/*
 * Initialises the ad SDKs, then reconciles cached puzzle saves with the installed app version on
 * an AsyncTask worker and opens FirstPageActivity once that finishes. Reconciliation compares the
 * config's version line with "version:" plus app_version, and when they differ it checks each
 * saved puzzle against its asset definition. Saves whose solution changed are deleted, and the
 * rest are sorted into completed or started by their config state. The config is then rebuilt for
 * the new version and those states are written back into it.
 */
package com.talvelor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleFileStore;
import com.talvelor.storage.PuzzleLoader;
import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

import java.util.Vector;

public class MainSplashScreen extends Activity {
	
	/**
	 * Runs on the AsyncTask worker thread, so it touches file storage only and no views.
	 */
	private void syncPuzzleCache() {

		PuzzleFileStore fileStore = new PuzzleFileStore(this,
				"config_fillNum.txt", false);

		// A missing config, as on first install, leaves nothing to reconcile.
		if (fileStore.hasConfigFile()) {
			try {
				String storedVersion = fileStore.readVersionLine();
				// Starts true, so a differing stored line without "version" triggers a reset, and
				// a null or unparsable line throws below and is caught with the reset still
				// pending. Dots are stripped before comparing: "version:1.4" against "version:1.5"
				// gives 14 versus 15, so a reset.
				boolean needReset = true;
				String appVersion = "version:"
						+ getResources().getString(R.string.app_version);

				try {
					if (!appVersion.equals(storedVersion)) {
						if (storedVersion.contains("version")) {
							int appNumber = Integer.parseInt(appVersion.replace(
									"version:", "")
									.replace(".", ""));
							int storedNumber = Integer.parseInt(storedVersion
									.replace("version:", "").replace(".", ""));
							if (appNumber != storedNumber) {
								System.out.println("NEW RESET");
							} else {
								needReset = false;
							}
						}

					} else {
						needReset = false;
					}
				} catch (Exception e1) {

					e1.printStackTrace();
				}

				// Matching versions keep the existing cache and config untouched.
				if (!needReset) {
					return;
				}

				// States are read from the old config before rebuildConfig replaces it and are
				// written back afterwards, so these lists must be filled first.
				Vector<String> completedNames = new  Vector<String>();
				Vector<String> startedNames = new  Vector<String>();

				try {
					String[] puzzleFiles = fileStore
							.listFilesContaining(".txt");

					PuzzleLoader loader = new PuzzleLoader(this);

					for (String file : puzzleFiles) {
						Puzzle savedPuzzle = fileStore.loadObject(file);

						try {
							// Stored state of this puzzle in the config file
							String pstate = fileStore.findConfigValue(savedPuzzle
									.getLabel());
							Puzzle assetPuzzle = loader.loadPuzzleFromAsset(savedPuzzle
									.getLabel());

							// A changed solution in the asset makes the saved progress invalid, so
							// the save file is removed and its state is not carried over.
							if (!assetPuzzle.hasSameSolution(savedPuzzle)) {
								// puzzle definition has changed, delete cached
								// record
								fileStore.deleteFile(file);
							} else {
								// "2" marks a completed puzzle; any other non-null state counts as
								// started, and a null state throws and the puzzle is dropped from
								// both lists.
								if (pstate.equals("2")) {
									completedNames.add(assetPuzzle.getName());
								} else {
									startedNames.add(assetPuzzle.getName());
								}
								 
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} // for loop - puzzles
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Rebuilding stamps the new version, then completed puzzles get "2" and started
				// ones "1".
				fileStore.rebuildConfig(
						getResources().getString(R.string.app_version), false);
				if (completedNames.size() > 0) {
					for(int i=0; i<completedNames.size();i++){
						fileStore.updateEntryResult(completedNames.get(i), "2");
					}
				}
				for(int i=0; i<startedNames.size();i++){
					fileStore.updateEntryResult(startedNames.get(i), "1");
				}
			} // outer try - get config

			catch (Exception e) {
				try{
				e.printStackTrace();
				}catch(Exception e1){e1.printStackTrace();}
			}
		} // if has config
	} // syncPuzzle
	
	
	
	
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash_screen);
		StatsPrefs p = new StatsPrefs(this);
        try {
			// Initialisation failures are printed so the splash still proceeds to the sync.
			MobileAds.initialize(this);
			AppBrain.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
							
		// onPostExecute runs on the main thread after doInBackground returns, so the first page
		// opens only once the sync has finished, even when its errors were caught inside.
		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
			}
			
			@Override
			protected String doInBackground(String... params) {
				syncPuzzleCache();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				try{
				Intent intent = new Intent(getBaseContext(),
						FirstPageActivity.class);
				startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.execute();
	} 
}
