/*
 * Shows the picked images as a grid whose last cell is always an add tile. The item count is the
 * list size plus one, and onBindViewHolder treats the position equal to the list size as that
 * tile: it hides the image, shows the add view and routes the click to OnAddPicClickListener.
 * update replaces the whole list and redraws every cell.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.valvanix.android.R;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格，末尾固定一个添加格，点击添加格回调 OnAddPicClickListener
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final OnAddPicClickListener onAddPicClickListener;
    /**
     * Holds the list passed to update itself, not a copy.
     */
    private List<LocalMedia> list = new ArrayList<>();

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
    }

    /**
     * 用新选择的图片替换全部已选图片
     */
    public void update(List<LocalMedia> list) {
        // null becomes an empty list, leaving only the add tile.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 images there are 4 cells, positions 0 to 2 for images and 3 for the add tile; an
        // empty list still yields one cell.
        return list.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_image_select_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean isAdd = position == list.size();
        holder.iv_select_pic.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.tv_select_add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            // The click is set on each bind because holders are recycled; the listener from the
            // constructor is called directly, so it must not be null.
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
        } else {
            // Clears any add-tile click that a recycled holder still carries.
            holder.itemView.setOnClickListener(null);
            // The image is loaded from the LocalMedia path at the same position.
            ImageLoader.get().loadImage(holder.iv_select_pic, list.get(position).getPath());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_select_pic;
        View tv_select_add;

        ViewHolder(View view) {
            super(view);
            iv_select_pic = view.findViewById(R.id.iv_select_pic);
            tv_select_add = view.findViewById(R.id.tv_select_add);
        }
    }
}
