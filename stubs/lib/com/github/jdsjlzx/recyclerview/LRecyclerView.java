// Stand-in for com.github.jdsjlzx's LRecyclerView (the library is not served here): a RecyclerView
// that refreshes on a pull down at its top and loads more when scrolled to its end, with a footer
// row (added by LRecyclerViewAdapter) that shows "loading" or "no more". Only the members the app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private static final int PULL_DISTANCE_DP = 60;

    final TextView footerView;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private boolean pullRefreshEnabled = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /** Where the current touch began, if at the list's top; NaN when it began elsewhere. */
    private float pullStartY = Float.NaN;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = dp(12);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setFooterViewHint(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    /** True shows the "no more" footer and stops loading more until it is set back to false. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Ends a refresh or a load-more. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        updateFooter();
    }

    /**
     * Unlike the library, no refresh header follows the finger: a refresh starts only on release,
     * after a pull of over 60 dp from a touch that began at the top.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = canScrollVertically(-1) ? Float.NaN : event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && refreshListener != null
                && !refreshing && !loadingMore && event.getY() - pullStartY > dp(PULL_DISTANCE_DP)) {
            refreshing = true;
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && loadMoreListener != null
                && !refreshing && !loadingMore && !noMore) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private void updateFooter() {
        footerView.setText(noMore ? noMoreHint : loadingHint);
        footerView.setVisibility(noMore || loadingMore ? View.VISIBLE : View.GONE);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
