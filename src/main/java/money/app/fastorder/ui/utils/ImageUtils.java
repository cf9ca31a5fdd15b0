/*
 * Loads images from URLs into ImageViews. display sets the placeholder and records the URL as the
 * view's tag_image_url tag. A two-thread pool then downloads and decodes the bitmap, and the
 * main-thread handler sets it only if the tag still holds that URL. The circle variant wraps the
 * bitmap in a circular RoundedBitmapDrawable. Nothing is cached, so each call downloads again.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import money.app.fastorder.R;

/**
 * Shows remote images: the placeholder at once, then the image downloaded on a background thread
 * and set on the main thread. A view reused for another url before the download ends (a list row)
 * keeps the newer one.
 */
public final class ImageUtils {

    /**
     * At most two downloads run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ImageUtils() { }

    public static void displayImageFromUrl(Context context, String url, ImageView imageView,
                                           @DrawableRes int placeholderRes) {
        display(context, url, imageView, placeholderRes, false);
    }

    public static void displayCircleImageFromUrl(Context context, String url, ImageView imageView,
                                                 @DrawableRes int placeholderRes) {
        display(context, url, imageView, placeholderRes, true);
    }

    private static void display(Context context, final String url, final ImageView imageView,
                                int placeholderRes, final boolean circle) {
        imageView.setImageResource(placeholderRes);
        // The tag is set before the empty check. A row reused with an empty url therefore gets a
        // null or empty tag, so an older download for that view no longer matches and is dropped.
        imageView.setTag(R.id.tag_image_url, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        // Taken here on the calling thread, for building the circular drawable later.
        final Resources resources = context.getResources();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been given another url in the meantime. For example, a
                        // row bound to url A and then to url B ignores A's result when it arrives
                        // after B was set.
                        if (!url.equals(imageView.getTag(R.id.tag_image_url))) {
                            return;
                        }
                        if (circle) {
                            RoundedBitmapDrawable drawable =
                                RoundedBitmapDrawableFactory.create(resources, bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * @return null when the image can't be had or decoded; the placeholder then stays
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each wait is capped at 15 seconds, so a stalled server leaves the placeholder in
            // place rather than holding a pool thread indefinitely.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream inputStream = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which display treats like a
                // failed download.
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
