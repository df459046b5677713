/*
 * Checks PuzzleFileStore's catalog file, which is built from the assets when missing and holds a
 * version line and one '*'-separated entry per puzzle ending in its result. The tests cover
 * updating a result, a failed update that leaves the file as it was, and rebuilding, which can
 * also delete save files from the internal files folder.
 */
package com.talvelor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvelor.model.WordLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PuzzleFileStoreTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private static final String NINE = "data_input/9x9/p01.txt";

	@Test
	public void missingCatalogIsBuiltFromTheAssetsWithEveryResultAtZero() {
		PuzzleFileStore store = new PuzzleFileStore(activity, "config_fillNum.txt", true);
		assertEquals("version:1.0", store.readVersionLine());
		WordLists lists = store.loadPuzzleCatalog();
		// The counts per size match the asset folders: 3, 2, 2 and 10 puzzles.
		assertEquals(3, lists.getList9().length);
		assertEquals(2, lists.getList11().length);
		assertEquals(2, lists.getList13().length);
		assertEquals(10, lists.getList15().length);
		assertEquals(NINE + "*40*9*Puzzle 1*0", lists.getList9()[0]);
	}

	@Test
	public void updateSetsTheResultAndNeverOverwritesACompletedOne() {
		PuzzleFileStore store = new PuzzleFileStore(activity, "config_fillNum.txt", true);
		int lines = store.readConfigLines().length;
		store.updateEntryResult(NINE, "1");
		assertEquals("1", store.findConfigValue(NINE));
		store.updateEntryResult(NINE, "2");
		store.updateEntryResult(NINE, "1");
		// Result 2 stays once it is set, and the later 1 is ignored.
		assertEquals("2", store.findConfigValue(NINE));
		assertEquals("0", store.findConfigValue("data_input/9x9/p02.txt"));
		// An update rewrites the matching entry in place, so the line count is unchanged.
		assertEquals(lines, store.readConfigLines().length);
	}

	@Test
	public void aFailedUpdateLeavesTheCatalogAsItWas() {
		PuzzleFileStore store = new PuzzleFileStore(activity, "config_fillNum.txt", true);
		store.updateEntryResult(NINE, "2");
		// Replaces the catalog with a single entry too short to hold a result.
		store.writeFile("config_fillNum.txt", "data_input/9x9/short.txt*40\n", true);
		String catalog = store.readConfigText();
		try {
			store.updateEntryResult("data_input/9x9/short.txt", "1");
		} catch (RuntimeException tooFewFields) {
		}
		assertEquals(catalog, store.readConfigText());

		// The catalog lives in the external files folder, and updating after it is deleted must
		// not throw.
		new File(activity.getExternalFilesDir(null), "config_fillNum.txt").delete();
		store.updateEntryResult(NINE, "1");
	}

	@Test
	public void rebuildResetsResultsAndDeletesSavesOnlyWhenAsked() {
		PuzzleFileStore store = new PuzzleFileStore(activity, "config_fillNum.txt", true);
		store.updateEntryResult(NINE, "2");
		store.saveObject("Puzzle 1_9.txt", "progress");
		store.rebuildConfig("1.0", false);
		assertEquals("0", store.findConfigValue(NINE));
		// Without the delete flag the save in the internal files folder survives, although results
		// reset to 0.
		assertTrue(new File(activity.getFilesDir(), "Puzzle 1_9.txt").exists());
		store.rebuildConfig("2.0", true);
		assertEquals("version:2.0", store.readVersionLine());
		assertFalse(new File(activity.getFilesDir(), "Puzzle 1_9.txt").exists());
	}
}
