/*
 * Posts toasts to the main thread, hides the keyboard, and loads pictures into ImageViews. Every
 * image method funnels into displayImage, which shows the placeholder and calls
 * displayImageWithListener. That records the requested address per view in sRequested, decodes on
 * a new thread through BitmapUtils.decode, then on the main thread sets the bitmap only if the
 * view's latest request is still that address, and reports the outcome to an optional listener.
 */
package com.elbenia.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.elbenia.rili.AppContext;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class UiUtils {
    /** The address each image view was last asked to show, so a late picture does not land on a recycled row. */
    private static final Map<ImageView, String> sRequested = new WeakHashMap<>();

    /**
     * Safe from any thread: off the main thread the toast is posted to it.
     */
    public static void showToast(final String msg) {
        // Plain worker threads have no looper, so myLooper() is null there and the else branch
        // posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.baseContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the main thread, so the recursive call takes the first branch.
                    showToast(msg);
                }
            });
        }
    }

    public static void showToast(int resId) {
        // The string is resolved on the calling thread before any post.
        showToast(AppContext.baseContext.getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void hideSoftInput(Context context, View view) {
        // Same as hideKeyboard.
        hideKeyboard(context, view);
    }

    /**
     * Shows the placeholder, then the picture at the address (a file path or an http(s) address)
     * once it is read; an empty address keeps the placeholder.
     */
    public static void displayImage(String url, ImageView view, int defaultResId) {
        // The placeholder is set at once, so a recycled view stops showing its old picture;
        // defaultResId 0 leaves no image.
        view.setImageResource(defaultResId);
        // maxWidth 0 decodes at full size.
        displayImageWithListener(url, view, 0, null, null);
    }

    /**
     * This and the methods below differ only in name; each is displayImage.
     */
    public static void displayCardImage(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    public static void displayCoverImage(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    public static void displayChildImage(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    public static void displayLocalImage(String path, ImageView view, int defaultResId) {
        displayImage(path, view, defaultResId);
    }

    public static void loadImage(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    public static void loadLargeImage(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    /**
     * Reads the picture off the main thread, scaled to at most maxWidth pixels wide (0: as it is),
     * shows it and tells the listener its size.
     */
    public static void displayImageWithListener(final String url, final ImageView view, final int maxWidth, Object callerContext,
                                                final BaseControllerListener<ImageInfo> listener) {
        // Recorded before the empty check, so an empty request still supersedes a load in flight:
        // asking for "a" and then "" drops "a" when it arrives.
        sRequested.put(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each request starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap is treated below as a failed read.
                final Bitmap bitmap = BitmapUtils.decode(url, maxWidth);
                // Views may only be touched on the main thread, so the result is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A view since asked for another address ignores this result: a row
                        // rebound from A to B drops A's bitmap, while two requests for the same
                        // address both pass.
                        if (!url.equals(sRequested.get(view))) {
                            return;
                        }
                        if (bitmap == null) {
                            if (listener != null) {
                                // The failure carries an IOException whose message is the address.
                                listener.onFailure(url, new IOException(url));
                            }
                            return;
                        }
                        // Replaces the placeholder set by displayImage.
                        view.setImageBitmap(bitmap);
                        if (listener != null) {
                            // Reports the decoded bitmap's size, not the source file's;
                            // FitWidthImageView.setInfoHeight can size a view from it.
                            listener.onFinalImageSet(url, new ImageInfo() {
                                @Override
                                public int getWidth() {
                                    return bitmap.getWidth();
                                }

                                @Override
                                public int getHeight() {
                                    return bitmap.getHeight();
                                }
                            }, null);
                        }
                    }
                });
            }
        }).start();
    }

    public static void hideKeyboard(Context context, View view) {
        // The view supplies the window token; flags 0 hides the keyboard however it was shown.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
