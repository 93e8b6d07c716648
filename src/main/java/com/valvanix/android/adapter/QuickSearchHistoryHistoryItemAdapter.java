/*
 * List adapter for search history rows: it keeps a list of SearchHistory, inflates the row layout
 * or reuses the recycled view, and shows each entry's name with a label taken from its type. The
 * constructor and updateData both turn null into an empty list, so getCount is then zero.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanix.android.R;
import com.valvanix.android.core.domain.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表：每行显示名称和类型（1 船舶，2 港口）
 */
public class QuickSearchHistoryHistoryItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<SearchHistory> list;

    public QuickSearchHistoryHistoryItemAdapter(Context context, List<SearchHistory> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * 替换全部数据，传 null 清空列表
     */
    public void updateData(List<SearchHistory> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when updateData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list hands one back; the two TextViews are looked up again
        // on every call since no holder is kept.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.adapter_quicksearch_history_history_item, parent, false);
        // Only type 2 is labelled 港口; 1, null or any other value shows 船舶, because
        // Integer.valueOf(2).equals(null) is false.
        SearchHistory item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_history_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_history_type)).setText(Integer.valueOf(2).equals(item.getType()) ? "港口" : "船舶");
        return view;
    }
}
