/*
 * LinearLayout subclass with a single Context constructor and no added behavior.
 */
package com.dorvetra.pad.moudle.home.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class BookHeaderView extends LinearLayout {
    public BookHeaderView(Context context) {
        super(context);
    }

}
