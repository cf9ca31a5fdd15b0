/*
 * Stand-in for the WhyNot image carousel (the library isn't served): shows the items' images one
 * after another, a few seconds each. Each image is fetched from its URL in the background; an image
 * that can't be had stays blank.
 */
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCarousel extends ViewFlipper {

    private static final OkHttpClient sClient = new OkHttpClient();

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The carousel's own layout attributes are not read in this stub, so every carousel flips
        // every four seconds, whereas the library lets a layout turn autoplay on or off and set
        // its delay.
        setFlipInterval(4000);
    }

    public void setData(List<CarouselItem> items) {
        stopFlipping();
        removeAllViews();
        for (CarouselItem item : items) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            load(item.getImageUrl(), image);
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }

    private static void load(String url, ImageView image) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        sClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    Bitmap bitmap = answer.isSuccessful() ? BitmapFactory.decodeStream(answer.body().byteStream()) : null;
                    if (bitmap != null) {
                        image.post(() -> image.setImageBitmap(bitmap));
                    }
                }
            }
        });
    }
}
