// Stand-in for XUI's XUIGroupListView: a vertical list of tappable rows added section by section.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUIGroupListView extends LinearLayout {

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        // The context is ignored here; in XUI the section keeps it to build its title, description
        // and separator views.
        return new Section();
    }

    /**
     * A row showing the text
     */
    public View createItemView(CharSequence text) {
        // A plain TextView row here, whereas XUI returns its own common list item view.
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#262626"));
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setMinHeight(pad * 3);
        return view;
    }

    public static class Section {
        private final Map<View, View.OnClickListener> mItems = new LinkedHashMap<>();

        public Section addItemView(View itemView, View.OnClickListener listener) {
            mItems.put(itemView, listener);
            return this;
        }

        public void addTo(XUIGroupListView groupListView) {
            for (Map.Entry<View, View.OnClickListener> e : mItems.entrySet()) {
                e.getKey().setOnClickListener(e.getValue());
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = 1;
                groupListView.addView(e.getKey(), lp);
            }
        }
    }
}
