/*
 * Gives every list row a gap on its left, right and bottom, converted from dp once in the
 * constructor. Subclasses can adjust the first row through the firstItem hook.
 */
package com.valvanix.android.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项四周留白：左右下各 space（构造参数单位 dp），首项可在 firstItem 中另加
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 留白（px）
     */
    protected final int space;

    public MarginItemDecoration(int spaceDp) {
        // Uses the system display density and truncates the result, e.g. 3 dp at density 2.75
        // gives 8.25, stored as 8 px.
        space = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, 0, space, space);
        // firstItem runs after the default gaps are set, so a subclass can add to or overwrite any
        // side. A row without an adapter position reports -1 and gets no call.
        if (parent.getChildAdapterPosition(view) == 0) {
            firstItem(outRect, view, parent, state);
        }
    }

    protected void firstItem(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }
}
