// Stand-in for SmartRefresh's SmartViewHolder: a view holder with short setters for child views.
package com.scwang.smartrefresh.layout.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    public void text(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public void textColorId(int id, int colorRes) {
        ((TextView) itemView.findViewById(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void visible(int id, int visibility) {
        itemView.findViewById(id).setVisibility(visibility);
    }

    public void click(int id, View.OnClickListener listener) {
        itemView.findViewById(id).setOnClickListener(listener);
    }
}
