/*
 * Draws the company album as circle-cropped images and passes each deletion to an optional
 * listener. It overrides only the two hooks of GridImageAdapter; the add tile, the list and the
 * removal itself stay in the base class.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * Image grid of the company album: round images, and the page is told of each deleted image.
 */
public class CircleGridImageAdapter extends GridImageAdapter {

    /**
     * Optional; while it is null, deletions still happen but nobody is told.
     */
    private OnDeleteClickListener mDeleteClickListener;

    public interface OnDeleteClickListener {
        void onItemClick(int position, LocalMedia media);
    }

    public CircleGridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        super(context, addPicClickListener);
    }

    /**
     * The method name is used as it stands; setting null stops deletion reports.
     */
    public void setmDeleteClickListener(OnDeleteClickListener mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    @Override
    protected RequestOptions imageOptions() {
        return RequestOptions.circleCropTransform();
    }

    /**
     * The base adapter calls this after the image has already left the list. The position is the
     * index the image had before removal.
     */
    @Override
    protected void onDeleted(int position, LocalMedia media) {
        if (mDeleteClickListener != null) {
            mDeleteClickListener.onItemClick(position, media);
        }
    }
}
