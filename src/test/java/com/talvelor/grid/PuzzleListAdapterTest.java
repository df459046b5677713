/*
 * Checks how PuzzleListAdapter turns '*'-separated catalog entries into rows: which entries it
 * keeps, which status and difficulty icons and title suffixes each row shows, and what it records
 * about completed puzzles when they are hidden. Rows are drawn through getView and read by view
 * id.
 */
package com.talvelor.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelor.R;
import com.talvelor.StatsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleListAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Builds path*level*size*title*type; for example, entry(2, "66", "9", "1") gives
	 * data_input/9x9/p2.txt*66*9*Puzzle 2*1.
	 */
	private static String entry(int n, String level, String size, String type) {
		return "data_input/" + size + "x" + size + "/p" + n + ".txt*" + level + "*" + size + "*Puzzle " + n + "*" + type;
	}

	private View row(PuzzleListAdapter adapter, int position) {
		return adapter.getView(position, null, new GridView(activity));
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.puzzle_title)).getText().toString();
	}

	private static int icon(View row, int id) {
		// Reads, through Robolectric's shadow, which drawable resource the ImageView was set from.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void parsesEntriesSkippingBrokenOnesWithStatusAndDifficultyIcons() {
		PuzzleListAdapter adapter = new PuzzleListAdapter(activity, new String[] {
				entry(1, "65", "9", "0"), "broken*entry", entry(2, "66", "9", "1"),
				entry(3, "150", "9", "2"), entry(4, "1000", "9", "0")}, false, "9x9");
		// The two-field entry is skipped, so the entries after it move up one position and index 1
		// is p2.
		assertEquals(4, adapter.getCount());
		assertEquals("data_input/9x9/p2.txt", adapter.getPuzzleId(1));
		assertEquals("1", adapter.getPuzzleType(1));
		// Types 0, 1 and 2 give the get_app, edit and done icons. Levels 65, 66, 150 and 1000 give
		// easy, medium, hard and super hard, so 65 and 66 fall on either side of a boundary.
		int[] status = {R.drawable.ic_action_get_app, R.drawable.ic_editor_mode_edit, R.drawable.ic_action_done, R.drawable.ic_action_get_app};
		int[] difficulty = {R.drawable.ic_easy, R.drawable.ic_medium, R.drawable.ic_hard, R.drawable.ic_super_hard};
		for (int i = 0; i < 4; i++) {
			View row = row(adapter, i);
			assertEquals("Puzzle " + (i + 1), title(row));
			assertEquals(status[i], icon(row, R.id.puzzle_status_image));
			assertEquals(difficulty[i], icon(row, R.id.puzzle_type_image));
		}
	}

	@Test
	public void hidingCompletedCountsThemAndKeepsUnlockCreditsAboveThem() {
		PuzzleListAdapter adapter = new PuzzleListAdapter(activity, new String[] {
				entry(1, "40", "9", "2"), entry(2, "40", "9", "0"), entry(3, "40", "9", "2")}, true, "9x9");
		// Both type-2 entries are hidden, leaving one row; the static hiddenCount and the
		// fill_completed_9x9 preference each record 2.
		assertEquals(1, adapter.getCount());
		assertEquals(2, PuzzleListAdapter.hiddenCount);
		assertEquals(2, activity.getSharedPreferences("stats_fillitnum_free", Context.MODE_PRIVATE)
				.getLong("fill_completed_9x9", 0));
		row(adapter, 0);
		// The credits are read after row 0 has been drawn.
		assertEquals(4, PuzzleListAdapter.getUnlockCredits(activity));
	}

	@Test
	public void windowsMarkUnlockableLockedAndFullVersionPuzzlesBySize() {
		StatsPrefs.setVideoWatched(activity, 1);
		String[] entries = new String[18];
		for (int i = 0; i < 17; i++) {
			// The 13x13 entries 0–16 are all type 0 except 13, which is type 1; entry 17 is a
			// 15x15 puzzle in a 13x13 list.
			entries[i] = entry(i, "40", "13", i == 13 ? "1" : "0");
		}
		entries[17] = entry(17, "40", "15", "0");
		PuzzleListAdapter adapter = new PuzzleListAdapter(activity, entries, false, "13x13");
		// With one video watched, 12 and 15 are unlockable and 16 is locked; the type-1 puzzle 13
		// shows no suffix, and entry 17, of another size, shows full version.
		assertEquals("Puzzle 11", title(row(adapter, 11)));
		assertEquals("Puzzle 12 (unlockable)", title(row(adapter, 12)));
		assertEquals("Puzzle 13", title(row(adapter, 13)));
		assertEquals("Puzzle 15 (unlockable)", title(row(adapter, 15)));
		assertEquals("Puzzle 16 (locked)", title(row(adapter, 16)));
		assertEquals("Puzzle 17 (full version)", title(row(adapter, 17)));
	}
}
