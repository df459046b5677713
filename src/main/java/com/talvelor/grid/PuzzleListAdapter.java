/*
 * Turns raw puzzle entries into parallel arrays of rows for a list, each row showing a title, a
 * status icon and a difficulty icon. Each entry is split on "*", with field 0 the id, 1 the number
 * that picks the difficulty icon, 2 the value kept in levels, 3 the title and 4 the status.
 * Entries with status "2" are counted, and the count is saved to StatsPrefs for the grid size;
 * they are hidden when requested. The static hiddenCount ties the constructor to getView, which
 * combines it with unlock credits from StatsPrefs to mark status "0" rows as unlockable, bloccato
 * or pro_only.
 */
package com.talvelor.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelor.R;
import com.talvelor.StatsPrefs;

import java.util.Vector;

public class PuzzleListAdapter extends BaseAdapter {

	private final Context context;
	private String[] titles;
	private String[] levels;
	private String[] puzzleIds;
	private String[] puzzleTypes;
	private String[] rawEntries;
	private int[] statusImages;
	private int[] typeImages;

	/**
	 * Set by the most recent constructor and read by every getView, so all instances share it.
	 */
	public static int hiddenCount = 0;

	/**
	 * Level 65 or less is easy, 66 to 149 is medium, and 150 or more is hard.
	 */
	private static int easyMax = 65;
	private static int mediumMax = 150;

