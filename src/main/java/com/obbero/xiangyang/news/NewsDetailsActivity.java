/*
 * Shows one news item. dataInit requests it through HttpMethodUtil.newinfo with the newId from the
 * intent and the device id, and adds userId and assoc_token only while the user is logged in. A
 * reply handled under request code 100016 fills the title, source, relative time and body from the
 * server. The comment count and the collected mark are read from DataCache4News, so they must be
 * set before this screen opens. Failed requests toast a text chosen by whether the network is
 * connected.
 */
package com.obbero.xiangyang.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obbero.http.HttpMethodUtil;
import com.obbero.utils.GsonUtil;
import com.obbero.utils.StringUtil;
import com.obbero.utils.TimeUtils;
import com.obbero.utils.ToastUtil;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.UnityActivity;
import com.obbero.xiangyang.bean.HomepageBean;
import com.obbero.xiangyang.bean.NewsInfoBean;
import com.obbero.xiangyang.news.data.DataCache4News;
import com.wuwang.widget.title.Titlebar;

import java.util.HashMap;

/**
 * Shows the news item whose newId the intent carries; the comment count and the collected mark come
 * from the item cached in DataCache4News when it was opened.
 */
public class NewsDetailsActivity extends UnityActivity implements Titlebar.OnNormalTitleClickListener {
    private TextView tv_details_title, tv_details_source, tv_details_time, tv_details_comment, tv_details_content;
    private View tv_details_collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, where the base class has just created tintManager.
        tintManager.setTintColor(getResources().getColor(application.getUserinfobean().isNight() ? R.color.theme_titlebg_night : R.color.theme_titlebg_day));
    }

    @Override
    protected void setContentAndTitleId() {
        // The theme must be set before the layout is inflated inside setContentAndTitleId, or the
        // views miss the night or day style.
        setTheme(application.getUserinfobean().isNight() ? R.style.MyThemeNight : R.style.MyThemeDay);
        setContentAndTitleId(R.layout.activity_news_details, R.id.title);
        tv_details_title = (TextView) findViewById(R.id.tv_details_title);
        tv_details_source = (TextView) findViewById(R.id.tv_details_source);
        tv_details_time = (TextView) findViewById(R.id.tv_details_time);
        tv_details_comment = (TextView) findViewById(R.id.tv_details_comment);
        tv_details_content = (TextView) findViewById(R.id.tv_details_content);
        tv_details_collected = findViewById(R.id.tv_details_collected);
    }

    @Override
    protected void dataInit() {
        setTitle("新闻详情", R.mipmap.to_left, null);
        titleBar.setOnNormalTitleClickListener(this);

        map = new HashMap<>();
        // getStringExtra gives null when the intent carries no newId, and that null still goes
        // into the map.
        map.put("newId", getIntent().getStringExtra("newId"));
        map.put("DeviceId", application.getUserinfobean().getDeviceId());
        // Guests send no userId or token. The login flag decides this, not a null check on the id.
        if (application.getUserinfobean().isLogin()) {
            map.put("userId", application.getUserinfobean().getUserId());
            map.put("assoc_token", application.getUserinfobean().getAssoc_token());
        }
        HttpMethodUtil.newinfo(this, map);
    }

    @Override
    public void backSuccessHttp(String data, int method) {
        super.backSuccessHttp(data, method);
        switch (method) {
            case 100016:
                NewsInfoBean newsInfoBean = GsonUtil.GsonToBean(data, NewsInfoBean.class);
                // Any state other than 1 toasts the server's message and leaves the views
                // untouched.
                if (newsInfoBean.state == 1) {
                    HomepageBean.News news = newsInfoBean.info;
                    tv_details_title.setText(news.title);
                    tv_details_source.setText(news.source);
                    // newtime is in seconds, so it is scaled to milliseconds: "120" becomes
                    // 120000. Long.parseLong throws on a missing or non-numeric value.
                    tv_details_time.setText(TimeUtils.showDynamicTime(Long.parseLong(news.newtime) * 1000));
                    // The count comes from the cached list item, not from this reply, so it shows
                    // whatever was cached when the item was opened.
                    tv_details_comment.setText(DataCache4News.getNewsCommentCount() + "评");
                    // When the cached flag is false, the collected mark is hidden and also takes
                    // no space (GONE).
                    tv_details_collected.setVisibility(DataCache4News.getIsCollected() ? View.VISIBLE : View.GONE);
                    tv_details_content.setText(news.content);
                } else {
                    ToastUtil.makeShortText(this, newsInfoBean.message);
                }
                break;
        }
    }

    @Override
    public void backFailureHttp(String data, int method) {
        super.backFailureHttp(data, method);
        // Every failed request gets the same choice of toast, whatever its request code.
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
