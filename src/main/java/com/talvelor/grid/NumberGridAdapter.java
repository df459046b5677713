/*
 * Turns a list of words into a flat run of grid cells and draws each cell as a styled TextView.
 * The constructor groups the words by length in ascending order. Each group gets a header cell
 * padded to a full row, then its sorted words padded to a multiple of the column count, all stored
 * in parallel label and enabled arrays. getView styles a cell from its label and from lastLength,
 * which the previous call leaves behind. So blank cells show the right dash count only when cells
 * are drawn in position order. setEnabledFor, enableAll and setHighlightedValue change what later
 * getView calls draw.
 */
package com.talvelor.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvelor.R;
import com.talvelor.ScreenMetrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/*
 Lists the words grouped by length, each group under a header row and padded to full grid rows.
 */
public class NumberGridAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;
    /**
     * Runs parallel to labels, one flag per cell. A cell whose flag is false is drawn grey and
     * struck through. The constructor sets every entry to true.
     */
    private boolean[] enabled;
    private int columns;

    private boolean flagged = false;
    /**
     * Holds the letter count of the last word cell drawn, or 99 right after a header cell, so that
     * the blanks filling a header's row stay blank instead of becoming dashes.
     */
    private int lastLength = 0;

    /**
     * A cell is drawn highlighted when its label equals this value; enableAll replaces it.
     */
    private String highlightedValue = "*";
    /**
     * Serves as every cell's background, and also as the text colour of dash cells and of the 16
     * header, so those texts blend into the background.
     */
    private String defaultColor = "#02158A";
    private String accentColor = "#FFFFAB00";



    public NumberGridAdapter(Context context, String[] values, int width, int columns) {
        this.context = context;
        this.labels = new String[values.length];
        this.enabled = new boolean[values.length];
        this.columns = columns;

        //set up counter variables
        final Vector valuesList = new Vector();
        Integer tkey;
        int i = 0;
        int j = 0;

        //add the words to a map
        Map wordMap = new HashMap();

        for (i = 0; i < values.length; i++) {
            try {
                // The key is the word length boxed as an Integer, so the TreeSet below orders
                // groups numerically, with 10 after 9.
                tkey = values[i].length();
                enabled[i] = true;

                if (wordMap.get(tkey) != null) {
                    ((Vector) wordMap.get(tkey)).add(values[i]);
                } else {
                    Vector listv = new Vector();
                    listv.add(values[i]);
                    wordMap.put(tkey, listv);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Vector newSpace = new Vector();
        for (j = 0; j < 13; j++) {
            newSpace.add(" ");
        }
        // Adds a group of 13 single-space cells under length 16. put replaces any group already
        // stored under that key.
        wordMap.put(16, newSpace);

        //group the words by length
        TreeSet ts = new TreeSet(wordMap.keySet());

        Iterator mapKeys = ts.iterator();
        while (mapKeys.hasNext()) {
            String mkey = mapKeys.next().toString();
            Vector av1 = (Vector) wordMap.get(Integer.parseInt(mkey));
            Collections.sort(av1);
            // Builds a header label of the length, a space and the letter_caption string; getView
            // recognises headers by that caption.
            String lengthValue = mkey + " " + this.context.getResources().getString(R.string.letter_caption);
            Iterator iter = av1.iterator();
            valuesList.add(new String[]{lengthValue, "true"});

            int mod = av1.size() % this.columns;

            // The header takes one cell, and these columns - 1 blanks fill the rest of its row, so
            // the group's words start on a fresh row.
            for (i = 1; i < this.columns; i++) {
                valuesList.add(new String[]{new String(" "), new String("true")});
            }

            while (iter.hasNext()) {
                valuesList.add(new String[]{new String((String) iter.next()), new String("true")});
            }
            // With 3 columns and 4 words, mod is 1, so 2 blanks are added and the group ends on a
            // full row; with 6 words, mod is 0 and nothing is added.
            if (mod != 0) {
                for (i = 0; i < this.columns - mod; i++) {
                    valuesList.add(new String[]{new String(" "), new String("true")});
                }
            }
        }

        //add valid words
        this.labels = new String[valuesList.size()];
        this.enabled = new boolean[valuesList.size()];
        j = 0;


        // Every entry carries "true", so every enabled flag ends up true, and each index in labels
        // and enabled equals the cell's grid position.
        for (String[] s : (Vector<String[]>) valuesList) {
            if (s[1].equals("true")) {
                this.enabled[j] = true;
            }
            labels[j] = s[0];
            j++;
        }

    }

    public int getLastLength() {
        return lastLength;
    }

    public boolean getFlagged() {
        return flagged;
    }

    /**
     * Re-enables every cell and drops the current highlight.
     */
    public void enableAll() {
        int max = labels.length;
        highlightedValue = "";

        for (int i = 0; i < max; i++) {
            try {
                enabled[i] = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setHighlightedValue(String value) {
        highlightedValue = value;
    }

    public void setFlagged(boolean f) {
        flagged = f;
    }

    public void setLastLength(int last) {
        lastLength = last;
    }

    public void setShowHints(boolean show) {

    }

    @Override
    public int getCount() {
        // Counts every cell, including headers and padding blanks.
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so styling from one
        // position, such as strike-through, never carries over to another.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.simple_row, null);
        TextView txt = (TextView) rowView.findViewById(R.id.rowTextView);
        txt.setTextColor(Color.WHITE);

        StringBuilder labelStrBuilder = new StringBuilder(labels[position]);
        StringBuilder checkBuilder = new StringBuilder();

        boolean headerLaid = false;

        // Labels of two or more characters are words or headers, and one-character labels are
        // padding blanks; a single-letter word would also take the blank path.
        if (labelStrBuilder.length() >= 2) {
            setLastLength(labelStrBuilder.length());
            checkBuilder.append(labelStrBuilder);
            if (checkBuilder.toString().contains(parent.getResources().getString(R.string.letter_caption))) {
                headerLaid = true;
                // 99 marks that the last cell was a header, so the blanks right after it skip the
                // dash fill.
                setLastLength(99);
                setFlagged(true);
            }
        } else {

            // After a 5-letter word, lastLength is 5, so a padding blank at the group's end
            // becomes "-----".
            int currentCharCount = getLastLength();

            if (currentCharCount != 99) {

                // placeholder cells show one dash per letter of the current group
                labelStrBuilder = new StringBuilder();

                for (int i = 0; i < currentCharCount; i++) {
                    labelStrBuilder.append("-");
                }

            } else {

                if (getFlagged()) {
                    setFlagged(false);
                }
            }
        }

        boolean isHighlighted = false;

        // The 16 header is drawn as a single space in the background colour, so it shows as an
        // empty cell.
        if (labels[position].contains("16") && headerLaid) {
            txt.setTextColor(Color.parseColor(defaultColor));
            txt.setText("" + " ");
        } else {
            txt.setText(labelStrBuilder.toString());
            txt.setBackgroundColor(Color.parseColor(defaultColor));
            txt.setTypeface(null, Typeface.NORMAL);

            if (!this.enabled[position]) {
                txt.setPaintFlags(txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt.setTextColor(Color.GRAY);
            }else{
                txt.setTextColor(Color.WHITE);

                try {
                    if (labelStrBuilder.toString().equals(highlightedValue) && !labelStrBuilder.toString().contains("-")) {
                        txt.setTextColor(Color.YELLOW);
                        txt.setTypeface(null, Typeface.BOLD);
                        isHighlighted = true;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        }

        //begin the size check
        int inches = ScreenMetrics.getDiagonalInches(context);

        int orientation = parent.getResources().getConfiguration().orientation;

        // Portrait screens under 8 inches size text by label length: 15dip, 14dip from 6
        // characters, and 12dip above 8 characters, so a 9-letter word gets 12dip.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (inches < 8) {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                if (labelStrBuilder.length() >= 6) {
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    if (labelStrBuilder.length() > 8) {
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
            } else {
                // setTextAppearance also sets the text colour, so white is forced afterwards. This
                // overrides the highlight and grey colours set above, which the later steps
                // reapply.
                txt.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);

                if (labelStrBuilder.length() >= 9) {
                    txt.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
                }

                txt.setTextColor(Color.WHITE);
            }
        } else {
            txt.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
            if (labelStrBuilder.length() >= 8) {
                txt.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
            }

            txt.setTextColor(Color.WHITE);
        }

        //header rows
        if (headerLaid) {
            if (inches >= 7) {
                txt.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
            } else {
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            txt.setTypeface(null, Typeface.BOLD);
            txt.setTextColor(Color.YELLOW);
            txt.setFocusable(false);
        }

        if (labelStrBuilder.toString().contains("-")) {
            txt.setTextColor(Color.parseColor(defaultColor));
        }

        // The accent colour replaces the yellow chosen earlier, because the size step may have
        // reset it to white.
        if (isHighlighted) {
            txt.setTextColor(Color.parseColor(accentColor));
            txt.setTypeface(null, Typeface.BOLD);
            txt.setBackgroundColor(Color.parseColor(defaultColor));
        }

        // Disabled styling comes last, so a disabled cell is grey even when it matches the
        // highlight.
        if (!this.enabled[position]) {
            txt.setPaintFlags(txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt.setTextColor(Color.GRAY);
        }

        txt.setBackgroundColor(Color.parseColor(defaultColor)); //default
        return rowView;
    }

    /**
     * Compares case-insensitively and changes only the first matching cell; if a word appears
     * twice, its later cell keeps its flag.
     */
    public void setEnabledFor(String value, boolean en) {
        int max = labels.length;
        for (int j = 0; j < max; j++) {
            try {
                if (labels[j].toLowerCase().equals(value.toLowerCase())) {
                    enabled[j] = en;
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
