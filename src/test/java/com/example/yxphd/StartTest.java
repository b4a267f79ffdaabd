/*
 * Checks that the activity returned by launch() shows the drawer layout, a LoanFragment as the
 * loan tab, a toolbar titled 贷款 with a navigation icon, and a title bar holding exactly the five
 * category titles in the expected order.
 */
package com.example.yxphd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yxphd.main.loan.fragment.LoanFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoanTab() throws Exception {
        MainActivity activity = launch();

        assertNotNull(activity.findViewById(R.id.draw_layout));
        assertEquals(LoanFragment.class,
                loanTab(activity).getClass());
        assertEquals("贷款", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        ViewGroup titles = (ViewGroup) activity.findViewById(R.id.title_bar);
        String[] expected = {"热门", "最新产品", "极速贷", "大额贷", "信用贷"};
        // The count is checked before the loop so that extra titles after the fifth make the test
        // fail. A bar with fewer children also fails here with a clear assertion instead of a null
        // child inside the loop.
        assertEquals(expected.length, titles.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) titles.getChildAt(i)).getText().toString());
        }
    }
}
