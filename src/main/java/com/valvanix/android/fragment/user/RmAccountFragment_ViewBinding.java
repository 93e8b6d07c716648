/*
 * Binds and clears RmAccountFragment's single text view: the constructor looks up tv_kf_phone by
 * id and type, and unbind nulls it, which is the state the fragment's null check after its network
 * reply looks for.
 */
package com.valvanix.android.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class RmAccountFragment_ViewBinding implements Unbinder {
    private RmAccountFragment target;

    public RmAccountFragment_ViewBinding(RmAccountFragment target, View source) {
        this.target = target;

        target.tv_kf_phone = Utils.findRequiredViewAsType(source, R.id.tv_kf_phone, "field 'tv_kf_phone'", TextView.class);
    }

    @Override
    public void unbind() {
        RmAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_kf_phone = null;
    }
}
