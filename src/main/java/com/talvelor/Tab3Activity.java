/*
 * Shows the 15x15 puzzles from the list15 extra in a grid, using the list_9x9 layout, and opens
 * the chosen one in MainActivity through startActivityWithAd. A completed checkbox saved in
 * StatsPrefs rebuilds the adapter, and onResume rebuilds it from the stored flag. A play button,
 * shown when a saved fill name exists, reopens the puzzle stored under the 15x15 key. Taps past
 * the unlocked range show a video or download dialog instead.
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

/**
 * lockedFrom adds 4 to the unlock credits, where the 13x13 list adds 8, and the video cap is
 * position 8 instead of 90.
 */
public class Tab3Activity extends AdsBaseActivity {
	PuzzleListAdapter adapter;
	Button playButton;
	CheckBox checkBox;
    GridView gridView;
    /**
     * Array from the list15 extra; every adapter built here takes it as its data.
     */
    String[] puzzleList;
    private boolean checked;
    Context context = null;

	/**
	 * Starts the finish transition and drops the adapter before the base back handling, which may
	 * still show a back ad.
	 */
	@Override
    public void onBackPressed() {

		try{
		 ActivityCompat.finishAfterTransition(this);
			adapter=null;
			System.gc();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}  
	    super.onBackPressed();
	}

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=this;

		setContentView(R.layout.list_9x9);
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		gridView = (GridView) findViewById(R.id.gridView);
		
		
		puzzleList = (String[]) getIntent().getSerializableExtra("list15");

		 try{

			 // If reading the preference throws, checked stays false.
			 checked=StatsPrefs.isCompleted(context);
			 checkBox.setChecked(checked);
		 }
			catch(Exception ex){ex.printStackTrace();}
		 adapter=new PuzzleListAdapter(this, puzzleList,checked,"15x15");
		 	 gridView.setAdapter(adapter);
		 	
		 	 gridView.refreshDrawableState();
		 	 checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					// Saving before rebuilding keeps the stored flag and the new adapter in step.
					checked=checkBox.isChecked();
					StatsPrefs.setCompleted(context, checked);
					gridView.invalidate();
					adapter=new PuzzleListAdapter(context, puzzleList,checked,"15x15");
					   gridView.setAdapter(adapter);
				
						}
						catch(Exception ex){ex.printStackTrace();}
				}
			});
		 	
	
			String savedCodeword=StatsPrefs.getFillName(context,"15x15");
			playButton = (Button) findViewById(R.id.playBtn);
			if(!savedCodeword.equals("")){
				playButton.setVisibility(View.VISIBLE);
				playButton.setText(getString(R.string.bookmart)+savedCodeword);
				playButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					try{
					PuzzleLoader puzzleLoader = new PuzzleLoader(context);
					// The id stored under the 15x15 key decides which puzzle opens, whatever name
					// the button shows.
					String storedId=StatsPrefs.getStringForKey(context, "15x15");
					Puzzle puzzle = puzzleLoader.loadPuzzleFromAsset(storedId);
				    Intent iLaunch = new Intent("android.intent.action.MAIN");
				    iLaunch.setComponent(new ComponentName(
							"com.talvelor",
							"com.talvelor.MainActivity"));

					
					iLaunch.putExtra("codewordObj", puzzle);

					startActivityWithAd(iLaunch);
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				
					}
				});
			}
			else{
				playButton.setVisibility(View.GONE);
			}
		 	 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					try{
						String l=adapter.getPuzzleType(position);
						String selectedID = adapter.getPuzzleId(position);
						// Locked puzzles: the first four after the unlocked ones can be opened with a video
						int lockedFrom = (int)(PuzzleListAdapter.getUnlockCredits(context)+4)-PuzzleListAdapter.hiddenCount;
						if ((position >= lockedFrom)
								&& l.equals("0")) {
							if (position < lockedFrom+4 && position <=8-PuzzleListAdapter.hiddenCount) {
								DialogHelper.createWatchVideoDialog(context, getString(R.string.watch_video)).show();
								gridView.invalidate();
							} else if (position<=8-PuzzleListAdapter.hiddenCount) {
								DialogHelper.createWatchVideoDialog(context, getString(R.string.bloccati_txt)).show();
							} else {
								DialogHelper.createDownloadDialog(context, getString(R.string.get_pro_txt)).show();
							}
						}
						else{
							Intent iLaunch = new Intent("android.intent.action.MAIN");
						    iLaunch.setComponent(new ComponentName(
										"com.talvelor",
										"com.talvelor.MainActivity"));
							PuzzleLoader puzzleLoader = new PuzzleLoader(parent.getContext());
							Puzzle puzzle = puzzleLoader.loadPuzzleFromAsset(selectedID);
							iLaunch.putExtra("codewordObj", puzzle);
							// Marks the puzzle's name with result "1" in config_fillNum.txt and
							// saves the fill for 15x15 before the launch.
							PuzzleFileStore puzzleFileStore = new PuzzleFileStore(parent.getContext(), "config_fillNum.txt", true);
							puzzleFileStore.updateEntryResult(puzzle.getName(), "1");
							StatsPrefs.saveFill(context, "15x15", selectedID,puzzle.getPuzzleId());
							startActivityWithAd(iLaunch);

					}
						
					}
					catch(Exception ex){ex.printStackTrace();}
				}
							
		});
	}
	@Override
	public void onResume(){
		super.onResume();
	    // Rereads the flag on each return and replaces the adapter, so a change made elsewhere
	    // shows here.
	    checked = StatsPrefs.isCompleted(context);
	    adapter = new PuzzleListAdapter(this, puzzleList, checked,"15x15");
	    checkBox.setChecked(checked);
	    gridView.invalidateViews();
	    gridView.invalidate();
	    gridView.setAdapter( adapter );
	}


}
