/*
 * A GridView for use inside scrolling layouts. When its height is wrap_content it measures with a
 * very large AT_MOST height, so every row is laid out at full size instead of the grid scrolling
 * inside a bounded height.
 */
package com.talvelor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // When wrapping content, let the grid grow to show all of its rows
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT)
        {
            // Shifting right by two keeps the value inside the size bits of a MeasureSpec, whose
            // top two bits hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
