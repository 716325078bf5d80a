/*
 * Shows the user's collected news in a RecyclerView through CollectionAdapter, passing a banner
 * list that this activity never fills, so the banner row stays empty. setContentAndTitleId sets
 * the theme and then builds the views, the listener and the adapter in that order. Every onResume
 * resets the login prompt and the empty-state views, then requests the collection with
 * HttpMethodUtil.collect; backSuccessHttp handles the reply under code 30006. The adapter shares
 * the activity's list object, so the activity clears and refills that list and then notifies the
 * adapter. Row taps come back through myClick, which records the chosen item in DataCache4News and
 * opens NewsDetailsActivity.
 */
package com.obbero.xiangyang.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.http.HttpMethodUtil;
import com.obbero.utils.GsonUtil;
import com.obbero.utils.StringUtil;
import com.obbero.utils.ToastUtil;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.UnityActivity;
import com.obbero.xiangyang.adapter.CollectionAdapter;
import com.obbero.xiangyang.bean.CollectionBean;
import com.obbero.xiangyang.bean.HomepageBean;
import com.obbero.xiangyang.login.LoginActivity;
import com.obbero.xiangyang.news.NewsDetailsActivity;
import com.obbero.xiangyang.news.data.DataCache4News;
import com.wuwang.widget.title.Titlebar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends UnityActivity implements Titlebar.OnNormalTitleClickListener, MyClicker, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView rv_collection;
    private LinearLayoutManager linearLayoutManager;
    private CollectionAdapter adapter;
    private List<HomepageBean.News> list;
    private List<HomepageBean.Carousel> photoList;
    private LinearLayout ll_collection, ll_remind, ll_guide_to_login;
    private TextView tv_to_login;

    private boolean hadComeIntoNewsDetails = false;//true: 已进入过新闻详情页

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar tint follows the user's night setting, matching the theme picked in
        // setContentAndTitleId.
        if (application.getUserinfobean().isNight()) {
            tintManager.setTintColor(getResources().getColor(R.color.theme_titlebg_night));
        } else {
            tintManager.setTintColor(getResources().getColor(R.color.theme_titlebg_day));
        }
    }

    @Override
    protected void setContentAndTitleId() {
        // The theme is set before the content layout is inflated so the views take the night or
        // day styles.
        if (application.getUserinfobean().isNight()) {
            setTheme(R.style.MyThemeNight);
        } else {
            setTheme(R.style.MyThemeDay);
        }
        // initData must run after initViews because it uses rv_collection.
        setContentAndTitleId(R.layout.activity_my_collection, R.id.title);
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        rv_collection = (RecyclerView) findViewById(R.id.rv_collection);

        linearLayoutManager = new LinearLayoutManager(this);
        rv_collection.setLayoutManager(linearLayoutManager);

        ll_remind = (LinearLayout) findViewById(R.id.ll_remind);
        ll_guide_to_login = (LinearLayout) findViewById(R.id.ll_guide_to_login);
        tv_to_login = (TextView) findViewById(R.id.tv_to_login);
    }

    private void initListener() {
        tv_to_login.setOnClickListener(this);
    }

    private void initData() {
        list = new ArrayList<>();
        photoList = new ArrayList<>();
        // The adapter gets the same list objects, so later clear and addAll calls on list show up
        // after notifyDataSetChanged; the activity is both the context and the click receiver.
        adapter = new CollectionAdapter(photoList, list, this, this);
        rv_collection.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login prompt shows only for guests.
        if (application.getUserinfobean().isLogin()) {
            ll_guide_to_login.setVisibility(View.GONE);
        } else {
            ll_guide_to_login.setVisibility(View.VISIBLE);
        }
        // The empty-state reminder from an earlier response is reset on each resume before the new
        // request runs.
        ll_remind.setVisibility(View.GONE);
        ll_collection.setVisibility(View.VISIBLE);
        // Refetches on every resume, so the list is reloaded after returning from the details
        // page.
        refresh();
    }

    @Override
    protected void dataInit() {
        setTitle("我的收藏", R.mipmap.to_left, null);
        titleBar.setOnNormalTitleClickListener(this);
    }

    private void refresh() {
        // DeviceId is always sent; userId and assoc_token are added only when logged in.
        map = new HashMap<>();
        map.put("DeviceId", application.getUserinfobean().getDeviceId());
        if (application.getUserinfobean().isLogin()) {
            map.put("userId", application.getUserinfobean().getUserId());
            map.put("assoc_token", application.getUserinfobean().getAssoc_token());
        }
        HttpMethodUtil.collect(this, map);
    }

    @Override
    public void backSuccessHttp(String data, int method) {
        super.backSuccessHttp(data, method);
        switch (method) {
            // State 1 is success: the list is always cleared, so stale rows disappear, and then
            // refilled; a null or empty list switches to the reminder view instead. Any other
            // state shows the server message in a toast.
            case 30006:
                final CollectionBean collectionBean = GsonUtil.GsonToBean(data, CollectionBean.class);
                if (collectionBean.state == 1) {
                    list.clear();
                    if (collectionBean.list != null && collectionBean.list.size() > 0) {
                        list.addAll(collectionBean.list);
                    } else {
                        ll_collection.setVisibility(View.GONE);
                        ll_remind.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.makeShortText(MyCollectionActivity.this, collectionBean.message);
                }
                break;
        }
    }

    @Override
    public void backFailureHttp(String data, int method) {
        super.backFailureHttp(data, method);
        // The toast text depends on whether the device has a network connection.
        if (StringUtil.isNetworkConnected(this)) {
            ToastUtil.makeShortText(this, "数据请求失败");
        } else {
            ToastUtil.makeShortText(this, "网络未连接");
        }
    }

    @Override
    public void myClick(View view, int type) {
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        switch (type) {
            case 0://收藏列表条目跳转到新闻详情页
                // The row tag holds the adapter position, so one is subtracted for the banner row,
                // e.g. tag 3 gives list index 2.
                int position = (int) view.getTag() - 1;

                intent.putExtra("newId", list.get(position).newId);
                intent.putExtra("number", list.get(position).number);
                intent.putExtra("collect", "1");

                // Caches the chosen item's position, id, comment count and collected flag in
                // DataCache4News.
                DataCache4News.setNewsPosition(position);
                DataCache4News.setNewsId(list.get(position).newId);
                DataCache4News.setNewsCommentCount(list.get(position).number);
                DataCache4News.setIsCollected(true);//收藏列表中的新闻均已收藏

                hadComeIntoNewsDetails = true;
                startActivity(intent);
                break;
            case 1://Banner动态跳转到对应的详情页
                // These tags are set when CollectionAdapter binds a carousel image.
                String newId = (String) view.getTag(R.string.one);
                String number = (String) view.getTag(R.string.two);

                intent.putExtra("newId", newId);
                intent.putExtra("number", number);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void myLongClick(View view, int type) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onNormalTitleClick(View view, int menuEvent) {
        switch (menuEvent) {
            // Only menu event 513 is handled; it closes this screen.
            case 513:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the login screen; the next onResume then refetches the collection.
            case R.id.tv_to_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
