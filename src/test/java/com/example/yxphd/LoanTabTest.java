/*
 * Checks the loan tab after launch. The banner and top list fill from ApiServer, and scrolling to
 * the end loads more pages until the footer shows its no-more text. A pull-down refresh goes back
 * to page one, and replies that arrive after a handler's fragment is collected change nothing. A
 * server with another secret leaves the screen empty, and tapping a row starts the details. Each
 * test sets activity through launch, and the helpers read from it.
 */
package com.example.yxphd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yxphd.main.loan.activity.ItemDetailsActivity;
import com.example.yxphd.net.Http;
import com.example.yxphd.stubs.ApiServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The loan tab's banner and list, filled from the API stand-in. */
public class LoanTabTest extends AppTestBase {

    private MainActivity activity;

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private ViewPager banner() {
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
    }

    private List<String> rows() {
        return rows(list(), R.id.text_title);
    }

    /**
     * Only a visible TextView the list has laid out counts, so the footer must be on screen;
     * callers make sure of that by scrolling to the end first.
     */
    private boolean footerSays(String text) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View child = list().getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadingFillsBannerAndListAndHidesSpinner() throws Exception {
        activity = launch();

        // classify 1's first page, asked for after the hot list
        List<String> rows = rows();
        assertEquals(10, rows.size());
        assertEquals("新易借", rows.get(0));
        assertEquals("周转宝", rows.get(9));
        // mk_image is hidden once the data is in; in the refused case it stays visible.
        assertEquals(2, banner().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mk_image).getVisibility());
    }

    @Test
    public void loadMoreAppendsUntilNoMoreAndRefreshGoesBackToPageOne() throws Exception {
        activity = launch();

        // Scrolling far past the end triggers load more, and drain lets page two arrive: 10 rows
        // plus 2 gives 12.
        list().scrollBy(0, 100000);
        drain();
        List<String> rows = rows();
        assertEquals(12, rows.size());
        assertEquals(Arrays.asList("周转宝", "应急钱包", "简单借"), rows.subList(9, 12));

        // Further scrolls after the last page leave the footer showing its no-more text.
        list().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        list().scrollBy(0, 100000);
        assertTrue(footerSays("没有更多了"));

        list().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A drag from y 10 to y 400 at the top of the list is the pull-down that refreshes. After
        // it, only page one's ten rows remain and the no-more footer is gone.
        long now = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 400, 0));
        drain();
        assertEquals(10, rows().size());
        assertFalse(footerSays("没有更多了"));
    }

    @Test
    public void repliesAfterTheLoanTabAndAPagerTabAreCollectedAreDropped() throws Exception {
        activity = launch();
        // collect clears the weak references in the loan tab's and tab 0's handlers, so their
        // later replies find no fragment and are dropped, and both lists stay at ten rows.
        collect(loanTab(activity));
        collect(tabPage(activity, "0"));

        list().scrollBy(0, 100000);
        tabList(activity, "0").scrollBy(0, 100000);
        drain();

        assertEquals(10, rows().size());
        assertEquals(10, rows(tabList(activity, "0"), R.id.text_title).size());
    }

    @Test
    public void refusedRequestsLeaveTheScreenEmpty() throws Exception {
        // Restarts the server with a different secret so it refuses the signed requests; each
        // reply then carries null and nothing gets filled.
        server.stop();
        server = new ApiServer("another secret").start();
        activity = launch();

        // No banner adapter is set when no data comes back.
        assertNull(banner().getAdapter());
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_image).getVisibility());
    }

    @Test
    public void signIsLowerCaseHexMd5() {
        // The MD5 of "abc" is a well-known digest, checked here in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Http.md5_encrypt("abc"));
    }

    @Test
    public void touchingAndTappingARowOpensItsDetails() throws Exception {
        activity = launch();

        // Row 1, the second row, carries id 102.
        tap(list().getChildAt(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("id"));
        assertEquals("快捷钱包", started.getStringExtra("title"));
    }
}
