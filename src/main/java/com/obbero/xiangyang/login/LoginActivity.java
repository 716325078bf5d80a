/*
 * A tap on the login button sends the phone, the password and the device id through
 * HttpMethodUtil.login, and replies handled under request code 30001 come back to backSuccessHttp.
 * A reply with state 1 copies the user id, token and image into the application's shared
 * UserInfoBean, marks it logged in and closes the screen. Any other state toasts the server's
 * message. Failed requests toast one of two texts, chosen by whether the network is connected.
 */
package com.obbero.xiangyang.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obbero.http.HttpMethodUtil;
import com.obbero.utils.GsonUtil;
import com.obbero.utils.StringUtil;
import com.obbero.utils.ToastUtil;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.UnityActivity;
import com.obbero.xiangyang.bean.LoginBean;
import com.obbero.xiangyang.bean.UserInfoBean;
import com.wuwang.widget.title.Titlebar;

import java.util.HashMap;

/**
 * Logs in with phone and password; on success the user info holds the user's id and token and the
 * screen closes.
 */
public class LoginActivity extends UnityActivity implements Titlebar.OnNormalTitleClickListener, View.OnClickListener {
    private EditText et_phone, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, because the base class creates tintManager there
        // once the content is set.
        tintManager.setTintColor(getResources().getColor(application.getUserinfobean().isNight() ? R.color.theme_titlebg_night : R.color.theme_titlebg_day));
    }

    @Override
    protected void setContentAndTitleId() {
        // The theme has to be set before setContentView, which runs inside setContentAndTitleId,
        // so that the inflated views take the day or night style.
        setTheme(application.getUserinfobean().isNight() ? R.style.MyThemeNight : R.style.MyThemeDay);
        setContentAndTitleId(R.layout.activity_login, R.id.title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void dataInit() {
        setTitle("登录", R.mipmap.to_left, null);
        titleBar.setOnNormalTitleClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh map, so nothing from an earlier attempt carries over. Empty
        // fields are sent as empty strings.
        map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("password", et_password.getText().toString());
        // getUserinfobean fills the device id on first use, so it is null here only if ANDROID_ID
        // itself is.
        map.put("DeviceId", application.getUserinfobean().getDeviceId());
        HttpMethodUtil.login(this, map);
    }

    @Override
    public void backSuccessHttp(String data, int method) {
        super.backSuccessHttp(data, method);
        switch (method) {
            case 30001:
                // Gson leaves fields that are absent from the reply at their defaults, so a reply
                // without state reads as 0 and falls to the toast branch.
                LoginBean loginBean = GsonUtil.GsonToBean(data, LoginBean.class);
                if (loginBean.state == 1) {
                    UserInfoBean user = application.getUserinfobean();
                    user.setUserId(loginBean.userId);
                    user.setAssoc_token(loginBean.assoc_token);
                    user.setImage(loginBean.image);
                    user.setLogin(true);
                    finish();
                } else {
                    ToastUtil.makeShortText(this, loginBean.message);
                }
                break;
        }
    }

    @Override
    public void backFailureHttp(String data, int method) {
        super.backFailureHttp(data, method);
        // Every failure, whatever its request code, shows a single toast whose text depends on
        // whether the network is connected at that moment.
        ToastUtil.makeShortText(this, StringUtil.isNetworkConnected(this) ? "数据请求失败" : "网络未连接");
    }

    @Override
    public void onNormalTitleClick(View view, int menuEvent) {
        // All other title events are ignored.
        if (menuEvent == 513) {
            finish();
        }
    }
}
