// Stand-in for Broccoli: grey placeholder blocks over views while their data loads.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {

    /**
     * The views' own backgrounds and text colours, given back on removal
     */
    private final Map<View, Drawable> mBackgrounds = new LinkedHashMap<>();
    private final Map<TextView, ColorStateList> mTextColors = new HashMap<>();

    public void addPlaceholders(View... views) {
        for (View view : views) {
            if (!mBackgrounds.containsKey(view)) {
                mBackgrounds.put(view, view.getBackground());
                if (view instanceof TextView) {
                    mTextColors.put((TextView) view, ((TextView) view).getTextColors());
                }
            }
        }
    }

    public void show() {
        for (View view : mBackgrounds.keySet()) {
            GradientDrawable block = new GradientDrawable();
            block.setColor(Color.parseColor("#DDDDDD"));
            block.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
            view.setBackground(block);
        }
        for (TextView view : mTextColors.keySet()) {
            view.setTextColor(Color.TRANSPARENT);
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Drawable> e : mBackgrounds.entrySet()) {
            e.getKey().setBackground(e.getValue());
        }
        for (Map.Entry<TextView, ColorStateList> e : mTextColors.entrySet()) {
            e.getKey().setTextColor(e.getValue());
        }
        mBackgrounds.clear();
        mTextColors.clear();
    }
}
