/*
 * Stand-in for the Titlebar widget of com.wuwang.widget, which no package registry serves: a small
 * working replacement with only the members this app calls. It shows a left icon, the title and,
 * when given, a right text; a tap on the left icon is reported as event 513 (back).
 */
package com.wuwang.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Titlebar extends LinearLayout {
    public static final int EVENT_BACK = 513;

    public interface OnNormalTitleClickListener {
        void onNormalTitleClick(View view, int menuEvent);
    }

    private final ImageView left;
    private final TextView title;
    private final TextView right;
    private OnNormalTitleClickListener listener;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        left = new ImageView(context);
        left.setScaleType(ImageView.ScaleType.CENTER);
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNormalTitleClick(v, EVENT_BACK);
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        right = new TextView(context);
        right.setTextColor(Color.WHITE);
        right.setMinWidth(size);
        addView(left, new LayoutParams(size, size));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text, int leftIcon, String rightText) {
        title.setText(text);
        left.setImageResource(leftIcon);
        right.setText(rightText);
    }

    public void setOnNormalTitleClickListener(OnNormalTitleClickListener listener) {
        this.listener = listener;
    }
}
