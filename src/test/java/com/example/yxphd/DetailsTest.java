/*
 * Checks what tapping a banner or the first tab's first row starts, and what the started web page
 * and details show once ApiServer has answered. Each test waits for all pending requests with
 * drain. It reads the intents back from the activity's shadow and builds the next activity by hand
 * from the captured intent. The unknown-product case builds its intent directly.
 */
package com.example.yxphd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.yxphd.main.loan.activity.ItemDetailsActivity;
import com.example.yxphd.main.loan.activity.WebViewActivity;
import com.example.yxphd.net.CallUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Banners and product rows open the web page and the product details. */
public class DetailsTest extends AppTestBase {

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * drain runs after setup so that both details replies are handled and their rows are in the
     * adapters before the caller reads them.
     */
    private static ItemDetailsActivity openDetails(Intent intent) throws Exception {
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        drain();
        return details;
    }

    @Test
    public void bannerTapsOpenTheWebPageOrTheProductDetails() throws Exception {
        MainActivity activity = launch();
        // The banner's first child is its ViewPager, which receives the taps.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);

        // The first banner page opens the web page at its jump url, with the banner's name as
        // title.
        tap(banner);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(CallUrls.HOST + "page/guide", web.getStringExtra("url"));
        assertEquals("新手指南", web.getStringExtra("title"));

        // Moves straight to page 1 without animation and idles the looper so that page is in place
        // before the tap; this banner opens product details instead.
        banner.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(banner);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("103", details.getStringExtra("id"));
        assertEquals("本周推荐", details.getStringExtra("title"));

        // Reuses the captured intent, so the web page gets exactly the extras the banner sent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("新手指南", title(page));
        assertEquals(CallUrls.HOST + "page/guide",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void tabRowOpensDetailsWithConditionsMaterialsAndHotProducts() throws Exception {
        MainActivity activity = launch();
        // Tab "0" is the pager's first tab, and its first row is the product with id 101.
        tap(tabList(activity, "0").getChildAt(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("新易借", intent.getStringExtra("title"));

        ItemDetailsActivity details = openDetails(intent);
        assertEquals("新易借", title(details));
        // rows binds each adapter position itself, so every row counts, even one the list hasn't
        // laid out.
        assertEquals(Arrays.asList("年满18周岁", "有稳定收入"),
                rows((RecyclerView) details.findViewById(R.id.sqtj_list), R.id.text));
        assertEquals(Arrays.asList("身份证", "银行卡"), rows((RecyclerView) details.findViewById(R.id.sxzl_list), R.id.text));
        List<String> hot = rows((RecyclerView) details.findViewById(R.id.hot_list), R.id.text);
        // The hot list is a single page of ten, and its first row has the same name as the product
        // opened.
        assertEquals(10, hot.size());
        assertEquals("新易借", hot.get(0));
    }

    @Test
    public void detailsOfAnUnknownProductShowTheTitleAndEmptyLists() throws Exception {
        // Id 999 matches no product; whether its reply comes back empty or null, the lists stay
        // empty while the title comes from the intent alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("id", "999").putExtra("title", "未知产品");

        ItemDetailsActivity details = openDetails(intent);

        assertEquals("未知产品", title(details));
        assertEquals(Collections.emptyList(), rows((RecyclerView) details.findViewById(R.id.sqtj_list), R.id.text));
        assertEquals(Collections.emptyList(), rows((RecyclerView) details.findViewById(R.id.sxzl_list), R.id.text));
    }
}
