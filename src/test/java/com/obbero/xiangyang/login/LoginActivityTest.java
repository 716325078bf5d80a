/*
 * Robolectric tests of the login screen against StandInServer on the example data. logIn builds
 * LoginActivity, types the phone and password, taps the button and waits for the replies. One test
 * starts at the launcher's guide and checks the collection list after login. One routes plain HTTP
 * through a local proxy that answers 502 and checks that the password does not reach it. One
 * checks the toast and state after a wrong password.
 */
package com.obbero.xiangyang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obbero.xiangyang.MyApplication;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.StandInHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The rule starts the server and sets the proxy properties before each test, and stops the
     * server and queue after it.
     */
    @Rule
    public final StandInHost host = new StandInHost(StandInHost.EXAMPLE_DATA);

    /**
     * setup() runs onCreate, so the views exist and tintManager is set before the fields are
     * filled.
     */
    private LoginActivity logIn(Intent intent, String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // On success the activity is already finishing when this returns, because finish() runs
        // inside the delivered callback.
        host.awaitReplies();
        return login;
    }

    @Test
    public void loggingInFromTheGuideListsTheUsersCollection() throws Exception {
        ActivityController<? extends Activity> collection = StandInHost.launch();
        host.awaitReplies();
        collection.get().findViewById(R.id.tv_to_login).performClick();
        // Robolectric records the started intent instead of starting the activity, so
        // LoginActivity is built from that intent by logIn.
        Intent next = shadowOf(collection.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // isFinishing shows that the reply had state 1 and took the branch that calls finish().
        assertTrue(logIn(next, "13800000000", "xy123456").isFinishing());
        // Pausing and resuming gives the launcher screen a resume after the login, and the await
        // then lets any requests it sends come back.
        collection.pause().resume();
        host.awaitReplies();

        assertEquals(View.GONE, collection.get().findViewById(R.id.ll_guide_to_login).getVisibility());
        RecyclerView list = collection.get().findViewById(R.id.rv_collection);
        List<List<String>> rows = StandInHost.rows(list);
        // Counts only laid-out rows that show text, since rows() leaves out children without text.
        assertEquals(3, rows.size());
        assertEquals("襄阳东站新增高铁班次", rows.get(0).get(0));
        assertEquals("汉江湿地公园迎来越冬候鸟", rows.get(1).get(0));
        assertEquals("鱼梁洲环岛绿道全线贯通", rows.get(2).get(0));
        // the guest's list had a three-photo row here; a two-photo row shows no third photo
        assertFalse(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_news_3).isShown());
    }

    @Test
    public void aPlainHttpProxyOnTheWaySeesNoPassword() throws Exception {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port for the local proxy.
        HttpServer onTheWay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        onTheWay.createContext("/", exchange -> {
            // Keeps every byte of each request body that reaches this proxy, then answers 502 with
            // no body.
            exchange.getRequestBody().transferTo(seen);
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        onTheWay.start();
        // Only the plain HTTP proxy is repointed, so HTTPS still goes through the tunnel port the
        // rule set.
        System.setProperty("http.proxyPort", String.valueOf(onTheWay.getAddress().getPort()));
        try {
            // Login still has to succeed, so its request cannot have gone through the proxy that
            // answers 502.
            assertTrue(logIn(new Intent(), "13800000000", "xy123456").isFinishing());
            // The bytes seen must not contain the password. They stay empty if nothing came this
            // way.
            assertFalse(seen.toString(StandardCharsets.UTF_8).contains("xy123456"));
        } finally {
            // Stopped in finally so the proxy's port is released even when an assertion fails.
            onTheWay.stop(0);
        }
    }

    @Test
    public void aWrongPasswordToastsTheMessage() throws Exception {
        // The example data rejects the password "wrong".
        LoginActivity login = logIn(new Intent(), "13800000000", "wrong");

        // The toast shows the message field of the reply, which takes the state-other-than-1
        // branch.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The shared user info must still read as logged out.
        assertFalse(((MyApplication) RuntimeEnvironment.getApplication()).getUserinfobean().isLogin());
    }
}
