/*
 * Checks PuzzleLoader reading one puzzle asset into a Puzzle and listing every puzzle in an asset
 * folder.
 */
package com.talvelor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.talvelor.model.Puzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLoaderTest {
	private final PuzzleLoader loader = new PuzzleLoader(Robolectric.buildActivity(Activity.class).get());

	@Test
	public void readsEveryFieldOfAPuzzleAsset() {
		Puzzle puzzle = loader.loadPuzzleFromAsset("data_input/11x11/p02.txt");
		assertEquals("data_input/11x11/p02.txt", puzzle.getName());
		assertEquals("11", puzzle.getSize());
		assertEquals("Puzzle 2", puzzle.getPuzzleId());
		assertEquals("1000", puzzle.getDifficulty());
		// The file name joins the puzzle id and the size: "Puzzle 2" and 11 give "Puzzle
		// 2_11.txt".
		assertEquals("Puzzle 2_11.txt", puzzle.getFileName());
		// 11 × 11 = 121 squares, in both the solution and the start.
		assertEquals(121, puzzle.getSolution().length);
		assertEquals(121, puzzle.getStart().length);
		for (int i = 0; i < 121; i++) {
			String start = puzzle.getStart()[i];
			// Every given square of the start must equal the solution, while blank squares are
			// single spaces.
			if (!start.equals(" ")) {
				assertEquals(puzzle.getSolution()[i], start);
			}
		}
	}

	@Test
	public void listsAFolderAndGivesNullForAMissingAsset() {
		assertEquals(10, loader.loadAssetPuzzles("data_input/15x15").length);
		// A missing folder gives an empty array, while a missing file gives null.
		assertEquals(0, loader.loadAssetPuzzles("data_input/none").length);
		assertNull(loader.loadPuzzleFromAsset("data_input/9x9/none.txt"));
	}
}
