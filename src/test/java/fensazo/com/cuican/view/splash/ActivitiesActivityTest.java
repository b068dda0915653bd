/*
 * Exercises the start-up picture screen under Robolectric with real HTTP. Before each test
 * cuican.server points at a closed local port; tests that need answers start a loopback server and
 * redirect to it. The tests cover the picture loading, the view staying empty on code 10001 or an
 * empty list, and toasts on 404 and refused connections. They also cover the 3-to-0 countdown, a
 * tap opening MainActivity once, deep links forwarding productid, and install parameters being
 * asked for only until a stored flag is true.
 */
package fensazo.com.cuican.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import fensazo.com.cuican.R;
import fensazo.com.cuican.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {
    /**
     * Set by serve and stopped after each test.
     */
    private HttpServer server;

    @Before
    public void noServer() {
        // Nothing listens on port 1 here, so the picture query fails at once.
        System.setProperty("cuican.server", "http://127.0.0.1:1");
    }

    @After
    public void stopServer() {
        // Cleared so the redirect does not carry over into other test classes.
        System.clearProperty("cuican.server");
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpServer started) {
        server = started;
        // A server bound to port 0 reports the port it actually got through getAddress.
        System.setProperty("cuican.server", "http://127.0.0.1:" + started.getAddress().getPort());
    }

    private ActivitiesActivity launch(Intent intent) {
        return Robolectric.buildActivity(ActivitiesActivity.class, intent).setup().get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 400 times with 25 ms sleeps, about 10 seconds, idling the main looper so
        // tasks posted from OkHttp's thread run; the final assert fails if the condition never
        // held.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static Intent started(ActivitiesActivity activity) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees only newer
        // starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheFirstPictureOfTheServer() throws Exception {
        // Picture URLs point at the files of stubs/pics, resolved against the working directory,
        // under code 10000.
        serve(ShopServer.start(0, new File("stubs/pics")));
        final ImageView pic = launch(null).findViewById(R.id.iv_activities_pic);
        // Glide's bitmap fills the view (centerCrop); the placeholder is a small image.
        await(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == pic.getWidth());
    }

    @Test
    public void anotherCodeLeavesTheViewAndAFailedCallShowsAToast() throws Exception {
        // An empty folder makes the server answer code 10001 with an empty list.
        serve(ShopServer.start(0, Files.createTempDirectory("no-pics").toFile()));
        ImageView pic = launch(null).findViewById(R.id.iv_activities_pic);
        await(() -> !ShadowLog.getLogsForTag("cuican").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("cuican").get(0).msg.contains("10001"));
        assertNull(pic.getDrawable());
        // The HTTP call itself succeeded, so there is no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        server.stop(0);

        // Code 10000 with an empty list leaves it too; with no paths, every call gets 404.
        serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.createContext("/", exchange -> {
            // A length of 0 sends the body chunked, with no declared length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"code\":10000,\"data\":[]}".getBytes());
            exchange.close();
        });
        server.start();
        pic = launch(null).findViewById(R.id.iv_activities_pic);
        // Logs pile up within the test, so a second entry marks the answer to the second launch.
        await(() -> ShadowLog.getLogsForTag("cuican").size() == 2);
        server.removeContext("/");
        // This third launch gets a 404 for its query, which doPost reports as the toast text
        // checked below.
        launch(null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        // pic belongs to the second launch, which got an empty list.
        assertNull(pic.getDrawable());

        // Points back at the closed port; the refused connection gives a second toast naming that
        // address.
        noServer();
        launch(null);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
    }

    @Test
    public void countsDownThenOpensMainActivity() {
        ActivitiesActivity activity = launch(null);
        TextView time = activity.findViewById(R.id.tv_activities_time);
        // Half a second off each tick, so that a frame's delay of a tick changes nothing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The label reads 3 at first and drops by one each second; MainActivity starts only in the
        // second after 0 shows.
        for (String label : new String[]{"3", "2", "1", "0"}) {
            assertEquals(label, time.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Intent main = started(activity);
        // Without a link there is no product_id extra.
        assertFalse(main.hasExtra("product_id"));
        assertTrue(activity.isFinishing());

        // The forwarded intent opens MainActivity, whose first content child is a TextView with
        // the home label.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewGroup content = opened.findViewById(android.R.id.content);
        assertEquals("首页", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTapOpensMainActivityOnceAndBackNone() {
        ActivitiesActivity activity = launch(null);
        activity.findViewById(R.id.rl_activities_layout).performClick();
        started(activity);
        assertTrue(activity.isFinishing());
        // A second screen, destroyed right after setup and before its countdown ends.
        ActivitiesActivity left = Robolectric.buildActivity(ActivitiesActivity.class).setup().destroy().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds cover the whole countdown, yet neither screen starts anything more.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void deepLinksForwardTheProductId() {
        // The productid query parameter is forwarded as the string extra product_id.
        ActivitiesActivity linked = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cuican://product/detail?productid=42")));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("42", started(linked).getStringExtra("product_id"));

        ActivitiesActivity without = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cuican://product/detail?other=1")));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(started(without).hasExtra("product_id"));

        ActivityController<ActivitiesActivity> running = Robolectric.buildActivity(ActivitiesActivity.class).setup();
        // A link delivered to a running screen through newIntent is forwarded too.
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cuican://product/detail?productid=7")));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("7", started(running.get()).getStringExtra("product_id"));
    }

    @Test
    public void asksForInstallParamsOnlyWhileTheFlagIsFalse() {
        launch(null);
        // The install-parameter query comes between one and two seconds after launch; with empty
        // parameters the screen logs its no-match message.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("umeng").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("没有匹配到新装参数", ShadowLog.getLogsForTag("umeng").get(0).msg);

        // Clears the logs, then commit writes the flag at once, so the next launch reads it as
        // true and never asks.
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("key_Has_Get_InstallParams", true).commit();
        launch(null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("umeng").isEmpty());
    }
}
