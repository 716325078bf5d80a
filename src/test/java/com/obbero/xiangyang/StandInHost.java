/*
 * before() starts StandInServer on the data file, points the JVM proxies at it, installs its
 * socket factory for HTTPS and writes the device's ANDROID_ID. It also hooks a listener on the
 * app's Volley queue that keeps the pending count. awaitReplies uses that count to know when
 * replies have arrived, and after() stops the server and the queue. The static helpers launch the
 * launcher activity and read the shown texts of a screen or a list.
 */
package com.obbero.xiangyang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import standin.StandInServer;

/**
 * The host's part, as a rule for the tests and the start runner: the stand-in server on a data
 * file, the JVM's proxy settings pointed at it and its certificate trusted, the device's
 * ANDROID_ID, the launcher activity, and the main looper run until the app's requests have had
 * their replies.
 */
public class StandInHost extends ExternalResource {
    /**
     * before() writes this as ANDROID_ID, the value MyApplication reads when it first fills the
     * device id.
     */
    public static final String DEVICE_ID = "5f3c1a7e92b04d68";
    public static final Path EXAMPLE_DATA = Paths.get("stubs/server/example/data.json");

    private final Path dataFile;
    /**
     * Counts requests queued on the app's queue and not yet finished. The queue's listener changes
     * it and awaitReplies reads it, hence atomic.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private StandInServer server;

    public StandInHost(Path dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws Exception {
        server = new StandInServer(dataFile, 0);
        useProxy(server.port(), server.tunnelPort());
        // Every later HttpsURLConnection uses the socket factory StandInServer supplies.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory());
        // This has to happen before the app first reads the device id, because MyApplication keeps
        // the first non-null value it gets.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Each queued event raises the count and each finished event lowers it, so it returns to
        // zero once every request has ended.
        MyApplication.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.decrementAndGet();
            }
        });
    }

    /**
     * Plain HTTP goes to port and HTTPS goes to tunnelPort. A test can repoint one property alone,
     * as the login test does with http.proxyPort.
     */
    public static void useProxy(int port, int tunnelPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, and then
        // the next line throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning.
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup();
    }

    public void awaitReplies() throws InterruptedException {
        // Waits at most ten seconds. After that it returns with requests still pending and does
        // not throw.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            // Volley delivers replies by posting to the main looper, which Robolectric runs only
            // when it is idled here. The short sleep gives the network threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (pending.get() > 0 && System.currentTimeMillis() < deadline);
        // After the count reaches zero, one more idle runs any work that the last delivered
        // callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        // Stopping the app's queue too ends its dispatcher threads along with the test.
        server.stop();
        MyApplication.getRequestQueue().stop();
    }

    /** The texts of the shown TextViews under a view. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also needs every ancestor to be visible, so text inside a GONE container is
        // skipped, as are empty TextViews. EditText extends TextView, so filled input fields count
        // as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Each laid-out row of a list with its shown texts; rows without text (the banner) left out. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // getChildCount covers only the rows currently laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = shownTexts(list.getChildAt(i));
            if (!texts.isEmpty()) {
                rows.add(texts);
            }
        }
        return rows;
    }
}
