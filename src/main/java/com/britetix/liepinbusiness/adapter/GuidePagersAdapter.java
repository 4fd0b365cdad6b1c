/*
 * A pager of full-page images built from drawable resource IDs, every page sized to the width and
 * height given to the constructor. instantiateItem creates a new ImageView for each page and
 * destroyItem removes it again. The view itself serves as the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页adapter
 */
public class GuidePagersAdapter extends PagerAdapter {

    private Context mContext;
    private List<Integer> imageList;
    private int width;
    private int height;

    public GuidePagersAdapter(Context context, List<Integer> imageList, int width, int height) {
        mContext = context;
        this.imageList = imageList;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches each image to the page size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageList.get(position));
        // Every page gets the same fixed size from the constructor, not the container's size.
        container.addView(imageView, new ViewGroup.LayoutParams(width, height));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
