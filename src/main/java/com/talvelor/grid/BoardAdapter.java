/*
 * Holds a puzzle board as a flat array of square values, cells, alongside cellImages, which holds
 * one drawable resource id per square, and shows each square as a square ImageView in an
 * AbsListView grid. A square is a block, stored as "*", wherever the puzzle's solution has "*",
 * whatever else is written there. Words are placed or cleared over index ranges, stepping by 1
 * along a row or by the grid width down a column. Writers that rebuild cellImages change what is
 * shown, while setCellsKeepBlocks replaces cells alone and leaves the images as they were. The
 * find methods locate word spans either around one square or across a whole set of values.
 */
package com.talvelor.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvelor.R;
import com.talvelor.model.Cell;
import com.talvelor.model.Puzzle;

import java.util.HashMap;
import java.util.Map;

public class BoardAdapter extends BaseAdapter {

	/**
	 * Used to build views and to look up drawable ids by name, so getDrawableId depends on it.
	 */
	private Context context;
	private Puzzle puzzle;
	/**
	 * Lower-cased square values indexed like the puzzle's start and solution arrays; a blank is "
	 * " or "" and a block is "*".
	 */
	public String[] cells = null;
	/**
	 * Width and height in pixels passed to AbsListView.LayoutParams for every new square view.
	 */
	private int cellSize = 50;
	/**
	 * Drawable resource id per square and the array getView reads; its length sets getCount.
	 */
	private Integer[] cellImages = null;
	private int blackBoxImage = R.drawable.black_box;
	private Map<Integer, String> hints = new HashMap<Integer, String>();

	/**
	 * The puzzle's start and solution arrays must be the same length, since each index is read
	 * from both.
	 */
	public BoardAdapter(Context context, Puzzle puzzle) {

		this.context = context;
		this.puzzle = puzzle;

		int len = puzzle.getStart().length;


		String solution = null;

		cells = new String[len];

		for (int i = 0; i < len; i++) {

			solution = this.puzzle.getSolution()[i].toLowerCase();
				
			// Copies the start value and then forces a block wherever the solution has one, so
			// cells is never shorter than the board.
			cells[i] = puzzle.getStart()[i];
			if (solution.equals("*")) {
				cells[i] = "*";
			}
			
		}
		
		// Runs after cells is allocated because initCells writes lower-cased values and blocks
		// back into it while building cellImages.
		this.initCells();
		
	}

	/**
	 * Counts filled squares whose letter differs from the solution, ignoring case; blanks and
	 * solution blocks never count, so a board with only blanks scores 0.
	 */
	public int countWrongCells() {
		
		int len = cells.length;

		String solution = null;
		int wrongCount = 0;

		for (int i = 0; i < len; i++) {
			solution = this.puzzle.getSolution()[i].toLowerCase();
			String cell = cells[i].toLowerCase();

			// For example, cell "B" against solution "b" is equal once lower-cased and is not
			// counted, while cell "x" against "b" adds one.
			if (!cell.equals(" ") && !cell.equals("") && !solution.equals("*")
					&& !cell.equals(solution)) {
				wrongCount++;
			}

		}

		return wrongCount;
	}

	/**
	 * Checks squares sPos..ePos inclusive; each must be empty, a block, or already hold the word's
	 * letter at that place. As in fillRange, a solution block uses up no letter. Any exception, such
	 * as the word being shorter than the range, is ignored and that square passes.
	 */
	public boolean canPlaceWord(int int_sPos, int int_ePos, String word) {
		int int_PosInWord = 0;
		char[] char_aWord = word.toCharArray();
		while (int_sPos <= int_ePos) {
			try {
				// If the first square of the range is a solution block, the word index is still 0
				// here and reading position -1 throws, so that square passes.
				if (!puzzle.getSolution()[int_sPos].toLowerCase().equals("*"))
					int_PosInWord++;
				String char_Letter = String.valueOf(char_aWord[int_PosInWord - 1]);
				String currentValue = this.getCell(int_sPos);
				if (!currentValue.equals(" ") && !currentValue.equals("*")
						&& !currentValue.equals("")
						&& !currentValue.equals(char_Letter))
					return false;
			} catch (Exception ex) {
			}

			int_sPos++;
		}

		return true;
	}

