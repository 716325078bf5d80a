/*
 * Binds a list of DetailsBean.Details into a two-sided, chat-style list: entries of type "2"
 * appear on the user's side with the user's avatar, and entries of type "1" appear on the other
 * side. A date header is shown on a row only when its date, taken as the first 10 characters of
 * time, differs from the previous row's date, so each date heads its own group. The adapter must
 * be built with a DetailsActivity as context, because the avatar comes from that activity's
 * application user info.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.customview.CircleImageView;
import com.obbero.utils.WeekUtils;
import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.DetailsBean;
import com.obbero.xiangyang.me.DetailsActivity;

import java.util.List;

/**
 * Each row is an item_details view; both sides exist in every row, and binding toggles which side
 * is visible.
 */
public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value 0 is the view type RecyclerView reports by default, so every row without an override
     * of getItemViewType is created as an item row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    private int load_more_status=PULLUP_LOAD_MORE;
    private DetailsActivity activity;
    private LayoutInflater mInflater;
    private Context context;
    private List<DetailsBean.Details> list;
    public DetailsAdapter(Context context,List<DetailsBean.Details> list) {
        this.context=context;
        this.list=list;
        // Throws ClassCastException when the context is not a DetailsActivity.
        activity=(DetailsActivity)context;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType is neither constant.
        RecyclerView.ViewHolder holder=null;
        if(viewType==TYPE_ITEM){
            View view=mInflater.inflate(R.layout.item_details,parent,false);
            holder=new MyViewHolder(view);
        }else if(viewType==TYPE_FOOTER){
            View        foot_view = mInflater.inflate(R.layout.footerview, parent, false);
            holder=new FootViewHolder(foot_view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if(viewholder instanceof MyViewHolder){
            DetailsBean.Details details=list.get(position);
            String time=details.time;
            int min1=Integer.parseInt(time.substring(14,16));
            ((MyViewHolder) viewholder).tv_details_time.setText(time.substring(0,10)+" "+"星期"+ WeekUtils.getWeekDay(details.time));

            // Every branch sets the header's visibility explicitly, because a recycled holder may
            // still carry the previous row's state. Example: dates A, A, B give rows 0 and 2 a
            // header, and row 1 none.
            if(position==0) {
                ((MyViewHolder) viewholder).tv_details_time.setVisibility(View.VISIBLE);
            }else{
                String this_date=list.get(position).time.substring(0,10);
                String before_date=list.get(position-1).time.substring(0,10);
                Log.e("TAG",this_date+"|"+before_date+list.get(position).content);
                if(this_date.equals(before_date)){
                    Log.e("TAG","1");
                    ((MyViewHolder) viewholder).tv_details_time.setVisibility(View.GONE);
                }else{
                    Log.e("TAG","0");
                    ((MyViewHolder) viewholder).tv_details_time.setVisibility(View.VISIBLE);
                }
            }

            // Any other type string leaves both side layouts as the holder last had them.
            if(details.type.equals("2")){
                ((MyViewHolder) viewholder).linear_layout_me.setVisibility(View.VISIBLE);
                ((MyViewHolder) viewholder).linear_layout_xy.setVisibility(View.GONE);
                ((MyViewHolder) viewholder).ed_details_me.setText(details.content);
			/*显示头像*/
                if(TextUtils.isEmpty(activity.application.getUserinfobean().getImage())){
                    ((MyViewHolder) viewholder).img_details_photo.setImageResource(R.mipmap.default_head_image);
                }else{
                    BitmapUtils bitmapUtils=new BitmapUtils(activity);
                    // A value containing "http" is used as a full address; anything else is
                    // treated as a file name under the server's upload folder.
                    if(activity.application.getUserinfobean().getImage().contains("http")){
                        bitmapUtils.display(((MyViewHolder) viewholder).img_details_photo,activity.application.getUserinfobean().getImage());
                    }else{
                        bitmapUtils.display(((MyViewHolder) viewholder).img_details_photo,"http://news.example/upload/"+activity.application.getUserinfobean().getImage());
                    }
                }

            }else if(details.type.equals("1")){
                ((MyViewHolder) viewholder).linear_layout_xy.setVisibility(View.VISIBLE);
                ((MyViewHolder) viewholder).linear_layout_me.setVisibility(View.GONE);
                ((MyViewHolder) viewholder).ed_details_xy.setText(details.content);
            }
            // The spacer view appears only under the final entry; an empty list binds no rows.
            if(position==list.size()-1){
                ((MyViewHolder) viewholder).view_empty.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) viewholder).view_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no extra row added.
        return list.size();
    }


    /**
     * Caches the views of item_details so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView ed_details_xy;
        TextView tv_details_time;
        TextView ed_details_me;
        TextView tv_details_name;
        LinearLayout linear_layout_xy;
        LinearLayout linear_layout_me;
        CircleImageView img_details_photo;
        View view_empty;
        public MyViewHolder(View view) {
            super(view);
            ed_details_xy= (TextView) view.findViewById(R.id.ed_details_xy);
            tv_details_time= (TextView) view.findViewById(R.id.tv_details_time);
            ed_details_me= (TextView) view.findViewById(R.id.ed_details_me);
            tv_details_name= (TextView) view.findViewById(R.id.tv_details_name);
            linear_layout_xy= (LinearLayout) view.findViewById(R.id.linear_layout_xy);
            linear_layout_me= (LinearLayout) view.findViewById(R.id.linear_layout_me);
            img_details_photo= (CircleImageView)view.findViewById(R.id.img_details_photo);
            view_empty=view.findViewById(R.id.view_empty);
        }
    }

    /**
     * Holds the footer layout's single text view.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
        }
    }

}
