/*
 * Builds a RecyclerView list whose position 0 is a single banner view, inflated once, holding an
 * auto-playing image carousel with a title line and dot indicator, and whose other positions are
 * news rows. Because getItemCount adds one for the banner, news index is always adapter position
 * minus one. onBindViewHolder fills the banner from photoList, or lays out a news row by its type
 * ("1" text and image news, "2" video) and its image count. Row and banner-image clicks all go
 * through this adapter's onClick to the MyClicker given in the constructor: code 0 for a row,
 * whose tag is its adapter position, and 1 for a banner image, whose tags carry newId and number.
 * Both lists are kept as the caller's own objects, so the caller changes them and then calls
 * notifyDataSetChanged.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.net.Uri;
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
import android.widget.VideoView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.CarouselView;
import com.obbero.customview.DotView;
import com.obbero.utils.TimeUtils;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.HomepageBean;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Banner items, read both when binding position 0 and in onStateChange; this is the caller's
     * list object, not a copy.
     */
    private List<HomepageBean.Carousel> photoList;
    private List<HomepageBean.News> list;
    private CarouselView showView;
    private TextView tv_news_title;
    private DotView dv_dotView;
    private MediaController mediaco;
    private BitmapUtils bitmapUtils;
    /**
     * Holds the news item bound most recently; each news-row bind overwrites it.
     */
    private HomepageBean.News news;

    private Context context;
    private LayoutInflater inflater;
    private MyClicker myClicker;

    /**
     * Created once in the constructor and returned for every view type 0 holder, so there is only
     * ever one banner view.
     */
    private View photoView;// Banner

    private RelativeLayout rl_title_bg;

    public CollectionAdapter(List<HomepageBean.Carousel> photoList, List<HomepageBean.News> list, Context context, MyClicker myClicker) {
        this.photoList = photoList;
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        this.inflater = LayoutInflater.from(context);
        this.bitmapUtils = new BitmapUtils(context);
        this.mediaco = new MediaController(context);

        // The banner is inflated and its carousel configured here, so the setup runs once and not
        // on every onCreateViewHolder.
        photoView = inflater.inflate(R.layout.item_homepage_photo, null);
        showView = (CarouselView) photoView.findViewById(R.id.showView);
        rl_title_bg = (RelativeLayout) photoView.findViewById(R.id.rl_title_bg);
        tv_news_title = (TextView) photoView.findViewById(R.id.tv_news_title);
        dv_dotView = (DotView) photoView.findViewById(R.id.dv_dotView);

        // Carousel setup runs only when the inflated banner layout contains the carousel view.
        if (showView != null) {
            dv_dotView.setDotGap(14.0f);
            dv_dotView.setDotChoosePadding(-3.5f);
            showView.setResourceId(R.layout.item_showview);
            showView.setCarouselPlan(new CarouselView.CarouselPlan() {
                @Override
                public void onBindViewHolder(View v, Object bean) {
                    ImageView iv_showView = (ImageView) v.findViewById(R.id.iv_showView);
                    bitmapUtils.display(iv_showView, "http://media.example/upload/" + ((HomepageBean.Carousel) bean).img);
                    // Tags under the keys R.string.one and R.string.two carry newId and number;
                    // MyCollectionActivity.myClick reads them back for click code 1.
                    iv_showView.setTag(R.string.one, ((HomepageBean.Carousel) bean).newId);
                    iv_showView.setTag(R.string.two, ((HomepageBean.Carousel) bean).number);
                    iv_showView.setOnClickListener(CollectionAdapter.this);
                }

                @Override
                public void onStateChange(int position) {
                    // Subtracts one from the reported position, so position 1 shows the title of
                    // photoList.get(0) and checks dot 0.
                    tv_news_title.setText(photoList.get(position - 1).title);
                    dv_dotView.setChecked(position - 1);
                }
            });
        }
    }

    /**
     * Takes the wrapped cause's message for InvocationTargetException and the exception's own
     * message otherwise; msg stays null when the wrapped cause is null.
     */
    private static void handleException(Exception e) {
        String msg = null;
        if (e instanceof InvocationTargetException) {
            Throwable targetEx = ((InvocationTargetException) e).getTargetException();
            if (targetEx != null)
                msg = targetEx.getMessage();
        } else
            msg = e.getMessage();
        Log.e("TAG", "Message Info = " + msg);
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = photoView;
        } else {
            view = inflater.inflate(R.layout.item_homepage_news, null);
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only one that gets type 0; every other position is -1.
        int viewType = -1;
        if (position == 0) {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The extra item is the banner, so an empty news list still gives a count of 1 and the
        // banner is always shown.
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position != 0) {
            //=================当页面重新加载时，要清理页面
            holder.rl_video.setVisibility(View.GONE);
            // Holders are recycled, so every optional section is hidden here before the type
            // branch shows the ones it needs; a type other than "1" or "2" leaves only the shared
            // title, source, time and comment text.
            holder.news_showView.setVisibility(View.GONE);

            holder.ll_news.setVisibility(View.GONE);
            holder.rl_single.setVisibility(View.GONE);
            holder.ll_new_photos.setVisibility(View.GONE);
            //===================

            holder.ll_item.setTag(position);
            holder.ll_item.setOnClickListener(this);

            //collection数据适配
            news = list.get(position - 1);

            // newtime must be a decimal string of seconds, because Long.parseLong throws
            // otherwise; it is multiplied by 1000 to get milliseconds, so "1500000000" becomes
            // 1500000000000.
            String time = TimeUtils.showDynamicTime(Long.parseLong(news.newtime) * 1000);//新闻时间

            holder.tv_title.setText(news.title);
            holder.tv_source.setText(news.source);
            holder.tv_time.setText(time);
            // Comment count followed by the "评" suffix, so number "12" is shown as "12评".
            holder.tv_comment.setText(news.number + "评");

            switch (news.type) {
                case "1":
                    holder.rl_video.setVisibility(View.GONE);
                    holder.news_showView.setVisibility(View.GONE);

                    // Image count picks the layout: 0 gives text only, 1 gives the single-photo
                    // layout with its own text fields, 2 gives a strip with the third slot hidden,
                    // and 3 or more show the first three images with any extras ignored.
                    if (news.img.size() == 0) {
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.GONE);
                    } else if (news.img.size() == 1) {
                        holder.ll_news.setVisibility(View.GONE);
                        holder.rl_single.setVisibility(View.VISIBLE);
                        holder.tv_single_title.setText(news.title);
                        holder.tv_single_source.setText(news.source);
                        holder.tv_single_time.setText(time);
                        holder.tv_single_comment.setText(news.number + "评");
                        bitmapUtils.display(holder.iv_single_photo, "http://media.example/upload/" + news.img.get(0));
                    } else {
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.VISIBLE);
                        if (news.img.size() == 2) {
                            bitmapUtils.display(holder.iv_news_1, "http://media.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://media.example/upload/" + news.img.get(1));
                            // INVISIBLE, not GONE, so the empty third slot still keeps its space
                            // in the strip.
                            holder.iv_news_3.setVisibility(View.INVISIBLE);
                        } else {
                            // Set back to VISIBLE because a recycled holder may still have the
                            // slot hidden from a two-image row.
                            holder.iv_news_3.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.iv_news_1, "http://media.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://media.example/upload/" + news.img.get(1));
                            bitmapUtils.display(holder.iv_news_3, "http://media.example/upload/" + news.img.get(2));
                        }
                    }
                    break;
                case "2":
                    // Video row: the play button starts out visible over a video that is not
                    // playing.
                    holder.ll_news.setVisibility(View.VISIBLE);
                    holder.rl_single.setVisibility(View.GONE);
                    holder.rl_video.setVisibility(View.VISIBLE);
                    holder.news_showView.setVisibility(View.GONE);
                    holder.ll_new_photos.setVisibility(View.GONE);
                    holder.iv_player.setVisibility(View.VISIBLE);

                    Uri uri = Uri.parse("http://media.example/" + news.video);
                    // A single MediaController is shared by every video row; setMediaPlayer
                    // attaches it to the video bound last, and it is kept hidden.
                    holder.news_video.setMediaController(mediaco);
                    holder.news_video.setVideoURI(uri);

                    mediaco.setVisibility(View.GONE);
                    mediaco.setMediaPlayer(holder.news_video);
                    holder.news_video.requestFocus();

                    // The play button starts the video and hides itself, and a tap on the
                    // container pauses the video only while the button is hidden (that is, while
                    // playing), then shows the button again.
                    holder.iv_player.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            holder.news_video.start();
                            holder.iv_player.setVisibility(View.GONE);
                        }
                    });
                    holder.rl_video.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (holder.iv_player.getVisibility() == View.GONE) {
                                holder.news_video.pause();
                                holder.iv_player.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
            }
        } else {
            // Rebuilds the carousel from photoList on each bind of position 0: it clears, adds
            // every photo, then notifies the carousel.
            showView.clear();
            for (int i = 0; i < photoList.size(); i++) {
                showView.add(photoList.get(i));
            }
            // The title bar is hidden when there are no photos.
            if (photoList.size() != 0) {
                rl_title_bg.setVisibility(View.VISIBLE);
            } else {
                rl_title_bg.setVisibility(View.GONE);
            }
            showView.notifyDataSetChanged();
            // Starts at item 1, which onStateChange maps to photoList index 0.
            showView.setCurrentItem(1);

            // One dot per photo.
            dv_dotView.setDotNum(photoList.size());

            showView.startPlay(3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                myClicker.myClick(v, 0);
                break;
            case R.id.iv_player:
                VideoView view = (VideoView) v.getTag();
                view.start();
                v.setVisibility(View.GONE);
                break;
            case R.id.iv_showView://Banner
                myClicker.myClick(v, 1);
                break;
        }
    }

    /**
     * Looks up every news-row view by id; findViewById returns null for any id missing from the
     * inflated layout, and binding position 0 uses the adapter's own banner fields, not these.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CarouselView news_showView;
        RelativeLayout rl_single;
        RelativeLayout rl_video;
        ImageView iv_single_photo, iv_news_1, iv_news_2, iv_news_3,iv_player;
        TextView tv_single_title, tv_single_source, tv_single_time, tv_single_comment,
                tv_title, tv_source, tv_time, tv_comment;
        LinearLayout ll_news, ll_new_photos, ll_item;
        VideoView news_video;

        public ViewHolder(View itemView) {
            super(itemView);
            this.news_showView = (CarouselView) itemView.findViewById(R.id.news_showView);
            this.rl_single = (RelativeLayout) itemView.findViewById(R.id.rl_single);
            this.rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            this.iv_single_photo = (ImageView) itemView.findViewById(R.id.iv_single_photo);
            this.iv_news_1 = (ImageView) itemView.findViewById(R.id.iv_news_1);
            this.iv_news_2 = (ImageView) itemView.findViewById(R.id.iv_news_2);
            this.iv_news_3 = (ImageView) itemView.findViewById(R.id.iv_news_3);
            this.iv_player = (ImageView) itemView.findViewById(R.id.iv_player);
            this.tv_single_title = (TextView) itemView.findViewById(R.id.tv_single_title);
            this.tv_single_source = (TextView) itemView.findViewById(R.id.tv_single_source);
            this.tv_single_time = (TextView) itemView.findViewById(R.id.tv_single_time);
            this.tv_single_comment = (TextView) itemView.findViewById(R.id.tv_single_comment);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            this.ll_news = (LinearLayout) itemView.findViewById(R.id.ll_news);
            this.ll_new_photos = (LinearLayout) itemView.findViewById(R.id.ll_new_photos);
            this.ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.news_video = (VideoView) itemView.findViewById(R.id.news_video);
        }
    }

}
