// Stand-in for xUtils 2 (not served by any registry): shows images by handing them on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
    public BitmapUtils(Context context) { }

    /** Does nothing until the app has initialised ImageLoader. */
    public void display(ImageView view, String url) {
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().displayImage(url, view);
    }
}
