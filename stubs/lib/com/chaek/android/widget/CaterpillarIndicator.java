// Stand-in for com.chaek.android.widget's CaterpillarIndicator (the library is not served here): one
// title per TitleInfo, the pager's current page highlighted, a tapped title turns the pager to it.
// Only the members the app calls.
package com.chaek.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CaterpillarIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF3F51B5;
    private static final int NORMAL_COLOR = 0xFF666666;

    public CaterpillarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Works before the pager has its adapter: taps and page changes reach it once it has one. */
    public void init(int startPosition, List<TitleInfo> titles, final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i).name);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(startPosition);
    }

    /**
     * Unlike the library, no sliding underline is drawn here; the selected page shows only in its
     * title's colour.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public static class TitleInfo {
        private final String name;

        public TitleInfo(String name) {
            this.name = name;
        }
    }
}
