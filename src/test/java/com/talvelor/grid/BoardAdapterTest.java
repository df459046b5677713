/*
 * Checks BoardAdapter on the 4×4 puzzle drawn below, with '*' marking blocks, then checks the word
 * finder against every puzzle shipped in the assets. Each test builds its own board through
 * board(), so no writes carry over from one test to another.
 */
package com.talvelor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvelor.model.Cell;
import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BoardAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	// 1 2 3 *
	// 4 * 5 6
	// 7 8 9 0
	// * 1 * 2
	private static final String[] SOLUTION = "1,2,3,*,4,*,5,6,7,8,9,0,*,1,*,2".split(",");

	private BoardAdapter board() {
		Puzzle puzzle = new Puzzle("test");
		puzzle.setSolution(SOLUTION);
		// Letter squares start as a single space, and the blocks sit where the solution has them.
		puzzle.setStart(" , , ,*, ,*, , , , , , ,*, ,*, ".split(","));
		return new BoardAdapter(activity, puzzle);
	}

	private static String row(BoardAdapter board, int from, int to) {
		// Joins the cells from..to inclusive, read straight from the board's array.
		return String.join("", Arrays.copyOfRange(board.cells, from, to + 1));
	}

	@Test
	public void spansAtASquareGiveItsAcrossAndDownSlots() {
		// Square 6 runs across 6–7 ("56") and down 2, 6, 10 ("359") with step 4. Square 4 meets
		// the block at 5, so its one-letter across run is null.
		Cell[] spans = board().findWordSpansAt(6, 4);
		assertEquals(6, spans[0].start);
		assertEquals(7, spans[0].end);
		assertEquals(2, spans[1].start);
		assertEquals(10, spans[1].end);
		spans = board().findWordSpansAt(4, 4);
		assertNull(spans[0]);
		assertEquals(0, spans[1].start);
		assertEquals(8, spans[1].end);
	}

	@Test
	public void placesWhereItFitsAndRefusesAConflictWritingNothing() {
		BoardAdapter board = board();
		assertTrue(board.fillRange(0, 2, "123"));
		assertEquals("123", row(board, 0, 2));
		// Square 2 already holds 3, so "459" clashes there; square 6 stays blank, so nothing is
		// written until the whole word has been checked.
		assertFalse(board.fillRangeStep(2, 10, "459", 4));
		assertEquals(" ", board.getCell(6));
		assertTrue(board.fillRangeStep(2, 10, "359", 4));
		assertEquals("5", board.getCell(6));
		assertEquals("9", board.getCell(10));
	}

	@Test
	public void anUpperCaseWordIsWrittenAsTheCheckReadsIt() {
		BoardAdapter board = board();
		assertTrue(board.fillRange(0, 2, "ABC"));
		// Square 0 holds "a", yet "AXY" fits: letters are compared and stored in lower case.
		assertTrue(board.fillRangeStep(0, 8, "AXY", 4));
		assertEquals("abc", row(board, 0, 2));
		assertEquals("y", board.getCell(8));
	}

	@Test
	public void clearingBlanksTheSlotButKeepsBlocks() {
		BoardAdapter board = board();
		board.setCellValues(SOLUTION);
		board.clearRange(1, 3);
		board.clearRangeStep(7, 15, 4);
		assertEquals("1  *", row(board, 0, 3));
		assertEquals(" ", board.getCell(11));
		assertEquals("*", board.getCell(12));
	}

	@Test
	public void countsOnlyFilledWrongSquares() {
		BoardAdapter board = board();
		// Only the last 1 differs from the solution's 7890, and blank squares elsewhere are not
		// counted as wrong.
		board.fillRange(8, 11, "7891");
		assertEquals(1, board.countWrongCells());
		board.setCellValues(SOLUTION);
		assertEquals(0, board.countWrongCells());
	}

	@Test
	public void wordsOnTheBoardAreWholeRunsWithTheirSpans() {
		BoardAdapter board = board();
		// Words are runs of two or more letters between blocks or edges; single squares such as 4
		// and 13 are left out.
		Map<String, Cell> words = board.findWordSpans(SOLUTION, 4);
		assertEquals(new HashSet<>(Arrays.asList("123", "56", "7890", "147", "81", "359", "602")), words.keySet());
		assertEquals(8, words.get("147").end);
		assertEquals(15, words.get("602").end);
		assertEquals(11, words.get("7890").end);

		String[] gap = SOLUTION.clone();
		gap[9] = " ";
		gap[4] = " ";
		// A run with any blank square is dropped whole: blanking square 9 removes "7890" and "81"
		// rather than leaving "90", and blanking square 4 removes "147".
		words = board.findWordSpans(gap, 4);
		assertEquals(new HashSet<>(Arrays.asList("123", "56", "359", "602")), words.keySet());
	}

	@Test
	public void everyShippedPuzzleListsExactlyTheRunsOfItsSolution() throws Exception {
		PuzzleLoader loader = new PuzzleLoader(activity);
		for (String size : new String[] {"9x9", "11x11", "13x13", "15x15"}) {
			for (Puzzle puzzle : loader.loadAssetPuzzles("data_input/" + size)) {
				int n = Integer.parseInt(puzzle.getSize());
				BoardAdapter board = new BoardAdapter(activity, puzzle);
				assertEquals(puzzle.getName(), new HashSet<>(Arrays.asList(puzzle.getParole())),
						board.findWordSpans(puzzle.getSolution(), n).keySet());
				// The map is keyed by word, so a word listed twice in the puzzle fails this size
				// check.
				assertEquals(puzzle.getName(), puzzle.getParole().length, board.findWordSpans(puzzle.getSolution(), n).size());
			}
		}
	}
}
