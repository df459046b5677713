/*
 * Plays 9x9 puzzles through MainActivity with Robolectric. Each game starts from the intent the
 * 9x9 tab sends, so it carries the same Puzzle and config keys as a real tap. The expected slots
 * come from BoardAdapter.findWordSpans over the solution, and place() reaches each slot with board
 * taps as chooseSlot reads them before tapping the number. Squares are indexed row by row, index =
 * row * 9 + column, 81 in all; stored results are "1" once opened and "2" once solved.
 */
package com.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talvelor.grid.BoardAdapter;
import com.talvelor.model.Cell;
import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleFileStore;
import com.talvelor.storage.PuzzleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Config key of the first 9x9 puzzle, the one at tab position 0.
	 */
	private static final String P01 = "data_input/9x9/p01.txt";

	/** The intent the 9x9 tab starts the game with, for the puzzle at that position. */
	private static Intent openFromTab(int position) {
		Tab0Activity tab = ListsTest.openTab("9x9", Tab0Activity.class);
		ListsTest.grid(tab).performItemClick(null, position, position);
		return shadowOf(tab).getNextStartedActivity();
	}

	private static Puzzle puzzleOf(Intent intent) {
		return (Puzzle) intent.getSerializableExtra("codewordObj");
	}

	/** The solution's slots: each number with its span, across ones marked so. */
	private static Map<String, Cell> slots(Puzzle puzzle) {
		// The activity is only built, not set up, so no onCreate runs; it serves as the adapter's
		// Context.
		return new BoardAdapter(Robolectric.buildActivity(MainActivity.class).get(), puzzle)
				.findWordSpans(puzzle.getSolution(), 9);
	}

	/** The longest across number and its span. */
	private static Map.Entry<String, Cell> longestAcross(Puzzle puzzle) {
		return slots(puzzle).entrySet().stream().filter(e -> e.getValue().across)
				.max((a, b) -> a.getKey().length() - b.getKey().length()).get();
	}

	private static GridView board(MainActivity game) {
		return game.findViewById(R.id.boardGrid);
	}

	private static String[] cells(MainActivity game) {
		// Returns the adapter's own cell array, so reads see placements as they happen; callers
		// clone it to keep a snapshot.
		return ((BoardAdapter) board(game).getAdapter()).cells;
	}

	private static void tap(MainActivity game, int square) {
		// A null view is enough because the board listeners use only the position.
		board(game).performItemClick(null, square, square);
	}

	private static int numberPosition(MainActivity game, String number) {
		GridView list = game.findViewById(R.id.numberGrid);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list, i).getText().toString().equals(number)) {
				return i;
			}
		}
		throw new AssertionError(number + " not listed");
	}

	private static TextView text(GridView list, int position) {
		// A null convertView makes the adapter build a fresh item, so its text and paint flags
		// reflect the current enabled state.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private static void tapNumber(MainActivity game, String number) {
		GridView list = game.findViewById(R.id.numberGrid);
		int position = numberPosition(game, number);
		// The number listener reads rowTextView from the clicked view, so a real item view is
		// passed here, unlike the board taps.
		list.performItemClick(text(list, position), position, position);
	}

	private static boolean struck(MainActivity game, String number) {
		GridView list = game.findViewById(R.id.numberGrid);
		return (text(list, numberPosition(game, number)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	/** Chooses a number's slot as a player would, then places the number. */
	private static void place(MainActivity game, String[] solution, String number, Cell span) {
		if (!span.across) {
			// Tapping the square below first makes chosenSquare differ from span.start, so the
			// next tap is a fresh choice, which picks across whenever the square has an across
			// slot.
			tap(game, span.start + 9);
			tap(game, span.start);
			// True when a left or right neighbour in the same row is not a block; then the fresh
			// tap chose across, and a repeat tap on the same square switches to down. Example:
			// start 12 (row 1, column 3) with square 13 open: taps on 21 and 12 choose across, and
			// the third tap on 12 chooses down.
			boolean across = span.start % 9 > 0 && !solution[span.start - 1].equals("*")
					|| span.start % 9 < 8 && !solution[span.start + 1].equals("*");
			if (across) {
				tap(game, span.start);
			}
		} else {
			tap(game, span.start);
		}
		tapNumber(game, number);
	}

	@Test
	public void aPuzzlePlayedToTheEndIsMarkedCompleted() {
		Intent intent = openFromTab(0);
		Puzzle puzzle = puzzleOf(intent);
		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Every slot is filled in map order; checkBoard acts only once no square is blank, so the
		// solved dialog comes with the last placement.
		for (Map.Entry<String, Cell> slot : slots(puzzle).entrySet()) {
			place(game, puzzle.getSolution(), slot.getKey(), slot.getValue());
			assertTrue(slot.getKey(), struck(game, slot.getKey()));
		}
		assertEquals(0, ((BoardAdapter) board(game).getAdapter()).countWrongCells());
		// checkBoard stored "2" under the puzzle's name, which equals P01.
		assertEquals("2", new PuzzleFileStore(game, "config_fillNum.txt", true).findConfigValue(P01));
		// The solved dialog's view is a TextView holding the message.
		TextView message = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(game.getString(R.string.solved), message.getText().toString());
	}

	@Test
	public void aFullBoardWithWrongSquaresSaysHowMany() {
		Intent intent = openFromTab(0);
		Puzzle puzzle = puzzleOf(intent);
		Map.Entry<String, Cell> first = longestAcross(puzzle);
		Cell span = first.getValue();
		// Saved progress is the solution with the longest across slot blanked and one other square
		// made wrong, so placing that slot's number completes the board with exactly one wrong
		// square.
		String[] saved = puzzle.getSolution().clone();
		for (int i = span.start; i <= span.end; i++) {
			saved[i] = " ";
		}
		// The search starts 20 squares past the slot and steps forward, wrapping at 81, past
		// blocks and blanked squares; e.g. a span.end of 8 starts it at 28. The digit found is
		// raised by one modulo 10, so 9 becomes 0.
		int other = (span.end + 20) % 81;
		while (saved[other].equals("*") || saved[other].equals(" ")) {
			other = (other + 1) % 81;
		}
		saved[other] = String.valueOf((Integer.parseInt(saved[other]) + 1) % 10);
		Puzzle progress = puzzleOf(intent);
		progress.setStart(saved);
		// Written before the game opens so that onCreate loads it; the solution is unchanged, so
		// hasSameSolution accepts it.
		new PuzzleFileStore(Robolectric.buildActivity(MainActivity.class).get(), "config_fillNum.txt", true)
				.saveObject(puzzle.getFileName(), progress);

		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		place(game, puzzle.getSolution(), first.getKey(), span);
		// One wrong square gives this formatted message, and the stored result stays "1", the
		// value set when the tab opened the puzzle.
		assertEquals("1 squares are wrong.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1", new PuzzleFileStore(game, "config_fillNum.txt", true).findConfigValue(P01));
	}

	@Test
	public void aNumberOfAnotherLengthIsRefused() {
		Intent intent = openFromTab(0);
		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// With no slot chosen, the number is refused with the choose_slot toast.
		tapNumber(game, "92");
		assertEquals(game.getString(R.string.choose_slot), ShadowToast.getTextOfLatestToast());
		String[] before = cells(game).clone();
		// The tap chooses the longest across slot; the test relies on it not being two squares
		// long, so "92" fails the length check and nothing changes or gets struck.
		tap(game, longestAcross(puzzleOf(intent)).getValue().start);
		tapNumber(game, "92");
		assertEquals(game.getString(R.string.does_not_fit), ShadowToast.getTextOfLatestToast());
		assertEquals(String.join(",", before), String.join(",", cells(game)));
		assertFalse(struck(game, "92"));
	}

	@Test
	public void clearingASlotGivesItsNumberBack() {
		Intent intent = openFromTab(0);
		Map.Entry<String, Cell> across = longestAcross(puzzleOf(intent));
		Cell span = across.getValue();
		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		place(game, puzzleOf(intent).getSolution(), across.getKey(), span);
		assertTrue(struck(game, across.getKey()));
		// The long press lands on a square inside the slot; being a fresh square, chooseSlot picks
		// its across slot, clearSlot blanks it and strikePlacedNumbers gives the number back.
		board(game).getOnItemLongClickListener().onItemLongClick(board(game), null, span.start + 2, 0);
		assertFalse(struck(game, across.getKey()));
		assertEquals(" ", cells(game)[span.start + 2]);
	}

	@Test
	public void progressIsSavedOnPauseAndRestoredOnReopening() {
		Intent intent = openFromTab(0);
		// A down number of p01, so place() takes the down path.
		Cell span = slots(puzzleOf(intent)).get("53073909");
		assertFalse(span.across);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		place(controller.get(), puzzleOf(intent).getSolution(), "53073909", span);
		// Pausing runs onPause, which saves the board under the puzzle's file name.
		controller.pause().stop().destroy();

		MainActivity reopened = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("5", cells(reopened)[span.start]);
		assertEquals("9", cells(reopened)[span.end]);
		assertTrue(struck(reopened, "53073909"));
		// Each MainActivity onCreate raises the played count, and this test created two.
		assertEquals(2, StatsPrefs.getPlayedSinceOpened(reopened));
	}

	@Test
	public void upgradeKeepsMarksOfUnchangedSavesAndDeletesChangedOnes() throws Exception {
		Intent started = openFromTab(0);
		// p01 is opened and saved, so its result is "1"; p02 is saved and then marked "2".
		Robolectric.buildActivity(MainActivity.class, started).setup().pause();
		Intent completed = openFromTab(1);
		Robolectric.buildActivity(MainActivity.class, completed).setup().pause();
		MainActivity context = Robolectric.buildActivity(MainActivity.class, completed).get();
		PuzzleFileStore store = new PuzzleFileStore(context, "config_fillNum.txt", true);
		store.updateEntryResult("data_input/9x9/p02.txt", "2");
		// p03 is saved with an altered solution and marked "1", so its save no longer matches the
		// bundled puzzle.
		Puzzle changed = new PuzzleLoader(context).loadPuzzleFromAsset("data_input/9x9/p03.txt");
		changed.getSolution()[0] = "7";
		store.saveObject(changed.getFileName(), changed);
		store.updateEntryResult("data_input/9x9/p03.txt", "1");
		String[] lines = store.readConfigLines();
		// The first config line holds the version; an older one makes the splash upgrade the
		// store.
		lines[0] = "version:0.9";
		store.writeLines("config_fillNum.txt", lines, false);

		// The test waits until the splash starts the next screen, after its upgrade has run.
		HomeTest.awaitStarted(Robolectric.buildActivity(MainSplashScreen.class).setup().get());
		store = new PuzzleFileStore(context, "config_fillNum.txt", true);
		assertEquals("version:1.0", store.readVersionLine());
		// Unchanged saves keep their marks, while p03's mark is reset to "0" and its save is
		// removed.
		assertEquals("1", store.findConfigValue(P01));
		assertEquals("2", store.findConfigValue("data_input/9x9/p02.txt"));
		assertEquals("0", store.findConfigValue("data_input/9x9/p03.txt"));
		assertEquals(null, store.loadObject(changed.getFileName()));
	}
}
