package com.talvelor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelor.grid.BoardAdapter;
import com.talvelor.grid.NumberGridAdapter;
import com.talvelor.model.Cell;
import com.talvelor.model.MyGridView;
import com.talvelor.model.Puzzle;
import com.talvelor.storage.PuzzleFileStore;

/**
 * The game screen: the board, and under it the puzzle's numbers grouped by length. A tap on a
 * square chooses its across slot (or down, where there is none; a second tap switches), a tap on
 * a number places it there, a long press clears the slot. Progress is saved on pause.
 */
public class MainActivity extends AdsBaseActivity {

	private static final int NUMBER_COLUMNS = 4;

	private Puzzle puzzle;
	private int size;
	private PuzzleFileStore fileStore;
	private BoardAdapter board;
	private NumberGridAdapter numbers;
	private MyGridView boardGrid;
	private MyGridView numberGrid;
	// The chosen slot: start holds its first square and end its last, as findWordSpansAt gives.
	private Cell slot;
	private boolean slotAcross;
	private int chosenSquare = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		puzzle = (Puzzle) getIntent().getSerializableExtra("codewordObj");
		size = Integer.parseInt(puzzle.getSize());
		setTitle(puzzle.getPuzzleId());
		StatsPrefs.setPlayedSinceOpened(this, StatsPrefs.getPlayedSinceOpened(this) + 1);

		fileStore = new PuzzleFileStore(this, "config_fillNum.txt", true);
		int width = getResources().getDisplayMetrics().widthPixels;
		board = new BoardAdapter(this, puzzle);
		board.setCellSize(width / size);
		numbers = new NumberGridAdapter(this, puzzle.getParole(), width, NUMBER_COLUMNS);

		Puzzle saved = fileStore.loadObject(puzzle.getFileName());
		if (saved != null && saved.hasSameSolution(puzzle)) {
			board.setCellValues(saved.getStart());
			strikePlacedNumbers();
		}

		boardGrid = (MyGridView) findViewById(R.id.boardGrid);
		boardGrid.setNumColumns(size);
		boardGrid.setAdapter(board);
		numberGrid = (MyGridView) findViewById(R.id.numberGrid);
		numberGrid.setNumColumns(NUMBER_COLUMNS);
		numberGrid.setAdapter(numbers);

		boardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				chooseSlot(position);
			}
		});
		boardGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				if (chooseSlot(position)) {
					clearSlot();
				}
				return true;
			}
		});
		numberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				placeNumber(((TextView) v.findViewById(R.id.rowTextView)).getText().toString());
			}
		});
	}

	/** Chooses the slot through a square; false when the square is a block or in no slot. */
	private boolean chooseSlot(int position) {
		if (board.getCell(position).equals("*")) {
			return false;
		}
		Cell[] spans = board.findWordSpansAt(position, size);
		boolean across = (position == chosenSquare && slotAcross) ? spans[1] == null : spans[0] != null;
		slot = across ? spans[0] : spans[1];
		slotAcross = across;
		chosenSquare = position;
		return slot != null;
	}

	private int slotLength() {
		return slotAcross ? slot.end - slot.start + 1 : (slot.end - slot.start) / size + 1;
	}

	private void placeNumber(String number) {
		// Headers, blanks and dash placeholders of the list are not numbers.
		if (number.trim().isEmpty() || number.contains("-") || number.contains(getString(R.string.letter_caption))) {
			return;
		}
		boolean placed = slot != null && number.length() == slotLength()
				&& (slotAcross ? board.fillRange(slot.start, slot.end, number)
						: board.fillRangeStep(slot.start, slot.end, number, size));
		if (!placed) {
			Toast.makeText(this, slot == null ? R.string.choose_slot : R.string.does_not_fit, Toast.LENGTH_SHORT).show();
			return;
		}
		numbers.setEnabledFor(number, false);
		refresh();
		checkBoard();
	}

	private void clearSlot() {
		if (slotAcross) {
			board.clearRange(slot.start, slot.end);
		} else {
			board.clearRangeStep(slot.start, slot.end, size);
		}
		strikePlacedNumbers();
		refresh();
	}

	/** Gives every number back, then strikes those the board still holds. */
	private void strikePlacedNumbers() {
		numbers.enableAll();
		for (String number : board.findWordSpans(board.cells, size).keySet()) {
			numbers.setEnabledFor(number, false);
		}
	}

	private void refresh() {
		board.notifyDataSetChanged();
		numbers.notifyDataSetChanged();
	}

	private void checkBoard() {
		for (String cell : board.cells) {
			if (cell.equals(" ") || cell.equals("")) {
				return;
			}
		}
		int wrong = board.countWrongCells();
		if (wrong == 0) {
			fileStore.updateEntryResult(puzzle.getName(), "2");
			DialogHelper.createMessageDialog(this, getString(R.string.solved_title), getString(R.string.solved),
					DialogHelper.DialogButtons.SINGLE_BUTTON, "").show();
		} else {
			DialogHelper.createInfoDialog(this, getString(R.string.wrong_title),
					getString(R.string.wrong_squares, wrong)).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		puzzle.setStart(board.cells.clone());
		fileStore.saveObject(puzzle.getFileName(), puzzle);
	}
}