	/**
	 * Visits sPos, sPos+step, ... up to ePos, e.g. size 5, 2..17, step 5 gives 2, 7, 12, 17; a
	 * step of grid width walks a column. The step must be positive or the loop never ends. As in
	 * fillRangeStep, a solution block uses up no letter.
	 */
	public boolean canPlaceWordStep(int int_sPos, int int_ePos, String word,
			int int_Step) {
		int int_PosInWord = 0;
		char[] char_aWord = word.toCharArray();
		while (int_sPos <= int_ePos) {
			try {
				if (!puzzle.getSolution()[int_sPos].toLowerCase().equals("*"))
					int_PosInWord++;
				String char_Letter = String.valueOf(char_aWord[int_PosInWord - 1]);
				String currentValue = this.getCell(int_sPos);
				if (!currentValue.equals(" ") && !currentValue.equals("*")
						&& !currentValue.equals("")
						&& !currentValue.equals(char_Letter))
					return false;
			} catch (Exception ex) {
			}
			int_sPos += int_Step;
		}
		return true;
	}

	/**
	 * Writes " " and the blank image to every non-block square from sPos to ePos inclusive; block
	 * squares keep their value, and an index outside the board is skipped by the catch.
	 */
	public void clearRange(int int_sPos, int int_ePos) {

		while (int_sPos <= int_ePos) {
			try {

				String solution = this.puzzle.getSolution()[int_sPos]
						.toLowerCase();

				if (!solution.equals("*")) {
					cells[int_sPos] = " ";
					cellImages[int_sPos] = getDrawableId(" ");
				}

			} catch (Exception ex) {
			}
			int_sPos++;
		}
	}
	
	/**
	 * Same as clearRange but visits sPos, sPos+step and onward up to ePos; the step must be
	 * positive or the loop never ends.
	 */
	public void clearRangeStep(int int_sPos, int int_ePos, int int_Step) {

		while (int_sPos <= int_ePos) {
			try {

				String solution = this.puzzle.getSolution()[int_sPos]
						.toLowerCase();

				if (!solution.equals("*")) {
					cells[int_sPos] = " ";
					cellImages[int_sPos] = getDrawableId(" ");
				}

			} catch (Exception ex) {
			}
			int_sPos += int_Step;
		}
	}

	

	public String getCell(int int_ix) {

		return cells[int_ix];

	}

	/**
	 * Builds a drawable name from the square value, for example "q" gives "drawable/a_q", a blank
	 * gives "drawable/empty" and "*" gives "drawable/black".
	 */
	public Integer getDrawableId(String charValue) {

		

		String name = "drawable/a_" + charValue ;
		
		if (charValue.equals(" ") || charValue.equals(""))
			name = "drawable/empty";
		
		if (charValue.equals("*"))
			name = "drawable/black";
		
		
		// getIdentifier returns 0 when no drawable has that name, so an unexpected value yields id
		// 0.
		int rid = this.context.getResources().getIdentifier(name, null,
				context.getPackageName());
		
		return rid;
	}

	@Override
	public int getCount() {
		// Taken from cellImages, so the grid shows as many squares as the last image rebuild
		// produced.
		return cellImages.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;

		// A new view gets the square size and no padding; a recycled view keeps the settings it
		// already has.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					this.cellSize, this.cellSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(0, 0, 0, 0);
		} else {
			imageView = (ImageView) convertView;
		}

		// The tag holds the square's position, so a click handler can read back which square was
		// touched.
		imageView.setTag((Integer) position);
		imageView.setImageResource(cellImages[position]);

