/*
 * Shows the news columns as a list the user can reorder by dragging a handle. Each row shows the
 * column name, a drag handle only for columns whose isSort is set, and a hot icon for the "热点"
 * column. Dragging starts only after setDragListener has supplied an ItemTouchHelper; until then,
 * touching the handle does nothing.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.HomepageBean;

import java.util.List;

public class NewsOrderAdapter extends RecyclerView.Adapter<NewsOrderAdapter.NewsOrderHolder>{

    public Context context;
    public List<HomepageBean.Column> data;
    /**
     * Set through setDragListener, and null until then, which the touch listener checks before
     * starting a drag.
     */
    private ItemTouchHelper itemTouchHelper;

    public NewsOrderAdapter(Context context, List<HomepageBean.Column> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public NewsOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_newsorder, null));
    }

    @Override
    public void onBindViewHolder(final NewsOrderHolder holder, int position) {
        holder.tv.setText(data.get(position).name);
        // Columns with isSort false get no handle, so they cannot be dragged from this row.
        holder.iv.setVisibility(data.get(position).isSort ? View.VISIBLE : View.GONE);
        // A new touch listener is attached on every bind, replacing the one from the holder's
        // previous position.
        holder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(itemTouchHelper != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Starting the drag on ACTION_DOWN lets the row move as soon as the
                            // handle is pressed, without a long press.
                            itemTouchHelper.startDrag(holder);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so other handling of the touch
                // still runs.
                return false;
            }
        });

        // Matches the column name exactly; any other name hides the icon, which also clears it on
        // recycled rows.
        if (data.get(position).name.equals("热点")){
            holder.iv_hot_icon.setVisibility(View.VISIBLE);
        }else{
            holder.iv_hot_icon.setVisibility(View.GONE);
        }

    }

    /**
     * 设置拖拽监听
     * @param itemTouchHelper  模块拖拽帮助类
     */
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // Must be called with the helper attached to the same RecyclerView for the handle drags to
        // work.
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data != null ? data.size() : 0;
    }

    public class NewsOrderHolder extends RecyclerView.ViewHolder {

        public TextView tv;
        public ImageView iv;
        public ImageView iv_hot_icon;

        public NewsOrderHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            iv = (ImageView) itemView.findViewById(R.id.iv_sort);
            iv_hot_icon = (ImageView) itemView.findViewById(R.id.iv_hot_icon);
        }
    }
}
