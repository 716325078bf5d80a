/*
 * Stand-in for xUtils' BitmapUtils, which no package registry serves: a small working replacement
 * with only the members this app calls. display() loads the image from its address off the main
 * thread and shows it in the view; a failed load leaves the view as it was.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    public void display(final View container, final String uri) {
        loader.execute(() -> {
            try (InputStream in = new URL(uri).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    mainHandler.post(() -> show(container, bitmap));
                }
            } catch (IOException e) {
                Log.w("BitmapUtils", "cannot load " + uri + ": " + e);
            }
        });
    }

    private static void show(View container, Bitmap bitmap) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }
}
