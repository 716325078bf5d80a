/*
 * Feeds a RecyclerView whose row 0 is a carousel header, inflated once, and whose other rows are
 * news items laid out by their type and image count. The constructor inflates the header, keeps
 * its views in fields and wires the carousel's bind and page-change callbacks. onCreateViewHolder
 * hands out that same header view for view type 0, and onBindViewHolder refills and restarts the
 * carousel from photoList on each bind of row 0. News positions are offset by one for the header,
 * so row n shows list item n-1. Taps on news rows and on carousel images both reach onClick, which
 * forwards them to the MyClicker with 0 or 1.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.CarouselView;
import com.obbero.customview.DotView;
import com.obbero.customview.PlayerView;
import com.obbero.utils.TimeUtils;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.HomepageBean;

import java.util.List;

/**
 * The adapter is its own click listener for both news rows and carousel images, and onClick tells
 * them apart by view id.
 */
public class NewsAdapter_V1 extends RecyclerView.Adapter<NewsAdapter_V1.ViewHolder> implements  View.OnClickListener{

    private Context context;
    /**
     * The single header view is reused for every view-type-0 holder, and the header's child views
     * are cached in the fields below so the header bind works through these fields rather than
     * through the holder.
     */
    private View photoView;
    private List<HomepageBean.News> list;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private List<HomepageBean.Carousel> photoList;
    /**
     * Shared scratch field that holds the item currently being bound, overwritten on each news-row
     * bind.
     */
    private HomepageBean.News news;
    private MyClicker myClicker;
    private MediaController mediaco;
    private CarouselView showView;
    private RelativeLayout rl_title_bg;
    private TextView tv_news_title;
    private DotView dv_dotView;

