/*
 * Draws a divider under each child row of a GroupRecyclerAdapter, never under group titles.
 * getItemOffsets reserves the divider's intrinsic height below each child, and onDraw paints into
 * that space. Both use the same test: a divider is set, the row has an adapter position, and its
 * view type is a child.
 */
package com.valvanix.android.widget.grouprecycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的分隔线：画在每个子项下方
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Asked for view types, so it must be the same adapter that the RecyclerView shows.
     */
    private final GroupRecyclerAdapter<?, ?, ?> mAdapter;
    /**
     * Null until set, meaning no offsets and nothing drawn.
     */
    private Drawable mChildDivider;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        mAdapter = adapter;
    }

    public void setChildDivider(Drawable divider) {
        mChildDivider = divider;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // The divider check comes first, and a row with no adapter position is skipped before any
        // view-type lookup.
        return mChildDivider != null && position != RecyclerView.NO_POSITION
                && mAdapter.getItemViewType(position) == GroupRecyclerAdapter.TYPE_CHILD;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mChildDivider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom();
                // Spans the row from its left to its right edge, starting at its bottom and as
                // tall as the divider's intrinsic height.
                mChildDivider.setBounds(child.getLeft(), top, child.getRight(), top + mChildDivider.getIntrinsicHeight());
                mChildDivider.draw(c);
            }
        }
    }
}
