/*
 * Supplies a five-page pager in which each page is a ViewPageFragments whose "title" argument is
 * its position as a string. getItem builds a page's fragment on its first request and keeps it in
 * the matching field, so later requests for that position get the same instance back. getCount
 * fixes the page count at five, which limits positions to 0 through 4.
 */
package com.example.yxphd.main.loan.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.yxphd.main.loan.fragment.ViewPageFragments;

public class MyPagerAdapter extends FragmentPagerAdapter {
    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * These fields cache one fragment per position.
     */
    private Fragment fragment = null;
    private Fragment fragment1 = null;
    private Fragment fragment2 = null;
    private Fragment fragment3 = null;
    private Fragment fragment4 = null;
    @Override
    public Fragment getItem(int position) {
        // Each case repeats the same steps for its own field; adding a page needs a new field, a
        // new case and a larger getCount.
        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = new ViewPageFragments();
                    Bundle bd = new Bundle();
                    // String.valueOf turns the position into the argument, so position 0 gets
                    // title "0" and position 4 gets title "4".
                    bd.putString("title",String.valueOf(position));
                    // Arguments are set right after construction, before the pager adds the
                    // fragment, because they cannot be replaced once the fragment's state has been
                    // saved.
                    fragment.setArguments(bd);
                }
                return fragment;

            case 1:
                if (fragment1 == null) {
                    fragment1 = new ViewPageFragments();
                    Bundle bd = new Bundle();
                    bd.putString("title",String.valueOf(position));
                    fragment1.setArguments(bd);
                }
                return fragment1;

            case 2:
                if (fragment2 == null) {
                    fragment2 = new ViewPageFragments();
                    Bundle bd = new Bundle();
                    bd.putString("title",String.valueOf(position));
                    fragment2.setArguments(bd);
                }
                return fragment2;

            case 3:
                if (fragment3 == null) {
                    fragment3 = new ViewPageFragments();
                    Bundle bd = new Bundle();
                    bd.putString("title",String.valueOf(position));
                    fragment3.setArguments(bd);
                }
                return fragment3;

            case 4:
                if (fragment4 == null) {
                    fragment4 = new ViewPageFragments();
                    Bundle bd = new Bundle();
                    bd.putString("title",String.valueOf(position));
                    fragment4.setArguments(bd);
                }
                return fragment4;
        }
        // Only for a position outside 0 to 4, which getCount keeps the pager from asking for.
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
