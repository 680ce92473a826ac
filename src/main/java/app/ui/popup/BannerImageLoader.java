/*
 * Banner image loader that fetches each slide's path with Glide, center-cropped, into its
 * ImageView.
 */
package app.ui.popup;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions options = RequestOptions.centerCropTransform();
        // The path must be a String or the cast below throws ClassCastException; the application
        // context keeps the load off any activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .applyDefaultRequestOptions(options)
                .load((String) path)
                .into(imageView);
    }
}
