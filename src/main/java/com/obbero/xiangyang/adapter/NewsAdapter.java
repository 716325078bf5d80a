/*
 * Feeds the home-page RecyclerView: adapter position 0 is a carousel header built once in the
 * constructor, and every later position p shows list entry p-1. A news row switches among a
 * text-only block, a single-photo block, a two- or three-photo strip and an inline video block,
 * chosen by the entry's type and image count. Clicks on rows and carousel images pass through this
 * adapter's onClick to MyClicker, with code 0 for a row and 1 for a carousel image. Carousel
 * images carry their news fields as view tags keyed by string resource ids, and one
 * MediaController is shared by every video row.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

/**
 * 新闻适配
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<HomepageBean.News> list;
    /**
     * Holds whichever entry was bound last; it is overwritten on every news-row bind.
     */
    private HomepageBean.News news;
    /**
     * Inflated once, without a parent, and returned for every header view request, so the carousel
     * widgets below always belong to this one view.
     */
    private View photoView;

    private BitmapUtils bitmapUtils;
    private List<HomepageBean.Carousel> photoList;

    private CarouselView showView;
    private RelativeLayout rl_title_bg;
    private TextView tv_news_title;
    private DotView dv_dotView;

    private MyClicker myClicker;

    /**
     * A single controller shared by all rows; each video bind re-points it at that row's
     * VideoView, so it follows the most recently bound video.
     */
    private MediaController mediaco;

    public NewsAdapter(List<HomepageBean.Carousel> photoList, List<HomepageBean.News> list, Context context, MyClicker myClicker) {
        this.photoList = photoList;
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        this.inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);

        mediaco = new MediaController(context);

        photoView = inflater.inflate(R.layout.item_homepage_photo, null);
        showView = (CarouselView) photoView.findViewById(R.id.showView);
        rl_title_bg = (RelativeLayout) photoView.findViewById(R.id.rl_title_bg);
        tv_news_title = (TextView) photoView.findViewById(R.id.tv_news_title);
        dv_dotView = (DotView) photoView.findViewById(R.id.dv_dotView);

        // The carousel and dot indicator are wired only when the header layout contains the
        // carousel view.
        if (showView != null) {
            dv_dotView.setDotGap(14);
            dv_dotView.setDotChoosePadding(-3.5f);
            showView.setResourceId(R.layout.item_showview);
            showView.setCarouselPlan(new CarouselView.CarouselPlan() {
                @Override
                public void onBindViewHolder(View v, Object bean) {
                    ImageView iv_showView = (ImageView) v.findViewById(R.id.iv_showView);
                    bitmapUtils.display(iv_showView, "http://news.example/upload/" + ((HomepageBean.Carousel) bean).img);
                    iv_showView.setTag(R.string.one, ((HomepageBean.Carousel) bean).newId);
                    iv_showView.setTag(R.string.two, ((HomepageBean.Carousel) bean).number);
                    iv_showView.setTag(R.string.three, ((HomepageBean.Carousel) bean).collect);
                    iv_showView.setTag(R.string.four, ((HomepageBean.Carousel) bean).img);
                    iv_showView.setTag(R.string.five, ((HomepageBean.Carousel) bean).title);
                    iv_showView.setOnClickListener(NewsAdapter.this);
                }

                @Override
                public void onStateChange(int position) {
                    tv_news_title.setText(photoList.get(position).title);
                    dv_dotView.setChecked(position);
                }

            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only position 0 reports type 0; every other position reports -1 and gets a freshly
        // inflated news row.
        if (viewType == 0) {
            view = photoView;
        } else {
            view = inflater.inflate(R.layout.item_homepage_news, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (position == 0) {
            type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 news entries give 6 rows.
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            // Clearing and stopping first means each rebind rebuilds the carousel from the current
            // photoList.
            showView.clear();
            showView.stopPlay();
            // A null or empty photoList leaves the carousel cleared and stopped, its title bar hidden.
            if (photoList != null && photoList.size() != 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    showView.add(photoList.get(i));
                }
                if (photoList.size() != 0) {
                    rl_title_bg.setVisibility(View.VISIBLE);
                } else {
                    rl_title_bg.setVisibility(View.GONE);
                }
                showView.notifyDataSetChanged();
                // The dot count equals the number of pages, and autoplay restarts only after the
                // pages are loaded.
                dv_dotView.setDotNum(photoList.size());
                showView.startPlay(3000);
            } else {
                rl_title_bg.setVisibility(View.GONE);
            }
        } else {
            // Every section is hidden first because holders are recycled; the type branch below
            // then shows only what this entry needs.
            holder.rl_video.setVisibility(View.GONE);
            holder.news_showView.setVisibility(View.GONE);
            holder.ll_news.setVisibility(View.GONE);
            holder.rl_single.setVisibility(View.GONE);
            holder.ll_new_photos.setVisibility(View.GONE);
            // The tag is the adapter position, which includes the header, so the receiver's list
            // index is tag - 1 (for example, tag 3 means list entry 2).
            holder.ll_item.setTag(position);
            holder.ll_item.setOnClickListener(this);
            news = list.get(position - 1);
            // newtime is read as seconds and converted to milliseconds, so "1000" becomes
            // 1,000,000; a non-numeric value throws NumberFormatException.
            String time = TimeUtils.showDynamicTime(Long.parseLong(news.newtime) * 1000);
            holder.tv_title.setText(news.title);
            holder.tv_source.setText(news.source);
            holder.tv_time.setText(time);
            holder.tv_comment.setText(news.number + "评");
            // Values other than "0" or "1" leave whatever colour the recycled title already had.
            if (news.baowse.equals("0")) {
                //未读
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_black));
            } else if (news.baowse.equals("1")) {
                //已读
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_gray_deep));
            }

            // Entries of any type other than "1" or "2" keep every section hidden from the reset
            // above.
            switch (news.type) {
                case "1":
                    // 图片类型
                    holder.rl_video.setVisibility(View.GONE);
                    holder.news_showView.setVisibility(View.GONE);
                    // Zero images shows the text block only; one image uses the separate
                    // single-photo block, which has its own title, source, time and comment views;
                    // two or more images fill the photo strip.
                    if (news.img.size() == 0) {
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.GONE);
                    } else if (news.img.size() == 1) {
                        holder.ll_news.setVisibility(View.GONE);
                        holder.rl_single.setVisibility(View.VISIBLE);
                        holder.tv_single_title.setText(news.title);
                        if (news.baowse.equals("0")) {
                            holder.tv_single_title.setTextColor(context.getResources().getColor(R.color.text_black));
                        } else if (news.baowse.equals("1")) {
                            holder.tv_single_title.setTextColor(context.getResources().getColor(R.color.text_gray_deep));
                        }
                        holder.tv_single_source.setText(news.source);
                        holder.tv_single_time.setText(time);
                        holder.tv_single_comment.setText(news.number + "评");
                        bitmapUtils.display(holder.iv_single_photo, "http://news.example/upload/" + news.img.get(0));
                    } else {
                        holder.ll_news.setVisibility(View.VISIBLE);
                        holder.rl_single.setVisibility(View.GONE);
                        holder.ll_new_photos.setVisibility(View.VISIBLE);
                        if (news.img.size() == 2) {
                            bitmapUtils.display(holder.iv_news_1, "http://news.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://news.example/upload/" + news.img.get(1));
                            // INVISIBLE keeps the third slot's space in the layout, whereas GONE
                            // would remove it.
                            holder.iv_news_3.setVisibility(View.INVISIBLE);
                        } else {
                            // This must be set again because a recycled holder may have been left
                            // INVISIBLE by a two-image entry. Only the first three images are
                            // shown, so for five images indexes 0, 1 and 2 appear.
                            holder.iv_news_3.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.iv_news_1, "http://news.example/upload/" + news.img.get(0));
                            bitmapUtils.display(holder.iv_news_2, "http://news.example/upload/" + news.img.get(1));
                            bitmapUtils.display(holder.iv_news_3, "http://news.example/upload/" + news.img.get(2));
                        }
                    }
                    break;
                case "2":
                    // 视频类型
                    holder.ll_news.setVisibility(View.VISIBLE);
                    holder.rl_single.setVisibility(View.GONE);
                    holder.rl_video.setVisibility(View.VISIBLE);
                    holder.news_showView.setVisibility(View.GONE);
                    holder.ll_new_photos.setVisibility(View.GONE);
                    holder.iv_player.setVisibility(View.VISIBLE);
                    // The video path is resolved against the site root, not the upload folder used
                    // for images.
                    Uri uri = Uri.parse("http://news.example/" + news.video);
                    holder.news_video.setMediaController(mediaco);
                    holder.news_video.setVideoURI(uri);
                    // The shared controller is attached but kept hidden; playback is driven by the
                    // play button and taps on the video area instead.
                    mediaco.setVisibility(View.GONE);
                    mediaco.setMediaPlayer(holder.news_video);
                    holder.news_video.requestFocus();

                    // New listeners replace the old ones on every bind, so they always act on the
                    // holder bound now. Starting playback hides the play button, and a tap on the
                    // video area pauses only while that button is hidden, then shows it again.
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
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: a news row sends code 0, and a carousel image sends
        // code 1.
        switch (v.getId()) {
            case R.id.ll_item:
                myClicker.myClick(v, 0);
                break;
            case R.id.iv_showView:
                myClicker.myClick(v, 1);
                break;
            case R.id.iv_player:
                // This branch expects the clicked view's tag to be a VideoView.
                VideoView view = (VideoView) v.getTag();
                view.start();
                v.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Shared by the header and news rows. On the header view, ids missing from its layout make the
     * fields null, which is harmless because position 0 binds through the adapter's own carousel
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CarouselView news_showView;
        RelativeLayout rl_single;
        RelativeLayout rl_video;
        ImageView iv_single_photo;
        ImageView iv_news_1;
        ImageView iv_news_2;
        ImageView iv_news_3;
        ImageView iv_player;

        TextView tv_single_title;
        TextView tv_single_source;
        TextView tv_single_time;
        TextView tv_single_comment;
        TextView tv_title;
        TextView tv_source;
        TextView tv_time;
        TextView tv_comment;
        VideoView news_video;

        LinearLayout ll_news;
        LinearLayout ll_new_photos;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            news_showView = (CarouselView) itemView.findViewById(R.id.news_showView);
            rl_single = (RelativeLayout) itemView.findViewById(R.id.rl_single);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            iv_single_photo = (ImageView) itemView.findViewById(R.id.iv_single_photo);
            iv_news_1 = (ImageView) itemView.findViewById(R.id.iv_news_1);
            iv_news_2 = (ImageView) itemView.findViewById(R.id.iv_news_2);
            iv_news_3 = (ImageView) itemView.findViewById(R.id.iv_news_3);
            iv_player = (ImageView) itemView.findViewById(R.id.iv_player);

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
            news_video = (VideoView) itemView.findViewById(R.id.news_video);
        }
    }
}
