// Stand-in for XUI's Badge: a number badge drawn on a target view.
package com.xuexiang.xui.widget.textview.badge;

public interface Badge {

    Badge setBadgeNumber(int number);

    /**
     * @param isDpValue offsets in dp rather than px
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /**
     * @param isSpValue size in sp rather than px
     */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
