/*
 * Binds DBHelper's generic storage operations to AreaPortHotPort records with String keys, adding
 * nothing beyond the constructor.
 */
package com.valvanix.android.core.dao;

import android.content.Context;

import com.valvanix.android.core.domain.entity.AreaPortHotPort;
import com.valvanix.android.core.utils.DBHelper;

public class AreaPortHotPortDao extends DBHelper<AreaPortHotPort, String> {
    public AreaPortHotPortDao(Context context) {
        super(context, AreaPortHotPort.class);
    }
}
