/*
 * Checks NumberGridAdapter's cells by drawing each position with getView and reading the
 * TextView's text or its strike-through paint flag.
 */
package com.talvelor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberGridAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GridView grid = new GridView(activity);

	/**
	 * No view is offered for reuse, so every call gets a new view.
	 */
	private String text(NumberGridAdapter adapter, int position) {
		return ((TextView) adapter.getView(position, null, grid)).getText().toString();
	}

	private boolean struck(NumberGridAdapter adapter, int position) {
		return (((TextView) adapter.getView(position, null, grid)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	@Test
	public void groupsByLengthUnderHeadersPaddedToWholeRows() {
		// Numbers are grouped by digit count, shortest first, and sorted within each group.
		NumberGridAdapter adapter = new NumberGridAdapter(activity, new String[] {"345", "12", "999", "100", "78"}, 320, 2);
		// Each header row ends blank; a group's padding shows as dashes; then the blank group of 16.
		String[] expected = {"2 digits", " ", "12", "78", "3 digits", " ", "100", "345", "999", "---"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals("cell " + i, expected[i], text(adapter, i));
		}
		// 26 cells: the ten listed above plus the blank group of 16.
		assertEquals(10 + 2 + 14, adapter.getCount());
	}

	@Test
	public void strikesThroughPlacedNumbersUntilAllComeBack() {
		NumberGridAdapter adapter = new NumberGridAdapter(activity, new String[] {"12", "78"}, 320, 2);
		// The cells run header at 0, blank at 1, "12" at 2 and "78" at 3, so only position 3 is
		// struck through.
		adapter.setEnabledFor("78", false);
		assertTrue(struck(adapter, 3));
		assertTrue(!struck(adapter, 2));
		// enableAll lifts the strike from "78" again.
		adapter.enableAll();
		assertTrue(!struck(adapter, 3));
	}
}
