/*
 * Lists the user's submitted problems with title, a date prefix of the time, a status label and a
 * reply-count badge. Binding picks the label and badge from the states and number strings and
 * hides the divider under the last row. Tapping a row opens DetailsActivity with the problem's
 * fields as extras and then finishes the hosting MyproblemActivity, so the adapter can only be
 * built with that activity as its context.
 */
package com.obbero.xiangyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.xiangyang.R;
import com.obbero.xiangyang.bean.ProplemsBean;
import com.obbero.xiangyang.me.DetailsActivity;
import com.obbero.xiangyang.me.MyproblemActivity;

import java.util.List;

public class ProplemAdapter extends RecyclerView.Adapter<ProplemAdapter.MyViewHolder> {


    private List<ProplemsBean.ListEntity> listEntityList;
    private Context context;
    private MyproblemActivity activity;

    public ProplemAdapter(List<ProplemsBean.ListEntity> listEntityList, Context context) {
        this.listEntityList = listEntityList;
        this.context = context;
        // The cast throws ClassCastException if the context is any other kind of Context.
        activity = (MyproblemActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_proplem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProplemsBean.ListEntity l = listEntityList.get(position);
        holder.item_tv_proplem_tile.setText(l.title);
        // Keeps the first ten characters of the time; a value shorter than ten characters makes
        // substring throw StringIndexOutOfBoundsException.
        String times = l.time.substring(0, 10);
        holder.item_tv_proplem_time.setText(times);

        // Hidden first so a recycled row never keeps the badge of its previous problem.
        holder.item_fragment.setVisibility(View.GONE);
        // states "1" means submitted, with the token text in gray, and number must parse as an
        // int. A count of "0" keeps the badge hidden, while for example "3" shows it.
        if (l.states.equals("1")) {
            holder.item_tv_proplem_token.setText("已提交");
            holder.item_tv_proplem_token.setTextColor(0xffb1b1b1);
            if (Integer.parseInt(l.number) != 0) {
                holder.item_fragment.setVisibility(View.VISIBLE);
                holder.item_tv_proplem_number.setText(l.number);
            }
        } else if (l.states.equals("2")) {
            // states "2" means answered: blue label and no badge.
            holder.item_tv_proplem_token.setText("已解答");
            holder.item_tv_proplem_token.setTextColor(0xff4284da);
            holder.item_fragment.setVisibility(View.GONE);
        }

        // Hides the bottom divider on the last row only.
        if (position == listEntityList.size() - 1) {
            // A list of one row also hides the divider, since that row is the last.
            holder.line_bottom.setVisibility(View.GONE);
        } else {
            holder.line_bottom.setVisibility(View.VISIBLE);
        }

        // The bound item is captured as the final l, so the click uses the item that was on this
        // row when it was bound.
        holder.item_line_proplem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras under the keys title, content, time, problemId and state are the keys
                // DetailsActivity is given to read.
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("title", l.title);
                intent.putExtra("content", l.content);
                intent.putExtra("time", l.time);
                intent.putExtra("problemId", l.problemId);
                intent.putExtra("state", l.states);
                context.startActivity(intent);
                // The list activity is finished right after starting the details screen, so going
                // back from details does not return to this list instance.
                activity.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per problem, with no header.
        return listEntityList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The id item_proplem_line is bound to the field item_line_proplem, which is the row's tap
         * target.
         */
        TextView item_tv_proplem_tile, item_tv_proplem_time, item_tv_proplem_token, item_tv_proplem_number;
        LinearLayout item_line_proplem;
        FrameLayout item_fragment;
        View line_bottom;

        public MyViewHolder(View view) {
            super(view);
            item_tv_proplem_tile = (TextView) view.findViewById(R.id.item_tv_proplem_tile);
            item_tv_proplem_time = (TextView) view.findViewById(R.id.item_tv_proplem_time);
            item_tv_proplem_token = (TextView) view.findViewById(R.id.item_tv_proplem_token);
            item_line_proplem = (LinearLayout) view.findViewById(R.id.item_proplem_line);
            item_tv_proplem_number = (TextView) view.findViewById(R.id.item_tv_proplem_number);
            item_fragment = (FrameLayout) view.findViewById(R.id.item_fragment);
            line_bottom = view.findViewById(R.id.line_bottom);
        }
    }

}
