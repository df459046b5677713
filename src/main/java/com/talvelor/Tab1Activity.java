/*
 * Shows the 11x11 puzzle names passed in the "list11" extra as a grid through PuzzleListAdapter,
 * reusing the list_9x9 layout, with a checkbox whose state StatsPrefs persists. The adapter takes
 * that flag when it is constructed, so a new adapter is installed on every toggle and in onResume.
 * A bookmark button reopens the puzzle last recorded for "11x11" by StatsPrefs.saveFill. Tapping a
 * cell either shows a dialog for a locked cell or loads the puzzle from assets, marks it started
 * in the config, records it as the bookmark and launches MainActivity with the Puzzle as the
 * "codewordObj" extra.
 */
package com.talvelor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;

import com.talvelor.grid.PuzzleListAdapter;
import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleFileStore;
import com.talvelor.storage.PuzzleLoader;

public class Tab1Activity extends AdsBaseActivity {
	/**
	 * Holds this activity once onCreate runs, for use inside the listeners.
	 */
	Context context = null;
	GridView gridView;
	Button playButton;
	CheckBox checkBox;
	PuzzleListAdapter adapter;
	String[] puzzleList;
	/**
	 * Mirrors the checkbox and StatsPrefs.isCompleted, and is passed to each new adapter.
	 */
	private boolean checked;

	@Override
	public void onBackPressed() {
		try {
			// Errors from the transition finish are ignored so that super.onBackPressed still
			// runs.
			ActivityCompat.finishAfterTransition(this);
		} catch (Exception e) {
		}
		super.onBackPressed();
	
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.list_9x9);
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		gridView = (GridView) findViewById(R.id.gridView);
		// ListPuzzleActivity puts this array in the Intent under "list11".
		puzzleList = (String[]) getIntent().getSerializableExtra("list11");

		// set UI state according to app preferences
		try {
			checked = StatsPrefs.isCompleted(context);
			checkBox.setChecked(checked);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The "11x11" size key goes to the adapter along with the list and the checkbox flag.
		adapter = new PuzzleListAdapter(this, puzzleList, checked, "11x11");
		gridView.setAdapter(adapter);
		gridView.refreshDrawableState();

		// If is checkbox done
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// is the view now checked?
					if (checkBox.isChecked()) {
						checked = true;
					} else {
						checked = false;
					}
					// The preference is saved before the adapter is rebuilt, so onResume later
					// restores the same state.
					StatsPrefs.setCompleted(context, checked);
					gridView.invalidate();
					adapter = new PuzzleListAdapter(context, puzzleList,
							checked, "11x11");

					gridView.setAdapter(adapter);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		String fillPuzzle = StatsPrefs.getFillName(context,"11x11");
		playButton = (Button)findViewById(R.id.playBtn);
		// An empty bookmark name hides the button.
		if(!fillPuzzle.equals("")){
			playButton.setVisibility(View.VISIBLE);
			playButton.setText(getString(R.string.bookmart)+fillPuzzle);
			
			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
						PuzzleLoader loader = new PuzzleLoader(context);
						// Loads the asset puzzle whose id StatsPrefs holds under the "11x11" key,
						// the key saveFill writes below; this handler has no try block, so an
						// exception here propagates out of onClick.
						String id = StatsPrefs.getStringForKey(context,"11x11");
						Puzzle codeword = loader
								.loadPuzzleFromAsset(id);
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setComponent(new ComponentName(
								"com.talvelor",
								"com.talvelor.MainActivity"));
						intent.putExtra("codewordObj", codeword);
						startActivityWithAd(intent);
					
				}
			});
		}else{
			playButton.setVisibility(View.GONE);
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int i,
					long ID) {
				try {
					String key = adapter.getPuzzleType(i);
					String value = adapter.getPuzzleId(i);
					// With zero unlock credits and hiddenCount 0, sum is 12: cells 0 to 11 always
					// open, and type "0" cells at 12 to 15 show the watch-video dialog, 16 to 160
					// the locked dialog, and above 160 the download dialog. With hiddenCount 2,
					// the bounds shift to 10 and 158.
					int sum = (int) (PuzzleListAdapter.getUnlockCredits(context) + 12) - PuzzleListAdapter.hiddenCount;
					if (i >= sum && key.equals("0")) {
						if(i < sum+4 && i <= 160-PuzzleListAdapter.hiddenCount){
							DialogHelper.createWatchVideoDialog(context, getString(R.string.watch_video)).show();
							gridView.invalidate();
						}else if(i > 160-PuzzleListAdapter.hiddenCount){
							DialogHelper.createDownloadDialog(context, getString(R.string.get_pro_txt)).show();
							gridView.invalidate();
						}else{
							DialogHelper.createWatchVideoDialog(context, getString(R.string.bloccati_txt)).show();
							gridView.invalidate();
						}
						
					} else {
						// The Intent names MainActivity explicitly by package and class.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setComponent(new ComponentName(
								"com.talvelor",
								"com.talvelor.MainActivity"));
						PuzzleLoader loader = new PuzzleLoader(
								parent.getContext());
						Puzzle codeword = loader.loadPuzzleFromAsset(value);
						intent.putExtra("codewordObj", codeword);
						
						// Marking the puzzle started ("1") and saving the bookmark share the outer
						// try, so a failure here is printed and the puzzle is not launched.
						PuzzleFileStore fileStore = new PuzzleFileStore(
								parent.getContext(),
								"config_fillNum.txt", true);
						String label = codeword.getName();
						fileStore.updateEntryResult(label, "1");
						StatsPrefs.saveFill(context, "11x11", value,
								codeword.getPuzzleId());
						
						startActivityWithAd(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}); 
	} // onCreate

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the preference and installs a new adapter, so the grid matches the current flag
		// after returning from a puzzle.
		checked = StatsPrefs.isCompleted(context);
		adapter = new PuzzleListAdapter(this, puzzleList, checked, "11x11");
		checkBox.setChecked(checked);
		gridView.invalidateViews();
		gridView.invalidate();
		gridView.setAdapter(adapter);
	}

}
