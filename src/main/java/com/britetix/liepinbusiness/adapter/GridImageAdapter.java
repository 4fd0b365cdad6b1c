/*
 * Shows picked images in a grid, each with a delete mark, followed by an add tile while there is
 * room. The add tile is not in the list. getItemCount adds one slot past the list while it is
 * below selectMax, and getItemViewType treats index list.size() as that slot. A delete removes the
 * image from the list in place, notifies the RecyclerView, then calls onDeleted so a subclass can
 * react.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.britetix.liepinbusiness.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images with a delete mark on each and, while fewer than the maximum are shown,
 * an add tile at the end.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * setList stores the caller's list itself, so deletions here change that same list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Up to nine images unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with 3 images and a maximum of 9 there are 4 slots, the last being the add
        // tile. With 9 images there are 9 slots and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An index equal to list.size() exists only when getItemCount added the extra slot, so the
        // add tile never appears once the grid is full.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; only the binding below tells them apart.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_image_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_img.setImageResource(R.drawable.icon_camera_gray);
            // The delete mark is hidden here because a recycled holder may come from an image cell
            // where it was visible.
            holder.iv_del.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is preferred when its path is non-empty; otherwise the original path
        // is loaded.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path).apply(imageOptions()).into(holder.iv_img);
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position goes stale once
                // earlier images have been removed.
                int index = holder.getAdapterPosition();
                // Skips clicks on a holder that is being removed or that points past the end of
                // the list.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    LocalMedia removed = list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the cells from the removed index onward so their click handlers see
                    // the shifted positions. Removing index 1 from 4 images rebinds from index 1.
                    notifyItemRangeChanged(index, list.size());
                    // Subclasses receive the removed image and the index it had, after the list
                    // and the view have already changed.
                    onDeleted(index, removed);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The adapter position is passed without a check, so it can be
                    // RecyclerView.NO_POSITION (-1) while the holder is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * A hook for subclasses to change how images are drawn; the default is a center crop.
     */
    protected RequestOptions imageOptions() {
        return RequestOptions.centerCropTransform();
    }

    /** Called after an image has been taken off the grid. */
    protected void onDeleted(int position, LocalMedia media) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }
}
