package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Stand-in for XPopup 1.x image viewer: a single full-size ImageView showing urls[position], filled
 * through the loader on creation. No paging, so the src-view listener is never asked. Tapping the
 * image dismisses.
 */
public class ImageViewerPopupView extends BasePopupView {
    private ImageView srcView;
    private final int position;
    private final List<?> urls;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<?> urls,
                                XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.imageLoader = imageLoader;
        setBackgroundColor(0xFF000000);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (imageLoader != null && urls != null && position >= 0 && position < urls.size()) {
            imageLoader.loadImage(position, urls.get(position), imageView);
        }
    }

    /**
     * This only stores the view; the library uses it as the target of its closing animation.
     */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }
}
