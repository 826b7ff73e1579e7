package cn.fennetix.todaymed.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.fennetix.todaymed.AppContext;

import com.android.volley.toolbox.ImageRequest;

public class ImageLoader {

    /**
     * Shows the placeholder colour, then the image from the url, centre-cropped. The view keeps
     * the url as its tag, so a late answer for a view that was reused for another url is dropped.
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, placeholder)));
        imageView.setTag(url);
        ImageRequest request = new ImageRequest(url, bitmap -> {
            if (url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, error -> {
        });
        AppContext.getHttpQueue().add(request);
    }
}
