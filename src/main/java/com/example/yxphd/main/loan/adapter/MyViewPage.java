/*
 * A ViewPager that adds nothing; its only constructor takes attributes, so it is built by
 * inflating a layout.
 */
package com.example.yxphd.main.loan.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The loan tab's pager, loan_viewPage.
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
