package com.example.yxphd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.yxphd.net.CallUrls;
import com.example.yxphd.net.Http;
import com.example.yxphd.stubs.ApiServer;
import com.example.yxphd.stubs.AppHost;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Starts the API stand-in for each test, and the launcher activity on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so one test's server state never reaches the next.
        server = new ApiServer(ApiServer.DEFAULT_SECRET).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity and lets every request it sends be answered. */
    protected static MainActivity launch() throws Exception {
        // setup runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drain();
        return activity;
    }

    /** Waits until every request sent so far is answered: Http answers them in the order sent. */
    protected static void drain() throws Exception {
        // Idle first, so requests sent from pending main-thread tasks are queued before the
        // marker.
        shadowOf(Looper.getMainLooper()).idle();
        // The marker goes after them on the single request thread, so its answer comes last.
        boolean[] answered = sendLast();
        AppHost.waitFor(() -> answered[0]);
    }

    /** Sends one more request; its flag turns true once its answer, and so every earlier one, is handled. */
    protected static boolean[] sendLast() {
        boolean[] answered = {false};
        // post never reads its context, so null is enough here.
        Http.post(null, CallUrls.HOST, new HashMap<>(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answered[0] = true;
            }
        }, Object.class, 0);
        return answered;
    }

    /** A finger down and up on the view's corner. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (5, 5): a tap, well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment loanTab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The pager tab whose "title" argument is title; null while that tab has no page. */
    protected static Fragment tabPage(MainActivity activity, String title) {
        for (Fragment fragment : loanTab(activity).getChildFragmentManager().getFragments()) {
            // Off-screen tabs may keep a fragment with no view; those count as having no page.
            if (fragment.getArguments() != null && title.equals(fragment.getArguments().getString("title"))
                    && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The list of the pager tab whose "title" argument is title; null while that tab has no page. */
    protected static RecyclerView tabList(MainActivity activity, String title) {
        Fragment page = tabPage(activity, title);
        return page == null ? null : (RecyclerView) page.getView().findViewById(R.id.viewPage_item_view);
    }

    /** Clears what the fragment's reply handler holds of it, as once the fragment is collected. */
    protected static void collect(Fragment fragment) throws Exception {
        // Relies on the field names handler and weakReference; renaming either breaks this.
        Field handler = fragment.getClass().getDeclaredField("handler");
        handler.setAccessible(true);
        Object replies = handler.get(fragment);
        Field reference = replies.getClass().getDeclaredField("weakReference");
        reference.setAccessible(true);
        ((WeakReference<?>) reference.get(replies)).clear();
    }

    /** The text textId of every row the list's adapter holds (the LRecyclerView's footer left out). */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // An LRecyclerView's adapter counts one item beyond the rows: 11 items give 10 rows.
        int count = adapter.getItemCount() - (list instanceof LRecyclerView ? 1 : 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Binding fresh holders reads every row, on screen or not.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return rows;
    }
}
