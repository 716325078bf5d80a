package com.obbero.xiangyang;

import android.app.Application;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obbero.xiangyang.bean.UserInfoBean;

public class MyApplication extends Application {
    private static RequestQueue requestQueue;
    private final UserInfoBean userinfobean = new UserInfoBean();

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(this);
    }

    /**
     * The app's one Volley queue.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The user's state. The device id is the device's ANDROID_ID, read once it is there.
     */
    public UserInfoBean getUserinfobean() {
        if (userinfobean.getDeviceId() == null) {
            userinfobean.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return userinfobean;
    }
}
