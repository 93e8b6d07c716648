/*
 * Callback that GroupRecyclerAdapter invokes when a child row is clicked, with the tapped view and
 * the group and child indexes.
 */
package com.valvanix.android.widget.grouprecycler;

import android.view.View;

/**
 * 分组列表子项点击
 */
public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
