/*
 * A text view that always centres its text: each constructor leads to the three-argument one,
 * which sets centre gravity after the superclass has read the layout attributes.
 */
package com.zallaren.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is centred.
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        // Passing the platform's textViewStyle keeps the theme's default text appearance when the
        // view is made from code or from a layout without its own style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super(), so this centre gravity replaces any gravity given in the layout XML.
        setGravity(Gravity.CENTER);
    }
}