		return imageView;
	}

	/**
	 * Returns the row span then the column span around a square; each Cell holds the start index
	 * and the end index, both flat indices. int_Size is the grid width, and the
	 * column scan assumes a square grid. A one-square span becomes null.
	 */
	public Cell[] findWordSpansAt(int int_Position, int int_Size) {

		Cell[] wordSpans = new Cell[2];

		String nextLetter = "";
		String myLetter = this.getCell(int_Position);
		String solution = this.puzzle.getSolution()[int_Position];
		String tl = new String();

		// Row word
		int int_cPos = int_Position;
		int int_cPosFinal = int_cPos;
		// Walks left until column 0. The stop test looks at the value read on the previous step,
		// so the walk lands on a block and the check below steps back by one; solution here is
		// that of the starting square only.
		while (int_cPos % int_Size > 0) {

			if (myLetter.equals("*") || solution.equals("*")) {
				break;
			}

			int_cPos = int_cPos - 1;
			int_cPosFinal = int_cPos;
			nextLetter = this.getCell(int_cPos);
			myLetter = nextLetter;

		}

		// Trace with width 5, cells 5 "*", 6 "a", 7 "b": from 7 the walk reads 6 and then 5, exits
		// at column 0 holding "*", and this step moves the start to 6.
		if (myLetter.equals("*"))
			int_cPosFinal = int_cPosFinal + 1;

		Cell wordSpan1 = new Cell();
		wordSpan1.start = int_cPosFinal;
		wordSpan1.end = int_cPosFinal;

		int_cPos = wordSpan1.start + 1;
		// Extends right until the next row start or a block; with 8 "c" and 9 "d" the span becomes
		// 6..9 and stops because 10 % 5 is 0.
		while (int_cPos % int_Size != 0) {

			if (this.getCell(int_cPos).equals("*")) {
				break;
			}
			wordSpan1.end++;
			int_cPos = int_cPos + 1;

		}

		if (wordSpan1.end == wordSpan1.start) {
			wordSpan1 = null;
		}

		wordSpans[0] = wordSpan1;

		nextLetter = "";
		myLetter = this.getCell(int_Position);
		solution = this.puzzle.getSolution()[int_Position];
		// Column word
		int_cPos = int_Position;
		int_cPosFinal = int_cPos;
		// Walks up one row at a time while not in the top row, using the same landing rule as the
		// row walk.
		while (int_cPos >= int_Size) {

			if (myLetter.equals("*") || solution.equals("*"))
				break;

			if (int_cPos < 0)
				break;

			int_cPos = int_cPos - int_Size;
			int_cPosFinal = int_cPos;
			nextLetter = this.getCell(int_cPos);
			myLetter = nextLetter;

		}

		// Steps back down one row when the walk ended on a block.
		if (myLetter.equals("*"))
			int_cPosFinal = int_cPosFinal + int_Size;

		Cell wordSpan2 = new Cell();
		wordSpan2.start = int_cPosFinal;
		wordSpan2.end = int_cPosFinal;

		// The column end limit is width times width, which is why a square grid is needed; the
		// walk down also stops on a block in either cells or the solution.
		int_cPos = int_Size * int_Size;
		int i = wordSpan2.start;
		while (true) {
			i = i + int_Size;
			if (i >= int_cPos)
				break;

			solution = this.puzzle.getSolution()[i];
			if (this.getCell(i).equals("*") || solution.equals("*"))
				break;

			wordSpan2.end = i;

		}

		if (wordSpan2.end == wordSpan2.start) {
			wordSpan2 = null;
		}

		wordSpans[1] = wordSpan2;

		return wordSpans;

	}

	/**
	 * Rebuilds cellImages from the puzzle's start values; an exception is printed and leaves that
	 * square's image entry null and its value unchanged.
	 */
	public void initCells() {
		int len = puzzle.getStart().length;
		this.cellImages = new Integer[len];

		for (int i = 0; i < len; i++) {
			String myLetter = "";

			try {

				myLetter = puzzle.getStart()[i].toLowerCase();

				String solution = this.puzzle.getSolution()[i].toLowerCase();

				// A square is a block if either the start or the solution marks it, and then it
				// takes blackBoxImage rather than the id getDrawableId would give for "*".
				if (myLetter.equals("*") || solution.equals("*")) {
					cellImages[i] = this.blackBoxImage;
					cells[i] = "*";
				} else {
					cells[i] = myLetter;
					cellImages[i] = getDrawableId(myLetter);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Sizes cellImages to the given array but writes values into the existing cells array; a null
	 * entry throws on toLowerCase, is printed, and leaves that square as it was.
	 */
	public void setCellValues(String[] cellValues) {
		int len = cellValues.length;
		this.cellImages = new Integer[len];

		for (int i = 0; i < len; i++) {
			String myLetter = cellValues[i];

			try {

				myLetter = myLetter.toLowerCase();

				String solution = this.puzzle.getSolution()[i].toLowerCase();

				if (myLetter.equals("*") || solution.equals("*")) {
					cellImages[i] = this.blackBoxImage;
					cells[i] = "*";
				} else {
					cells[i] = myLetter;
					cellImages[i] = getDrawableId(myLetter);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		
	}
	
	public void setCellSize(int int_size) {
		this.cellSize = int_size;
	}
	
	/**
	 * Applies the same block rule as setCellValues, setting the image before the value, so if the
	 * image lookup throws, the value stays unchanged.
	 */
	public void setCellValuesOrdered(String[] cellValues) {
		int len = cellValues.length;
		this.cellImages = new Integer[len];

		for (int i = 0; i < len; i++) {
			String myLetter = cellValues[i];

			try {

				myLetter = myLetter.toLowerCase();

				String solution = this.puzzle.getSolution()[i].toLowerCase();

				if (myLetter.equals("*") || solution.equals("*")) {
					cellImages[i] = this.blackBoxImage;
					cells[i] = "*";
				} else {
					cellImages[i] = getDrawableId(myLetter);
					cells[i] = myLetter;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		
	}

	/**
	 * Replaces cells with a new array of the given length and forces solution blocks, but leaves
	 * cellImages as they were, so the display changes only after a rebuild.
	 */
	public void setCellsKeepBlocks(String[] cellValues) {
		int len = cellValues.length;

		this.cells = new String[len];

		for (int i = 0; i < len; i++) {
			this.cells[i] = cellValues[i];

			String solution = this.puzzle.getSolution()[i].toLowerCase();

			if (solution.equals("*")) {
				this.cells[i] = "*";
			}
		}

	}

	/**
	 * Collects words of two or more letters with no blanks, keyed by upper-case word, so a
	 * repeated word keeps only its last span. start is the first index and end the last. across
	 * is true for row words and false for column words.
	 */
	public Map<String, Cell> findWordSpans(String[] cellValues, int size) {

		Map<String, Cell> wordSpans = new HashMap<String, Cell>();

		int startCursor = 0;

		String word = "";

		// HORIZONTAL
		for (int i = 0; i < cellValues.length; i++) {

			// At each row start, any pending word is flushed first, so a word never runs from one
			// row into the next.
			if ((i % size) == 0) {
				// reached the start of a row - add word if found

				if (!word.equals("") && !word.equals('*')) {
					if (word.length() > 1 && !word.contains(" ")) {
						Cell wSpan = new Cell();

						wSpan.across = true;
						wSpan.value = new String(word);
						wSpan.start = startCursor;
						wSpan.end = startCursor + word.length() - 1;
						wordSpans.put(word.toUpperCase(), wSpan);
						word = "";
						startCursor = i;

					} else {
						word = "";
						startCursor = i;
					}
				}

				// A blank is kept in the word, so a run with an empty square is not recorded.
				if (!cellValues[i].equals("*")) {
					word = cellValues[i];
					startCursor = i;
				}

			} else {

				if (cellValues[i].equals("*")) {

					if (word.length() > 1 && !word.contains(" ")) {

						Cell wSpan = new Cell();

						wSpan.across = true;
						wSpan.value = new String(word);
						wSpan.start = startCursor;
						wSpan.end = startCursor + word.length() - 1;
						wordSpans.put(word.toUpperCase(), wSpan);
					}
					word = "";
					startCursor = i;

				} else {

					if (word.length() == 0)
						startCursor = i;

					word += cellValues[i];

				}
			}

		}

		// Flushes the word left at the end of the last row, which no following row start can
		// flush.
		if (!word.equals("") && word.length() > 1 && !word.contains(" ")) {
			Cell wSpan = new Cell();
			wSpan.across = true;
			wSpan.value = word;
			wSpan.start = startCursor;
			wSpan.end = startCursor + word.length() - 1;
			wordSpans.put(word.toUpperCase(), wSpan);
		}

		// VERTICAL
		int index = 0;
		// The column pass reads index i + j * size for j below size, so cellValues must hold at
		// least size * size entries.
		for (int i = 0; i < size; i++) {
			word = "";

			index = 0;
			for (int j = 0; j < size; j++) {

				int position = i + index;

				if (!cellValues[position].equals("*")) {
					if (word.length() == 0)
						startCursor = position;

					word += cellValues[position];
				} else {
					if (word.length() > 1 && !word.contains(" ")) {

						Cell wSpan = new Cell();
						wSpan.across = false;
						wSpan.value = new String(word);
						wSpan.start = startCursor;
						// For example, with size 3 the letters at 1, 4 and 7 make a three-letter
						// word with start 1 and end 1 + 2 * 3 = 7.
						wSpan.end = (startCursor + (word.length() - 1) * size);
						wordSpans.put(word.toUpperCase(), wSpan);
					}
					word = "";
				}

				index = index + size;

			}

			if (!word.equals("") && word.length() > 1 && !word.contains(" ")) {

				Cell wSpan = new Cell();
				wSpan.across = false;
				wSpan.value = new String(word);
				wSpan.start = startCursor;
				wSpan.end = (startCursor + (word.length() - 1) * size);
				wordSpans.put(word.toUpperCase(), wSpan);
			}

		}

		if (!word.equals("") && word.length() > 1 && !word.contains(" ")) {

			Cell wSpan = new Cell();
			wSpan.across = false;
			wSpan.value = new String(word);
			wSpan.start = startCursor;
			wSpan.end = startCursor + (word.length() - 1) * size;
			wordSpans.put(word.toUpperCase(), wSpan);
		}

		return wordSpans;
	}

	/**
	 * Writes the lower-cased word across sPos..ePos inclusive and returns false without writing
	 * anything if canPlaceWord finds a clash.
	 */
	public boolean fillRange(int int_sPos, int int_ePos, String word) {

		int int_PosInWord = 0;

		char[] char_aWord = word.toLowerCase().toCharArray();

		// The same lower-cased word goes to the check and the write, so both count letters over
		// the same squares.
		boolean canPlace = canPlaceWord(int_sPos, int_ePos, word.toLowerCase());

		if (!canPlace)
			return false;

		for (; int_sPos <= int_ePos; int_sPos++) {

			try {

				// Solution blocks use up no letter: over 10..14 with a block at 12, "abcd" fills
				// 10 a, 11 b, 13 c and 14 d; a word shorter than the range leaves the remaining
				// squares unchanged.
				if (puzzle.getSolution()[int_sPos].toLowerCase().equals("*"))
					continue;

				try {
					int_PosInWord++;

					String char_Next = String.valueOf(char_aWord[int_PosInWord - 1]);
					cells[int_sPos] = char_Next;
					cellImages[int_sPos] = getDrawableId(char_Next);
				} catch (Exception ex) {
				}

			} catch (Exception ex) {
			}

		}

		return true;
	}

	/**
	 * Column form of fillRange, checked first with canPlaceWordStep; with width 5, range 2..17 and
	 * step 5, "abcd" fills 2, 7, 12 and 17 unless one of them is a solution block.
	 */
	public boolean fillRangeStep(int int_sPos, int int_ePos, String word, int int_Step) {

		int int_PosInWord = 0;
		char[] char_aWord = word.toLowerCase().toCharArray();

		boolean canPlace = this.canPlaceWordStep(int_sPos, int_ePos, word.toLowerCase(), int_Step);
		if (!canPlace)
			return false;

		for (; int_sPos <= int_ePos; int_sPos += int_Step) {

			try {

				if (puzzle.getSolution()[int_sPos].toLowerCase().equals("*"))
					continue;

				try {
					int_PosInWord++;

					String char_Next = String.valueOf(char_aWord[int_PosInWord - 1]);
					cells[int_sPos] = char_Next;
					cellImages[int_sPos] = getDrawableId(char_Next);
				} catch (Exception ex) {
				}

			} catch (Exception ex) {
			}

		}
		return true;
	}

}
