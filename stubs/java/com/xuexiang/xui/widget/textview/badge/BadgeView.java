// Stand-in for XUI's BadgeView: a round number badge drawn over a target view, in its parent's overlay.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class BadgeView extends View implements Badge {

    /**
     * One badge per target: binding a new one hides the old
     */
    private static final Map<View, BadgeView> BOUND = new WeakHashMap<>();

    private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBadge = new Rect();
    private View mTarget;
    private String mNumber = "";
    private int mGravity = Gravity.END | Gravity.TOP;
    private int mOffsetX;
    private int mOffsetY;
    private final View.OnLayoutChangeListener mFollow = (v, l, t, r, b, ol, ot, or, ob) -> layout(l, t, r, b);

    public BadgeView(Context context) {
        super(context);
        mBackground.setColor(Color.RED);
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 11));
    }

    private int px(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public Badge bindTarget(View target) {
        BadgeView old = BOUND.put(target, this);
        if (old != null) {
            old.hide(false);
        }
        mTarget = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(mFollow);
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // Any int is drawn as its digits here, 0 and negatives included; XUI's badge hides itself
        // on 0, draws a plain dot for a negative number and shows 99+ above 99.
        mNumber = String.valueOf(number);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        int unit = isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX;
        mOffsetX = px(unit, offsetX);
        mOffsetY = px(unit, offsetY);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mText.setTextSize(px(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size));
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mText.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mFollow);
            ((ViewGroup) mTarget.getParent()).getOverlay().remove(this);
            BOUND.remove(mTarget, this);
            mTarget = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = new Rect();
        mText.getTextBounds(mNumber, 0, mNumber.length(), bounds);
        int size = Math.max(bounds.width(), bounds.height()) + 2 * px(TypedValue.COMPLEX_UNIT_DIP, 5);
        Gravity.apply(mGravity, size, size, new Rect(0, 0, getWidth(), getHeight()), mOffsetX, mOffsetY, mBadge, getLayoutDirection());
        canvas.drawCircle(mBadge.exactCenterX(), mBadge.exactCenterY(), size / 2f, mBackground);
        canvas.drawText(mNumber, mBadge.exactCenterX(), mBadge.exactCenterY() - (mText.descent() + mText.ascent()) / 2, mText);
    }
}
