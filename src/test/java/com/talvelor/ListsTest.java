/*
 * Tests the puzzle list screen and its tabs, and holds the helpers that GameTest and LocksTest use
 * to reach a tab. Each tab's activity receives its puzzle names as a string-array extra ("list9",
 * "list11" and so on) in the intent its TabSpec holds. The tests read list sizes there and start
 * tab activities with that same intent. The catalog config_fillNum.txt sits in external files
 * storage and also keeps each puzzle's result.
 */
package com.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TabHost;

import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleFileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	static ListPuzzleActivity openLists() {
		return Robolectric.buildActivity(ListPuzzleActivity.class).setup().get();
	}

	/** The layout's TabHost, which holds the tabs; Robolectric's getTabHost() gives another one. */
	static TabHost tabs(ListPuzzleActivity lists) {
		return lists.findViewById(android.R.id.tabhost);
	}

	static Intent tabIntent(ListPuzzleActivity lists, String tag) {
		return shadowOf(shadowOf(tabs(lists)).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Starts a tab's activity with exactly the intent its TabSpec holds, as the TabHost would. */
	static <T extends Activity> T openTab(String tag, Class<T> tabClass) {
		// A new list screen is set up on each call, so the tab's intent reflects the stored state
		// at that moment; the idle then runs work the tab posted to the main looper.
		T tab = Robolectric.buildActivity(tabClass, tabIntent(openLists(), tag)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	static GridView grid(Activity tab) {
		return tab.findViewById(R.id.gridView);
	}

	static Puzzle clickPuzzle(Activity tab, int position) {
		grid(tab).performItemClick(null, position, position);
		Intent started = shadowOf(tab).getNextStartedActivity();
		// Fails at once if the click started anything but the game.
		assertEquals("com.talvelor.MainActivity", started.getComponent().getClassName());
		return (Puzzle) started.getSerializableExtra("codewordObj");
	}

	static boolean logged(String tag, String text) {
		// Prefix match on the messages logged under the tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(text));
	}

	@Test
	public void narrowScreenShowsTwoTabsFromTheBuiltCatalogAndLoadsTheBanner() {
		ListPuzzleActivity lists = openLists();
		// Opening the lists writes the catalog; the asset counts are three 9x9 and two 11x11
		// puzzles.
		assertTrue(new File(lists.getExternalFilesDir(null), "config_fillNum.txt").exists());
		assertEquals(3, tabIntent(lists, "9x9").getStringArrayExtra("list9").length);
		assertEquals(2, tabIntent(lists, "11x11").getStringArrayExtra("list11").length);
		// The default narrow screen has no 13x13 tab.
		assertNull(shadowOf(tabs(lists)).getSpecByTag("13x13"));
		assertTrue(logged("AdMob", "banner loaded"));
	}

	/**
	 * A wide configuration adds the 13x13 and 15x15 tabs.
	 */
	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void wideScreenAddsTheLargerTabs() {
		ListPuzzleActivity lists = openLists();
		assertEquals(2, tabIntent(lists, "13x13").getStringArrayExtra("list13").length);
		assertEquals(10, tabIntent(lists, "15x15").getStringArrayExtra("list15").length);
	}

	@Test
	public void unreadableCatalogIsRebuilt() {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		// A directory is created at the catalog's path, so it cannot be read as a file; the tab
		// must still list three puzzles.
		assertTrue(new File(context.getExternalFilesDir(null), "config_fillNum.txt").mkdirs());
		assertEquals(3, tabIntent(openLists(), "9x9").getStringArrayExtra("list9").length);
	}

	@Test
	public void chosenTabIsStoredAndRestored() {
		ActivityController<ListPuzzleActivity> first = Robolectric.buildActivity(ListPuzzleActivity.class).setup();
		// The chosen tab outlives the screen's destruction and is selected again when the lists
		// reopen.
		first.get().getTabHost().setCurrentTab(1);
		first.pause().stop().destroy();
		assertEquals(1, openLists().getTabHost().getCurrentTab());
	}

	@Test
	public void openingAPuzzleMarksItStartedAndBookmarksIt() {
		Tab0Activity tab = openTab("9x9", Tab0Activity.class);
		Puzzle puzzle = clickPuzzle(tab, 0);
		assertEquals("data_input/9x9/p01.txt", puzzle.getName());
		// Opening marks the puzzle "1" and keeps its display name as the 9x9 bookmark.
		assertEquals("1", new PuzzleFileStore(tab, "config_fillNum.txt", true).findConfigValue(puzzle.getName()));
		assertEquals("Puzzle 1", StatsPrefs.getFillName(tab, "9x9"));
	}

	@Test
	public void resumeButtonReopensTheBookmarkedPuzzle() {
		// Opening position 1 bookmarks p02; reopening the tab shows the bookmark on a visible
		// resume button that starts that puzzle.
		clickPuzzle(openTab("11x11", Tab1Activity.class), 1);
		Tab1Activity tab = openTab("11x11", Tab1Activity.class);
		Button resume = tab.findViewById(R.id.playBtn);
		assertEquals(View.VISIBLE, resume.getVisibility());
		assertEquals("Resume: Puzzle 2", resume.getText().toString());
		resume.performClick();
		Puzzle puzzle = (Puzzle) shadowOf(tab).getNextStartedActivity().getSerializableExtra("codewordObj");
		assertEquals("data_input/11x11/p02.txt", puzzle.getName());
	}

	@Test
	public void hideCompletedHidesThemInEveryTab() {
		Tab0Activity nine = openTab("9x9", Tab0Activity.class);
		// p02 is marked completed and the tab reopened; the hide box then drops it from the 9x9
		// grid, and its checked state carries over to the 11x11 tab.
		new PuzzleFileStore(nine, "config_fillNum.txt", true).updateEntryResult("data_input/9x9/p02.txt", "2");
		nine = openTab("9x9", Tab0Activity.class);
		assertEquals(3, grid(nine).getAdapter().getCount());
		nine.findViewById(R.id.checkBox1).performClick();
		assertEquals(2, grid(nine).getAdapter().getCount());
		Tab1Activity eleven = openTab("11x11", Tab1Activity.class);
		assertTrue(((CheckBox) eleven.findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void backLeavesTheList() {
		Tab1Activity tab = openTab("11x11", Tab1Activity.class);
		// Back finishes the tab activity itself.
		tab.onBackPressed();
		assertTrue(tab.isFinishing());
	}
}
