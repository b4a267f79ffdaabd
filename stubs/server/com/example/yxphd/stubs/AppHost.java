// The start, in Robolectric, the app's host here (not a test; the test run leaves it out): runs the
// launcher activity against the API stand-in, lets the replies arrive, prints what the loan screen
// shows and writes its screenshot to target/screenshot.png. Run: mvn test -Dtest=AppHost
package com.example.yxphd.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yxphd.MainActivity;
import com.example.yxphd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Runs the main looper until condition holds (replies come from another thread); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(ApiServer.DEFAULT_SECRET).start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View spinner = activity.findViewById(R.id.mk_image);
            waitFor(() -> spinner.getVisibility() == View.GONE);
            long settle = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > settle);

            System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
            StringBuilder tabs = new StringBuilder("Tabs:");
            ViewGroup titles = (ViewGroup) activity.findViewById(R.id.title_bar);
            for (int i = 0; i < titles.getChildCount(); i++) {
                tabs.append(' ').append(((TextView) titles.getChildAt(i)).getText());
            }
            System.out.println(tabs);
            ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
            System.out.println("Banner images: " + banner.getAdapter().getCount());
            ViewGroup list = (ViewGroup) activity.findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.text_title) != null) {
                    System.out.println("Product: " + text(row, R.id.text_title) + " | " + text(row, R.id.zged_text)
                            + " | " + text(row, R.id.rll_text));
                }
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
