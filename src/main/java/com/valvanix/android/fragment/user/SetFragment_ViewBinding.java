/*
 * Wires SetFragment's rl_logout view to logoutClick through a debouncing click listener and
 * removes that listener on unbind. No view fields are filled, since the fragment binds only a
 * click method; logoutView is kept so unbind can reach the view.
 */
package com.valvanix.android.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class SetFragment_ViewBinding implements Unbinder {
    private SetFragment target;

    private View logoutView;

    public SetFragment_ViewBinding(final SetFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_logout, "method 'logoutClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on as logoutClick's argument.
                target.logoutClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
