/*
 * Drives the collection screen from the launcher against the server rule, calling
 * host.awaitReplies() after each launch or resume so the screen has handled its replies before
 * anything is asserted. Each test first sets what the reply depends on (the user bean, ANDROID_ID,
 * the active network or a proxy port), then launches, and some tests pause and resume the
 * controller so the screen asks again under the changed state.
 */
package com.obbero.xiangyang.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.obbero.xiangyang.MyApplication;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.StandInHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * Each test gets the server rule loaded with EXAMPLE_DATA; the rows and messages asserted
     * below come from that data and the server's routes.
     */
    @Rule
    public final StandInHost host = new StandInHost(StandInHost.EXAMPLE_DATA);
    private final MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Reads rv_collection as rows of shown texts, one list per row, in the form compared below.
     */
    private static List<List<String>> rows(Activity activity) {
        return StandInHost.rows((RecyclerView) activity.findViewById(R.id.rv_collection));
    }

    @Test
    public void theLauncherListsTheDevicesCollection() throws Exception {
        Activity activity = StandInHost.launch().get();
        host.awaitReplies();

        assertTrue(activity instanceof MyCollectionActivity);
        List<List<String>> rows = rows(activity);
        // The collect route returns items in the order its data lists their ids, so the data file
        // fixes these three positions.
        assertEquals(Arrays.asList("襄阳古城墙修缮工程全面完工", "襄阳日报", "2025-12-12", "12评"), rows.get(0));
        assertEquals(Arrays.asList("汉江湿地公园迎来越冬候鸟", "襄阳晚报", "2025-12-13", "5评"), rows.get(1));
        assertEquals(Arrays.asList("唐城景区夜游项目开放", "襄阳广电", "2025-12-14", "30评"), rows.get(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_guide_to_login).getVisibility());
    }

    @Test
    public void anEmptyCollectionShowsTheReminder() throws Exception {
        // ANDROID_ID is set before launch, and the test expects this device to have no collection;
        // the collect route answers a DeviceId with no entry with state 1 and an empty list.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Activity activity = StandInHost.launch().get();
        host.awaitReplies();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_remind).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_collection).getVisibility());
    }

    @Test
    public void anotherStateToastsTheMessageAndKeepsTheList() throws Exception {
        ActivityController<? extends Activity> controller = StandInHost.launch();
        host.awaitReplies();
        application.getUserinfobean().setLogin(true);
        application.getUserinfobean().setUserId("7");
        // The server maps only tokens that its login route issued to a userId, so this token makes
        // collect reply state 0 with the expired-login message.
        application.getUserinfobean().setAssoc_token("not-issued");
        // Pausing and resuming makes the screen send the request again with the changed user
        // fields.
        controller.pause().resume();
        host.awaitReplies();

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("襄阳古城墙修缮工程全面完工", rows(controller.get()).get(0).get(0));
    }

    @Test
    public void aFailedRequestToastsByTheNetworkState() throws Exception {
        // Port 0 takes a free port; every path answers 500 with no body, which is what length -1
        // means.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Both proxy ports point at the failing server, so each request the app makes fails.
        StandInHost.useProxy(failing.getAddress().getPort(), failing.getAddress().getPort());
        try {
            ActivityController<? extends Activity> controller = StandInHost.launch();
            host.awaitReplies();
            assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());

            ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network lets the screen report the same failure as an unconnected
            // network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            controller.pause().resume();
            host.awaitReplies();
            assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void aRecycledRowThatPlayedAVideoShowsThePlayButton() throws Exception {
        Activity activity = StandInHost.launch().get();
        host.awaitReplies();
        RecyclerView list = activity.findViewById(R.id.rv_collection);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand mimics recycling: the same holder is bound to
        // position 4 twice, with a play-button tap in between.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, -1);
        adapter.bindViewHolder(row, 4);
        row.itemView.findViewById(R.id.iv_player).performClick();
        adapter.bindViewHolder(row, 4);

        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_player).getVisibility());
    }

    @Test
    public void theTitleBarsBackFinishesTheScreen() throws Exception {
        // No reply is awaited because only the back tap is tested; child 0 of a Titlebar is its
        // left icon, whose tap is reported as event 513.
        Activity activity = StandInHost.launch().get();

        ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNightFlagPicksTheNightTheme() throws Exception {
        application.getUserinfobean().setNight(true);
        Activity activity = StandInHost.launch().get();

        TypedValue titleBackground = new TypedValue();
        // colorPrimary is resolved with references followed and compared with the night title
        // colour as a colour int.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, titleBackground, true);
        assertEquals(activity.getColor(R.color.theme_titlebg_night), titleBackground.data);
    }
}
