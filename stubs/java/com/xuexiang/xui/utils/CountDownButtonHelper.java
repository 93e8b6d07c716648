// Stand-in for XUI's CountDownButtonHelper: disables a button for some seconds and reports each second left.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {

    private final TextView mButton;
    private final int mSeconds;
    private OnCountDownListener mListener;
    private CountDownTimer mTimer;

    public CountDownButtonHelper(TextView button, int seconds) {
        mButton = button;
        mSeconds = seconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(mSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    // whole seconds left after this one: 9 .. 0 for 10 s
                    mListener.onCountDown((int) ((millisUntilFinished - 1) / 1000));
                }
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                if (mListener != null) {
                    mListener.onFinished();
                }
            }
        }.start();
    }

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }
}
