/*
 * Supplies the rows of a collapsible list of filter strings. Only the first maxShowItems positions
 * show until setIsExpand(true) reveals the rest. getView stores each inflated view by position in
 * mAllViews, so setIsExpand can later change those views' visibility directly.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanix.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class SourceFilterAdapter extends BaseAdapter {

    private boolean isExpand = false;

    private Context mContext;
    private List<String> mList;
    /**
     * With the default of 6, positions 0 to 5 always show, and from 6 on visibility follows
     * isExpand.
     */
    private int maxShowItems = 6;

    /**
     * 获取View
     */
    private Map<Integer, View> mAllViews = new HashMap<>();

    public SourceFilterAdapter(Context context, List<String> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A new view is inflated on every call, and it replaces the earlier map entry for that
        // position.
        contentView = View.inflate(mContext, R.layout.adapter_source_filter_item, null);

        TextView textView = contentView.findViewById(R.id.tv_source_filter_item_name);
        textView.setText(mList.get(position));

        if (position >= maxShowItems) {
            // 默认只展示maxShowItems个，其他的先隐藏，然后展开时显示
            textView.setVisibility(isExpand ? View.VISIBLE : View.INVISIBLE);
        }
        mAllViews.put(position, contentView);
        return contentView;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // 设置view展开或收缩
        if (maxShowItems >= mAllViews.size()) {
            return;
        }
        // This toggles the whole row view rather than its text, and hides it with GONE. getView
        // instead hides only the text, with INVISIBLE.
        IntStream.range(maxShowItems, mAllViews.size()).forEach(pos -> mAllViews.get(pos).setVisibility(this.isExpand ? View.VISIBLE : View.GONE));

    }

    public void setMaxShowItems(int maxShowItems){
        this.maxShowItems = maxShowItems;
    }
}
