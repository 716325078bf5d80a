package com.obbero.xiangyang;

import android.view.View;

/**
 * Receives taps from the adapters; type tells what was tapped (0: a list row, 1: a banner image).
 */
public interface MyClicker {
    void myClick(View view, int type);

    void myLongClick(View view, int type);
}
