package com.valvanix.android.core.dao;

import android.content.Context;

import com.valvanix.android.core.domain.entity.MultiPoint;
import com.valvanix.android.core.utils.DBHelper;

/**
 * DAO for MultiPoint rows, keyed by a String id.
 */
public class MultiPointDao extends DBHelper<MultiPoint, String> {
    public MultiPointDao(Context context) {
        super(context, MultiPoint.class);
    }
}
