package com.obbero.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows one page at a time: a page per added item, inflated from the resource id and
 * bound through the plan. Positions count from 1 for the first item; while playing it moves on to
 * the next page every given milliseconds, back to the first after the last, and reports each shown
 * position to the plan. An empty banner shows nothing.
 */
public class CarouselView extends FrameLayout {

    public interface CarouselPlan {
        void onBindViewHolder(View v, Object bean);

        void onStateChange(int position);
    }

    private final List<Object> items = new ArrayList<>();
    private int resourceId;
    private CarouselPlan plan;
    private int currentItem;
    private int interval;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(currentItem % items.size() + 1);
            postDelayed(this, interval);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setCarouselPlan(CarouselPlan plan) {
        this.plan = plan;
    }

    public void clear() {
        items.clear();
    }

    public void add(Object bean) {
        items.add(bean);
    }

    /**
     * Builds the pages anew from the added items.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (Object bean : items) {
            View page = LayoutInflater.from(getContext()).inflate(resourceId, this, false);
            plan.onBindViewHolder(page, bean);
            page.setVisibility(GONE);
            addView(page);
        }
    }

    public void setCurrentItem(int position) {
        if (position < 1 || position > getChildCount()) {
            return;
        }
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position - 1 ? VISIBLE : GONE);
        }
        plan.onStateChange(position);
    }

    public void startPlay(int interval) {
        stopPlay();
        this.interval = interval;
        if (getChildCount() > 1) {
            postDelayed(next, interval);
        }
    }

    public void stopPlay() {
        removeCallbacks(next);
    }
}
