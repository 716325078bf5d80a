/*
 * Binds news search results to list rows, choosing for each item a text-only block, a single large
 * photo, a strip of up to three photos, or a video player, all within one shared row layout.
 * getView first hides every optional section, then a switch on the item's type turns on only the
 * parts that item needs, so recycled rows never keep an earlier item's layout. Row clicks go
 * through onClick to the MyClicker passed in, with the row's position stored as the clicked view's
 * tag.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.CarouselView;
import com.obbero.customview.PlayerView;
import com.obbero.utils.TimeUtils;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.HomepageBean;
import com.obbero.xiangyang.news.data.DataCache4News;

import java.util.List;

/**
 * The list passed in is kept as is, not copied, so changes to it show once the adapter is
 * notified.
 */
public class SearchShopAddressAdapter extends BaseAdapter implements View.OnClickListener {
    private final LayoutInflater inflater;
    private List<HomepageBean.News> list;
    private Context context;
    private BitmapUtils bitmapUtils;
    private String type;
    private MyClicker myClicker;
    /**
     * Holds the item bound by the most recent getView call and is overwritten for every row.
     */
    private HomepageBean.News news;
    public SearchShopAddressAdapter(List<HomepageBean.News> list, Context context, MyClicker myClicker) {
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused; the ViewHolder stored as the tag spares recycled
        // views the findViewById lookups.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_homepage_news_v1,null);
            holder.rl_single = (RelativeLayout) convertView.findViewById(R.id.rl_single);
            holder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            holder.iv_single_photo = (ImageView) convertView.findViewById(R.id.iv_single_photo);
            holder.iv_news_1 = (ImageView) convertView.findViewById(R.id.iv_news_1);
            holder.iv_news_2 = (ImageView) convertView.findViewById(R.id.iv_news_2);
            holder.iv_news_3 = (ImageView) convertView.findViewById(R.id.iv_news_3);
            holder.tv_single_title = (TextView) convertView.findViewById(R.id.tv_single_title);
            holder.tv_single_source = (TextView) convertView.findViewById(R.id.tv_single_source);
            holder.tv_single_time = (TextView) convertView.findViewById(R.id.tv_single_time);
            holder.tv_single_comment = (TextView) convertView.findViewById(R.id.tv_single_comment);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.ll_news = (LinearLayout) convertView.findViewById(R.id.ll_news);
            holder.ll_new_photos = (LinearLayout) convertView.findViewById(R.id.ll_new_photos);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.news_showView = (CarouselView) convertView.findViewById(R.id.news_showView);
            holder.pv_video = (PlayerView) convertView.findViewById(R.id.pv_video);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Every optional section is reset to GONE because a recycled row may still show sections
        // from the item it held before; news_showView is hidden here and never turned on below.
        holder.rl_video.setVisibility(View.GONE);
        holder.ll_news.setVisibility(View.GONE);
        holder.rl_single.setVisibility(View.GONE);
        holder.ll_new_photos.setVisibility(View.GONE);
        holder.news_showView.setVisibility(View.GONE);
        // The row's position rides on the clickable view as its tag, so the MyClicker handler can
        // tell which item was tapped.
        holder.ll_item.setTag(position);
        holder.ll_item.setOnClickListener(this);
        news = list.get(position);

        // newtime is a count of seconds in decimal text, and multiplying by 1000 gives
        // milliseconds, so "1500000000" becomes 1500000000000. A null or non-numeric value makes
        // Long.parseLong throw, and the row fails to bind.
        String time = TimeUtils.showDynamicTime(Long.parseLong(news.newtime)*1000);
        String keyWords = DataCache4News.getSearch_content();
        // If the cached search text is non-empty, the title is built by getLightContent with
        // R.color.buttom_red; otherwise the plain title is shown.
        if(!TextUtils.isEmpty(keyWords)){
            SpannableStringBuilder title = DataCache4News.getLightContent(news.title, DataCache4News.getSearch_content(), R.color.buttom_red, context);
            holder.tv_title.setText(title);
        }else{
            holder.tv_title.setText(news.title);
        }
        holder.tv_source.setText(news.source);
        holder.tv_time.setText(time);
        holder.tv_comment.setText(news.number+"评");
        // A switch on a String throws NullPointerException when type is null. Types other than
        // "1", "2" and "3" match no case, so the row keeps every section hidden.
        switch (news.type){
            case "1"://普通1张
            case "3"://普通3张
                holder.rl_video.setVisibility(View.GONE);
                // The layout follows the image count, not the type number: 0 images shows the text
                // block only, 1 shows the single-photo block, and 2 or more show the photo strip.
                if(news.img.size()==0){//没有图
                    holder.ll_news.setVisibility(View.VISIBLE);
                    holder.rl_single.setVisibility(View.GONE);
                    holder.ll_new_photos.setVisibility(View.GONE);
                }else if(news.img.size()==1){//1张图
                    holder.ll_news.setVisibility(View.GONE);
                    holder.rl_single.setVisibility(View.VISIBLE);
                    // The single-photo block has its own title, source, time and comment views, so
                    // the text is set again here under the same highlight rule.
                    if(!TextUtils.isEmpty(DataCache4News.getSearch_content())){
                        SpannableStringBuilder title1 = DataCache4News.getLightContent(news.title, DataCache4News.getSearch_content(), R.color.buttom_red, context);
                        holder.tv_single_title.setText(title1);
                    }else{
                        holder.tv_single_title.setText(news.title);
                    }
                    holder.tv_single_source.setText(news.source);
                    holder.tv_single_time.setText(time);
                    holder.tv_single_comment.setText(news.number+"评");
                    bitmapUtils.display(holder.iv_single_photo,"http://media.example/upload/"+news.img.get(0));
                }else{//多张图
                    holder.ll_news.setVisibility(View.VISIBLE);
                    holder.rl_single.setVisibility(View.GONE);
                    holder.ll_new_photos.setVisibility(View.VISIBLE);
                    // With two images the third slot is made INVISIBLE rather than GONE, so it
                    // still takes up its space in the layout.
                    if(news.img.size()==2){
                        bitmapUtils.display(holder.iv_news_1,"http://media.example/upload/"+news.img.get(0));
                        bitmapUtils.display(holder.iv_news_2,"http://media.example/upload/"+news.img.get(1));
                        holder.iv_news_3.setVisibility(View.INVISIBLE);
                    }else{
                        holder.iv_news_3.setVisibility(View.VISIBLE);
                        bitmapUtils.display(holder.iv_news_1,"http://media.example/upload/"+news.img.get(0));
                        bitmapUtils.display(holder.iv_news_2,"http://media.example/upload/"+news.img.get(1));
                        bitmapUtils.display(holder.iv_news_3,"http://media.example/upload/"+news.img.get(2));
                    }
                }
                break;
            // Video items show the text block together with the player, whose source is the media
            // host joined to the item's video path.
            case "2"://视频
                holder.ll_news.setVisibility(View.VISIBLE);
                holder.rl_single.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.VISIBLE);
                holder.ll_new_photos.setVisibility(View.GONE);
                holder.pv_video.setDataSource("http://media.example/"+news.video);
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on ll_item are forwarded, with 2 as the second argument to myClick.
        switch (v.getId()){
            case R.id.ll_item:
                myClicker.myClick(v, 2);
                break;
        }
    }

    /**
     * Caches the child views of one inflated row; every field is filled once, when the row is
     * first created.
     */
    class ViewHolder{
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
        CarouselView news_showView;
        PlayerView pv_video;
    }
}
