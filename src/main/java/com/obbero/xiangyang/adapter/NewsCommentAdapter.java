/*
 * Lists the comments under a news item, one row per HomepageBean.Comment, showing avatar, name,
 * relative time and text. Binding reads the list by position, loads the avatar through BitmapUtils
 * or falls back to a default image, and turns the stored seconds into a time string.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.CircleImageView;
import com.obbero.utils.TimeUtils;
import com.obbero.xiangyang.MyClicker;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.HomepageBean;

import java.util.List;

/**
 * The adapter uses the raw holder type, so onBindViewHolder casts to its own ViewHolder, which is
 * always the one created in onCreateViewHolder.
 */
public class NewsCommentAdapter extends RecyclerView.Adapter{


    private Context context;
    private LayoutInflater inflater;
    private MyClicker myClicker;
    private List<HomepageBean.Comment> list;
    /**
     * Scratch field holding the comment being bound, overwritten on each bind.
     */
    private HomepageBean.Comment bean;
    private BitmapUtils bitmapUtils;

    public NewsCommentAdapter(List<HomepageBean.Comment> list, Context context, MyClicker myClicker) {
        this.list = list;
        this.context = context;
        this.myClicker = myClicker;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news_comment, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        bean = list.get(position);
        // An empty image string selects the bundled default avatar; otherwise the path is appended
        // to the upload prefix and loaded remotely.
        if (bean.image.equals("")) {
            holder.civ_head.setImageResource(R.mipmap.default_head_image);
        }else{
            bitmapUtils.display(holder.civ_head,"http://media.example/upload/"+bean.image);
        }
        holder.tv_name.setText(bean.name);
        // time is in seconds and is scaled to milliseconds, so "60" becomes 60000; a non-numeric
        // value makes Long.parseLong throw.
        String time = TimeUtils.showDynamicTime(Long.parseLong(bean.time) * 1000);
        holder.tv_time.setText(time);
        holder.tv_content.setText(bean.content);

    }

    @Override
    public int getItemCount() {
        // One row per comment, with no header or footer.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        CircleImageView civ_head;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