	public PuzzleListAdapter(Context context, String[] rawentries,
			boolean hideCompleted, String gridSize) {

		this.context = context;

		int length = rawentries.length;

		Vector<Integer> l_statusImage = new Vector<Integer>();
		Vector<Integer> l_typeImage = new Vector<Integer>();
		Vector<String> l_titles = new Vector<String>();
		Vector<String> l_levels = new Vector<String>();
		Vector<String> l_ids = new Vector<String>();
		Vector<String> l_type = new Vector<String>();

		rawEntries = new String[length];

		// Reset here so the count covers only the entries of this list.
		hiddenCount = 0;

		int j = 0;
		int totalCompleted = 0;

		for (int i = 0; i < length; i++) {

			try {

				rawEntries[i] = rawentries[i];
				// The pattern "[*]" matches a literal asterisk; an entry with fewer than five
				// fields throws, is printed, and adds no row.
				String[] vals = rawEntries[i].split("[*]");

				String level = vals[1];
				String p_type = vals[4];

				if (p_type.equals("2")) {
					
					// Counted before the hide check, so the saved total includes hidden rows.
					++totalCompleted;
					
					if (hideCompleted) {
						++hiddenCount;
						continue;
					}
				}

				l_titles.add(j, vals[3]);
				l_ids.add(j, vals[0]);

				l_levels.add(j, vals[2]);

				l_type.add(j, p_type);

				if (p_type.equals("0"))
					l_statusImage.add(j,
							R.drawable.ic_action_get_app); // downloadable
				else if (p_type.equals("1"))
					l_statusImage.add(j,
							R.drawable.ic_editor_mode_edit); // ready
				else
					l_statusImage.add(j,
							R.drawable.ic_action_done); // completed

				// The level "1000" gets its own icon before any parsing; for example "70" parses
				// to 70 and gets the medium icon, and "150" gets the hard one.
				if (level.equals("1000")) {
					l_typeImage.add(R.drawable.ic_super_hard);
				} else {
					int type = Integer.valueOf(level);
					if (type <= easyMax)
						l_typeImage.add(R.drawable.ic_easy);
					else if (type >= (easyMax + 1) && type < mediumMax)
						l_typeImage.add(R.drawable.ic_medium);
					else
						l_typeImage.add(R.drawable.ic_hard);
				}

				++j;

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
			
		// Saved under gridSize even when completed rows are hidden from the list.
		StatsPrefs.setFillCompleted(context, gridSize, totalCompleted);

		// The row count comes from the status image list, which gets one entry for every row kept.
		length = l_statusImage.size();
		titles = l_titles.toArray(new String[l_titles.size()]);
		levels = l_levels.toArray(new String[l_levels.size()]);
		puzzleIds = l_ids.toArray(new String[l_ids.size()]);
		puzzleTypes = l_type
				.toArray(new String[l_type.size()]);

		statusImages = new int[length];
		typeImages = new int[length];

		for (int i = 0; i < length; i++) {
			statusImages[i] = l_statusImage.get(i);
			try {
				typeImages[i] = l_typeImage.get(i);
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Four credits per watched video, for example 3 videos give 12.
	 */
	public static long getUnlockCredits(Context context)	{
		
		long totalEligibleUnlock = StatsPrefs.getVideoWatched(context);
		
		return totalEligibleUnlock*4;
	}
	
	public String getPuzzleId(int int_Pos) {
		return puzzleIds[int_Pos];
	}

	public String getPuzzleType(int int_Pos) {
		return puzzleTypes[int_Pos];
	}

	@Override
	public int getCount() {
		return statusImages.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {

		LinearLayout container;
		TextView title;
		ImageView statusImage;
		ImageView typeImage;
	}

	/**
	 * Shared by all getView calls and replaced on each one, so it is valid only during the current
	 * call.
	 */
	ViewHolder holder;

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.puzzle_grid, null);

            holder.title = (TextView) convertView
                    .findViewById(R.id.puzzle_title);
            holder.statusImage = (ImageView) convertView
                    .findViewById(R.id.puzzle_status_image);
            holder.typeImage = (ImageView) convertView
                    .findViewById(R.id.puzzle_type_image);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.mainLinearLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even and odd rows get different background colours.
        if (position%2 == 0)
        	holder.container.setBackgroundColor(Color.rgb(246, 242, 242)); // background
        else
        	holder.container.setBackgroundColor(Color.rgb(0, 255, 255)); // background

        holder.typeImage.setImageResource(typeImages[position]);
        holder.title.setText(titles[position]);
        holder.statusImage.setImageResource(statusImages[position]);
        
        // The tag on the status icon carries the puzzle id for whatever handles a click on it.
        holder.statusImage.setTag(puzzleIds[position]);

        String l_level = levels[position];
        long l_watch = getUnlockCredits(context);
        holder.title.setTextColor(Color.BLACK);
        String pType = this.puzzleTypes[position];
        
        // keep the unlock credits above the number of hidden puzzles
        while (l_watch <= PuzzleListAdapter.hiddenCount) {
        	
        	
        	// Raises the stored video count by one each pass until credits exceed hiddenCount:
        	// with 10 hidden and 0 videos, credits go 0, 4, 8, 12 and 3 is stored.
        	long videoWatched = StatsPrefs.getVideoWatched(context);
        	videoWatched = videoWatched + 1;
        	StatsPrefs.setVideoWatched(context, videoWatched);
        	
        	l_watch = getUnlockCredits(context);
        }
        
        // With 12 credits and 10 hidden this gives min 34 and max 190; these defaults stay for
        // every level except "11", "13" and "15".
        long l_watch_min = (l_watch - PuzzleListAdapter.hiddenCount)+32;
		long l_watch_max = 200 - PuzzleListAdapter.hiddenCount;
		
		// Only status "0" rows are relabelled, and the level value picks the offset and upper
		// bound.
		if (pType.equals("0"))	{
			if (l_level.equals("9")) {
				l_watch_min = (l_watch - PuzzleListAdapter.hiddenCount)+32;
				l_watch_max = 200 - PuzzleListAdapter.hiddenCount;
			} 
		
			if (l_level.equals("11")) {
				l_watch_min = (l_watch - PuzzleListAdapter.hiddenCount)+12;
				l_watch_max = 160 - PuzzleListAdapter.hiddenCount;
			} 	
			
			if (l_level.equals("13"))	{
				l_watch_min = (l_watch - PuzzleListAdapter.hiddenCount)+8;
				l_watch_max = 90 - PuzzleListAdapter.hiddenCount;
			}
			
			if (l_level.equals("15"))	{
				l_watch_min = (l_watch - PuzzleListAdapter.hiddenCount)+4;
				l_watch_max = 8 - PuzzleListAdapter.hiddenCount;
			}
			
			// Rows from min to min+3 are blue and unlockable, later rows up to max are gray and
			// bloccato, and rows past max are red and pro_only; earlier rows stay black.
			if (position >= l_watch_min && position <= l_watch_max)	{
				if ( position < (l_watch_min+4))	{
					holder.title.setTextColor(Color.BLUE);
					holder.title.setText(String.format("%s%s", titles[position], this.context.getString(R.string.unlockable)));
				} else {
					holder.title.setTextColor(Color.GRAY);
					holder.title.setText(String.format("%s%s", titles[position], this.context.getString(R.string.bloccato)));
				}
			} else if (position > l_watch_max) {
				holder.title.setTextColor(Color.RED);
				holder.title.setText(String.format("%s%s", titles[position], this.context.getString(R.string.pro_only)));
			}
		}

        return convertView;
    }

}
