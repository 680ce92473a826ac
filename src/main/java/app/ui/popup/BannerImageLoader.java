package app.ui.popup;

import android.content.Context;
import android.widget.ImageView;

import c.c.a.d_2;
import c.c.a.v.h_2;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        h_2 options = h_2.W();
        // path must be a String or the cast throws. FIT_XY stretches the image, ignoring its
        // aspect ratio.
        d_2.f(context.getApplicationContext())
                .a(options)
                .a((String) path)
                .a(imageView);
    }
}
