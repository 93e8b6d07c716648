/*
 * Flattens a list of groups into adapter positions: one title row per group, followed by its
 * children, with the counts taken from the abstract getChildCount. locate maps a flat position
 * back to a group and child by walking the groups in order, and both the view type and binding use
 * it. Subclasses supply holder creation and binding for each kind of row.
 */
package com.valvanix.android.widget.grouprecycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：每组一行标题，其后是该组的子项
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so that GroupItemDecoration can compare view types.
     */
    static final int TYPE_GROUP = 0;
    static final int TYPE_CHILD = 1;

    /**
     * Never null: both the constructor and update replace null with an empty list.
     */
    private List<G> mGroups;
    private OnChildClickListener mOnChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        mGroups = groups == null ? new ArrayList<>() : groups;
    }

    public void update(List<G> groups) {
        mGroups = groups == null ? new ArrayList<>() : groups;
        // Refreshes every row, since the positions of all later groups may shift.
        notifyDataSetChanged();
    }

    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    @NonNull
    protected abstract GVH onCreateGroupViewHolder(@NonNull ViewGroup parent);

    @NonNull
    protected abstract CVH onCreateChildViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindGroupViewHolder(@NonNull GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(@NonNull CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(@NonNull G group);

    /**
     * {groupPosition, childPosition} of a list position; childPosition -1 is the group's title
     */
    private int[] locate(int position) {
        for (int g = 0; g < mGroups.size(); g++) {
            int count = getChildCount(mGroups.get(g));
            // For example, with groups of 2 and 3 children, position 0 is group 0's title (-1) and
            // 2 is its second child. Position 3 becomes 0 after subtracting 3, so it is group 1's
            // title, and 6 is group 1's third child. A position past the end throws.
            if (position <= count) {
                return new int[]{g, position - 1};
            }
            position -= count + 1;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : mGroups) {
            // Each group adds one title row, even when it has no children.
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the groups on every call, so the cost grows with the number of groups.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_GROUP is treated as a child.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] p = locate(position);
        if (p[1] < 0) {
            onBindGroupViewHolder((GVH) holder, p[0]);
            return;
        }
        onBindChildViewHolder((CVH) holder, p[0], p[1]);
        // The listener captures p at bind time, so clicks report the positions from the last bind.
        // The listener field is read at click time, so one set after binding still works.
        holder.itemView.setOnClickListener(v -> {
            if (mOnChildClickListener != null) {
                mOnChildClickListener.onChildClick(v, p[0], p[1]);
            }
        });
    }
}
