/*
 * Checks the pager under the loan tab and the side drawer. Tapping a title moves the pager, and a
 * tab shown while replies are still arriving never shows another tab's rows. Load more on a tab
 * appends that tab's own next page, and a detached then reattached loan tab puts its pages into
 * the new pager. Both the toolbar's navigation button and my_img open the drawer.
 */
package com.example.yxphd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The five-tab pager, each tab on its own source, and the drawer. */
public class PagerDrawerTest extends AppTestBase {

    private MainActivity activity;

    /** The rows of the pager tab whose "title" argument is title; none while it has no page. */
    private List<String> tab(String title) {
        RecyclerView list = tabList(activity, title);
        return list == null ? Collections.<String>emptyList() : rows(list, R.id.text_title);
    }

    @Test
    public void tappingATitleShowsItsPageFromItsOwnSource() throws Exception {
        activity = launch();
        // the hot list: classify 1 to 3's hot products, not classify 1's list
        assertEquals("秒到账", tab("0").get(6));

        // The title bar's fourth child is tab 3's title. Tapping it selects pager item 3, whose
        // page shows its own rows once drain has answered.
        tap(((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(3));

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.loan_viewPage)).getCurrentItem());
        drain();
        assertEquals(Arrays.asList("大额分期", "房主贷", "企业周转贷"), tab("3"));
    }

    @Test
    public void aNewTabShowsOnlyItsOwnSourceWhileTheRepliesArrive() throws Exception {
        activity = launch();
        // Tab 3's own rows, the only content it may ever show.
        List<String> own = Arrays.asList("大额分期", "房主贷", "企业周转贷");
        ((ViewPager) activity.findViewById(R.id.loan_viewPage)).setCurrentItem(3, false);

        // the replies one at a time, in the order sent
        boolean[] answered = sendLast();
        // Runs the main looper one task at a time until the marker request's reply arrives or ten
        // seconds pass. After each task it checks that tab 3 shows nothing or exactly its own
        // rows. While the looper is idle it sleeps 20 ms so the Http thread can deliver.
        long deadline = System.currentTimeMillis() + 10000;
        while (!answered[0] && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                List<String> shown = tab("3");
                assertTrue(shown.toString(), shown.isEmpty() || shown.equals(own));
            }
        }
        // Fails here if the replies did not all arrive before the deadline.
        assertTrue(answered[0]);
        assertEquals(own, tab("3"));
    }

    @Test
    public void loadMoreOnATabAppendsItsOwnNextPage() throws Exception {
        activity = launch();
        // Tab 0's first page has ten rows; this is the tenth.
        assertEquals("大额分期", tab("0").get(9));

        // Scrolls far past the end to trigger tab 0's next page: 10 rows plus 2 gives 12.
        tabList(activity, "0").scrollBy(0, 100000);
        drain();

        assertEquals(12, tab("0").size());
        assertEquals(Arrays.asList("房主贷", "信用钱包"), tab("0").subList(10, 12));
    }

    @Test
    public void reattachedLoanTabShowsItsPagesInItsNewPager() throws Exception {
        activity = launch();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment loan = loanTab(activity);

        // commitNow applies each change at once: detach destroys the tab's view, and attach builds
        // a new one with a new pager.
        manager.beginTransaction().detach(loan).commitNow();
        manager.beginTransaction().attach(loan).commitNow();
        drain();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.loan_viewPage);
        // The list's grandparent must be the new pager, which shows the pages moved into it.
        assertEquals(pager, tabList(activity, "0").getParent().getParent());
        assertEquals("秒到账", tab("0").get(6));
    }

    /**
     * Taps control, then advances the looper 16 ms at a time for up to 200 frames, calling
     * computeScroll so the drawer's animation moves, until the drawer reports open. It then closes
     * the drawer without animation so the next check starts from closed.
     */
    private static void assertOpens(DrawLayoutTwo drawer, View control) {
        tap(control);
        for (int i = 0; i < 200 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawer.closeDrawer(GravityCompat.START, false);
    }

    @Test
    public void navigationIconAndMyButtonOpenTheDrawer() throws Exception {
        activity = launch();
        DrawLayoutTwo drawer = (DrawLayoutTwo) activity.findViewById(R.id.draw_layout);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The navigation icon is the toolbar's ImageButton child; if there are several, the last
        // one found is used.
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }

        assertOpens(drawer, navigation);
        assertOpens(drawer, activity.findViewById(R.id.my_img));
    }
}
