/*
 * Binds DBHelper's generic storage operations to DestPort records with String ids and adds no
 * methods of its own.
 */
package com.valvanix.android.core.dao;

import android.content.Context;

import com.valvanix.android.core.domain.entity.DestPort;
import com.valvanix.android.core.utils.DBHelper;

public class DestPortDao extends DBHelper<DestPort, String> {

    public DestPortDao(Context context) {
        super(context, DestPort.class);
    }

}
