/*
 * Loads images into ImageViews with Glide, either with small rounded corners (4dp through
 * GlideRoundTransform) or cropped to a circle. Both paths first pass the URL through fullUrl.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：服务端返回的是相对路径
 */
public class GlideUtils {

    private static final String IMAGE_HOST = "http://media.example";

    public static void inToRoundImg(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(fullUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(error).transform(new GlideRoundTransform(context, 4)))
                .into(imageView);
    }

    public static void inToCircleImg(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(fullUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(error).transform(new CircleCrop()))
                .into(imageView);
    }

    private static String fullUrl(String url) {
        // Null and empty values are returned unchanged. So are absolute http or https addresses,
        // local /storage paths and file URIs.
        if (url == null || url.isEmpty() || url.startsWith("http") || url.startsWith("/storage") || url.startsWith("file")) {
            return url;
        }
        // No slash is inserted, so the relative path must start with one: for example, /a/b.jpg
        // becomes IMAGE_HOST followed by /a/b.jpg.
        return IMAGE_HOST + url;
    }
}
