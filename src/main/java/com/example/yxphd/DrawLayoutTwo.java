/*
 * A DrawerLayout that adds nothing; its only constructor takes attributes, as layout inflation
 * supplies.
 */
package com.example.yxphd;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The main screen's drawer layout, draw_layout.
 */
public class DrawLayoutTwo extends DrawerLayout {

    public DrawLayoutTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
