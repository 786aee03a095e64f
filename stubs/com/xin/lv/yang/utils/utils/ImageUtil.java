// Working replacement of the maker's utility library com.xin.lv.yang.utils: utils.ImageUtil, loads URL images into
// ImageViews with Glide 3 (URLs go to the server setting of HttpUtils).
package com.xin.lv.yang.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

public class ImageUtil {

    private static ImageUtil instance;

    public static synchronized ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /** placeholder 0 = none. */
    @SuppressWarnings("unchecked")
    public void loadImageByTransformation(Context context, ImageView view, String url, int placeholder,
                                          Transformation<Bitmap> transformation) {
        Glide.with(context).load(HttpUtils.url(url)).placeholder(placeholder).bitmapTransform(transformation).into(view);
    }

    public void loadImageNoTransformation(Context context, ImageView view, int placeholder, String url) {
        Glide.with(context).load(HttpUtils.url(url)).placeholder(placeholder).into(view);
    }
}
