/*
 * Connects EditFragment to its inflated layout: the constructor fills the four view fields by id
 * and type and routes btn_submit clicks to submitClick, and unbind reverses both steps. submitView
 * is kept only so unbind can reach the button and remove its listener.
 */
package com.valvanix.android.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class EditFragment_ViewBinding implements Unbinder {
    private EditFragment target;

    private View submitView;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public EditFragment_ViewBinding(final EditFragment target, View source) {
        this.target = target;

        target.riv_profile_avatar = Utils.findRequiredViewAsType(source, R.id.riv_profile_avatar, "field 'riv_profile_avatar'", RadiusImageView.class);
        target.tv_profile_text_avatar = Utils.findRequiredViewAsType(source, R.id.tv_profile_text_avatar, "field 'tv_profile_text_avatar'", TextView.class);
        target.me_profile_phone = Utils.findRequiredViewAsType(source, R.id.me_profile_phone, "field 'me_profile_phone'", MaterialEditText.class);
        target.me_profile_name = Utils.findRequiredViewAsType(source, R.id.me_profile_name, "field 'me_profile_name'", MaterialEditText.class);
        View view;
        // findRequiredView throws when btn_submit is missing, so a layout without the button fails
        // at bind time rather than on a click.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
        submitView = view;
        // The debouncing listener ignores clicks that follow too closely on one already handled,
        // which limits repeat submits from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditFragment target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.riv_profile_avatar = null;
        target.tv_profile_text_avatar = null;
        target.me_profile_phone = null;
        target.me_profile_name = null;

        // Removing the listener stops the button from calling into the fragment after unbind.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
