/*
 * Binds DBHelper's generic storage operations to AreaPortKeyArea records with Integer keys, adding
 * nothing beyond the constructor.
 */
package com.valvanix.android.core.dao;

import android.content.Context;

import com.valvanix.android.core.domain.entity.AreaPortKeyArea;
import com.valvanix.android.core.utils.DBHelper;

public class AreaPortKeyAreaDao extends DBHelper<AreaPortKeyArea, Integer> {
    public AreaPortKeyAreaDao(Context context) {
        super(context, AreaPortKeyArea.class);
    }
}
