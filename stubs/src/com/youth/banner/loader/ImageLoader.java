// Stand-in for youth Banner 1.x's ImageLoader: the app subclasses it to load one banner picture
// (path as given to Banner.setImages) into an ImageView the banner created.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