    /**
     * Both lists are kept by reference, so the caller must call notify methods after changing
     * them; photoList feeds the header carousel and list feeds news rows 1..list.size().
     */
    public NewsAdapter_V1(List<HomepageBean.Carousel> photoList, List<HomepageBean.News> list, Context context, MyClicker myClicker) {
        this.photoList = photoList;
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        mediaco = new MediaController(context);

        //辅助view
        photoView = inflater.inflate(R.layout.item_homepage_photo,null);
        //轮播
        showView = (CarouselView) photoView.findViewById(R.id.showView);
        //获取轮播背景和标题
        rl_title_bg = (RelativeLayout) photoView.findViewById(R.id.rl_title_bg);
        // These lookups run on the header view only, so the carousel, title bar, title text and
        // dots all come from R.layout.item_homepage_photo.
        tv_news_title = (TextView) photoView.findViewById(R.id.tv_news_title);
        dv_dotView = (DotView) photoView.findViewById(R.id.dv_dotView);

        // The dot spacing and carousel callbacks are set up only when the header layout contains
        // the carousel.
        if (showView != null) {
            dv_dotView.setDotGap(14);
            dv_dotView.setDotChoosePadding(-3.5f);

            showView.setResourceId(R.layout.item_showview);
            // The plan's onBindViewHolder fills each carousel page and onStateChange follows the
            // shown page; both rely on the items added in the header branch of the adapter's
            // onBindViewHolder.
            showView.setCarouselPlan(new CarouselView.CarouselPlan() {
                @Override
                public void onBindViewHolder(View v, Object bean) {
                    ImageView iv_showView = (ImageView) v.findViewById(R.id.iv_showView);
                    // The image path from the bean is appended to the fixed upload prefix, and
                    // BitmapUtils loads it into the page's ImageView.
                    bitmapUtils.display(iv_showView, "http://media.example/upload/" + ((HomepageBean.Carousel) bean).img);
                    // Five tags under the R.string keys one to five carry newId, number, collect,
                    // img and title, so the MyClicker receiving this view can read the whole
                    // carousel item off it.
                    iv_showView.setTag(R.string.one,((HomepageBean.Carousel) bean).newId);
                    iv_showView.setTag(R.string.two,((HomepageBean.Carousel) bean).number);
                    iv_showView.setTag(R.string.three,((HomepageBean.Carousel) bean).collect);
                    iv_showView.setTag(R.string.four,((HomepageBean.Carousel) bean).img);
                    iv_showView.setTag(R.string.five,((HomepageBean.Carousel) bean).title);
                    iv_showView.setOnClickListener(NewsAdapter_V1.this);
                }

                @Override
                public void onStateChange(int position) {
                    // The position is used as an index into photoList, so it must stay within the
                    // items added to the carousel; for example, page 2 shows
                    // photoList.get(2).title and checks dot 2.
                    tv_news_title.setText(photoList.get(position).title);
                    dv_dotView.setChecked(position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果是第一个item则使用添加头部的view
        View view;
        // View type 0 occurs only at position 0, so the header view is returned for row 0 and
        // every other row gets a fresh news layout.
        if (viewType == 0) {
            view = photoView;
        } else {
            view = inflater.inflate(R.layout.item_homepage_news_v1, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row other than 0 reports -1, so all news rows share one view type and their
        // holders are recycled among one another.
        int type = -1;
        if (position == 0) {
            type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 news items give 6 rows.
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All five sections are hidden first because the holder may be recycled from a row of
        // another kind; the switch below then shows only the ones this item needs, and a type
        // other than "1" or "2" leaves all of them hidden.
        if (position != 0) {
            holder.rl_video.setVisibility(View.GONE);
            holder.news_showView.setVisibility(View.GONE);
            holder.ll_news.setVisibility(View.GONE);
            holder.rl_single.setVisibility(View.GONE);
            holder.ll_new_photos.setVisibility(View.GONE);
            // The tag is the adapter position including the header, so the news item behind a
            // tapped row is list.get(tag - 1).
            holder.ll_item.setTag(position);
            holder.ll_item.setOnClickListener(this);

            // Shift by one for the header: position 3 reads list.get(2).
            news = list.get(position - 1);
            // newtime is in seconds and is scaled to milliseconds, so "1500000000" becomes
            // 1500000000000; a non-numeric string makes Long.parseLong throw
            // NumberFormatException.
            String time = TimeUtils.showDynamicTime(Long.parseLong(news.newtime) * 1000);
            holder.tv_title.setText(news.title);
            holder.tv_source.setText(news.source);
            holder.tv_time.setText(time);
            holder.tv_comment.setText(news.number + "评");
            //1：已读
            if (news.baowse.equals("0")) {
                // Only "0" and "1" set a colour; any other value leaves whatever colour the
                // recycled TextView last had.
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_black));
            }else if(news.baowse.equals("1")){
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_gray_deep));
            }
            // Type "1" is an article laid out by image count, and type "2" is a video.
            switch (news.type) {
                case "1":
                    holder.rl_video.setVisibility(View.GONE);
                    holder.news_showView.setVisibility(View.GONE);
                    // An article with no images uses the text-only block ll_news.
                    if (news.img.size() == 0) {
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.GONE);
                    } else if (news.img.size() == 1) {
                        // Exactly one image switches to the single-photo layout, which has its own
                        // title, source, time and comment views, so these are filled again here.
                        holder.ll_news.setVisibility(View.GONE);
                        holder.rl_single.setVisibility(View.VISIBLE);
                        holder.tv_single_title.setText(news.title);
                        if (news.baowse.equals("0")) {
                            holder.tv_single_title.setTextColor(context.getResources().getColor(R.color.text_black));
                        }else if(news.baowse.equals("1")){
                            holder.tv_single_title.setTextColor(context.getResources().getColor(R.color.text_gray_deep));
                        }
                        holder.tv_single_source.setText(news.source);
                        holder.tv_single_time.setText(time);
                        holder.tv_single_comment.setText(news.number + "评");
                        bitmapUtils.display(holder.iv_single_photo, "http://media.example/upload/" + news.img.get(0));
                    } else {
                        // Two or more images show the text block plus a row of thumbnails.
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.VISIBLE);
                        if (news.img.size() == 2) {
                            bitmapUtils.display(holder.iv_news_1, "http://media.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://media.example/upload/" + news.img.get(1));
                            // INVISIBLE rather than GONE keeps the third slot's space, so two
                            // thumbnails keep the same width as in a three-image row.
                            holder.iv_news_3.setVisibility(View.INVISIBLE);
                        } else {
                            // Three or more images show only the first three, and the third slot
                            // is made visible again because a recycled holder may have hidden it.
                            holder.iv_news_3.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.iv_news_1, "http://media.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://media.example/upload/" + news.img.get(1));
                            bitmapUtils.display(holder.iv_news_3, "http://media.example/upload/" + news.img.get(2));
                        }
                    }
                    break;
                case "2":
                    holder.ll_news.setVisibility(View.VISIBLE);
                    holder.rl_single.setVisibility(View.GONE);
                    // A video item shows the text block and the video area, and hands the video
                    // path, appended to the media prefix, to the PlayerView.
                    holder.rl_video.setVisibility(View.VISIBLE);
                    holder.news_showView.setVisibility(View.GONE);
                    holder.ll_new_photos.setVisibility(View.GONE);
                    mediaco.setVisibility(View.GONE);
                    Log.e("TAG","http://media.example/"+news.video);
                    holder.pv_video.setDataSource("http://media.example/"+news.video);
                    break;
            }
        } else {
            // The header is rebuilt from scratch on each bind: clearing and stopping first keeps a
            // rebind from adding the carousel items twice or leaving a second playback running.
            showView.clear();
            showView.stopPlay();

            // With no data the carousel stays cleared and stopped, and its title bar hidden.
            if (photoList == null || photoList.size() == 0) {
                //无数据时不启动轮播
                rl_title_bg.setVisibility(View.GONE);
                return;
            }

            // Items are added in photoList order, so carousel page i matches photoList.get(i),
            // which onStateChange relies on.
            for (int i = 0; i < photoList.size(); i++) {
                showView.add(photoList.get(i));
            }

            if (photoList.size() != 0) {
                rl_title_bg.setVisibility(View.VISIBLE);
            } else {
                rl_title_bg.setVisibility(View.GONE);
            }

            // The carousel is refreshed and the dot count set to the item count before playback
            // starts, with 3000 passed to startPlay.
            showView.notifyDataSetChanged();
            dv_dotView.setDotNum(photoList.size());
            showView.startPlay(3000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids ll_item and iv_showView are handled; any other view that ends up with this
        // listener is ignored.
        switch (v.getId()) {
            case R.id.ll_item:
                //点击进入新闻详情
                myClicker.myClick(v, 0);
                break;
            case R.id.iv_showView:
                //点击进入热点详情
                myClicker.myClick(v, 1);
                break;
        }
    }

    /**
     * Holds the news row's sub-views; for the header holder most of these lookups run on the
     * header layout, and the header bind never reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CarouselView news_showView;
        RelativeLayout rl_single;
        RelativeLayout rl_video;
        ImageView iv_single_photo;

        ImageView iv_news_1;
        ImageView iv_news_2;
        ImageView iv_news_3;

        TextView tv_single_title;
        TextView tv_single_source;
        TextView tv_single_time;
        TextView tv_single_comment;

        TextView tv_title;
        TextView tv_source;
        TextView tv_time;
        TextView tv_comment;

        LinearLayout ll_news;
        LinearLayout ll_new_photos;
        LinearLayout ll_item;

        PlayerView pv_video;
        public ViewHolder(View itemView) {
            super(itemView);
            news_showView = (CarouselView) itemView.findViewById(R.id.news_showView);
            rl_single = (RelativeLayout) itemView.findViewById(R.id.rl_single);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            iv_single_photo = (ImageView) itemView.findViewById(R.id.iv_single_photo);

            iv_news_1 = (ImageView) itemView.findViewById(R.id.iv_news_1);
            iv_news_2 = (ImageView) itemView.findViewById(R.id.iv_news_2);
            iv_news_3 = (ImageView) itemView.findViewById(R.id.iv_news_3);

            tv_single_title = (TextView) itemView.findViewById(R.id.tv_single_title);
            tv_single_source = (TextView) itemView.findViewById(R.id.tv_single_source);
            tv_single_time = (TextView) itemView.findViewById(R.id.tv_single_time);
            tv_single_comment = (TextView) itemView.findViewById(R.id.tv_single_comment);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

            ll_news = (LinearLayout) itemView.findViewById(R.id.ll_news);
            ll_new_photos = (LinearLayout) itemView.findViewById(R.id.ll_new_photos);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            pv_video = (PlayerView) itemView.findViewById(R.id.pv_video);

        }
    }

}
