package com.obbero.xiangyang;

import android.app.Activity;
import android.os.Bundle;

import com.obbero.http.AnsynHttpRequest;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wuwang.widget.title.Titlebar;

import java.util.Map;

/**
 * Base of the app's screens. onCreate calls setContentAndTitleId(), where a screen picks its theme
 * and sets its content, then dataInit(). Replies of HttpMethodUtil come back to backSuccessHttp and
 * backFailureHttp with their request code.
 */
public abstract class UnityActivity extends Activity implements AnsynHttpRequest.ObserverCallBack {
    public MyApplication application;
    public SystemBarTintManager tintManager;
    public Map<String, String> map;
    public Titlebar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        setContentAndTitleId();
        // Made after the content, so that the window takes the theme the screen picked.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        dataInit();
    }

    protected abstract void setContentAndTitleId();

    protected abstract void dataInit();

    protected void setContentAndTitleId(int layoutId, int titleId) {
        setContentView(layoutId);
        titleBar = (Titlebar) findViewById(titleId);
    }

    public void setTitle(String title, int leftIcon, String rightText) {
        titleBar.setTitle(title, leftIcon, rightText);
    }

    @Override
    public void backSuccessHttp(String data, int method) {
    }

    @Override
    public void backFailureHttp(String data, int method) {
    }
}
