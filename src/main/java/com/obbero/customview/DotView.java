package com.obbero.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner page, right-aligned; the checked one is drawn white and larger by
 * minus the choose padding, the others grey. Gap and padding are in pixels.
 */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotGap;
    private float dotChoosePadding;
    private int dotNum;
    private int checked;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotGap(float dotGap) {
        this.dotGap = dotGap;
        invalidate();
    }

    public void setDotChoosePadding(float dotChoosePadding) {
        this.dotChoosePadding = dotChoosePadding;
        invalidate();
    }

    public void setDotNum(int dotNum) {
        this.dotNum = dotNum;
        invalidate();
    }

    public void setChecked(int checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < dotNum; i++) {
            float cx = getWidth() - radius - (dotNum - 1 - i) * (2 * radius + dotGap);
            boolean isChecked = i == checked;
            paint.setColor(isChecked ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(cx, cy, isChecked ? radius - dotChoosePadding : radius, paint);
        }
    }
}
