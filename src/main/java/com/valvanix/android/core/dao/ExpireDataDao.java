/*
 * Tracks when cached data tables go stale: each ExpireData row pairs a table name with an expiry
 * time, compared against the current time in epoch seconds. insert records a name with its expiry
 * under a snowflake id. checkIsExpire reads the first row for a name and reports it expired when
 * no row exists or the time has passed. In the second case it also deletes the rows for that name,
 * so a later insert starts fresh.
 */
package com.valvanix.android.core.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;

import com.valvanix.android.core.domain.entity.ExpireData;
import com.valvanix.android.core.utils.DBHelper;

public class ExpireDataDao extends DBHelper<ExpireData, Long> {

    public ExpireDataDao(Context context) {
        super(context, ExpireData.class);
    }

    /**
     * A name that was never recorded counts as expired, so the first check for any table returns
     * true. The method is synchronized on this DAO instance, so two calls on it never overlap.
     */
    public synchronized boolean checkIsExpire(String dataTableName) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + this.tableName + " where table_name = ? limit 1", new String[]{dataTableName});
        ExpireData data = null;
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            data = convertCursorToEntity(cursor);
            if (data != null) {
                break;
            }
        }
        cursor.close();
        db.close();
        if (data == null) {
            return true;
        }

        // Example: with expireTime 1000, the check at second 1000 already reports expired because
        // the test is >=, while at second 999 it returns false.
        if (DateUtil.currentSeconds() >= data.getExpireTime()) {
            delete("table_name = ?", new String[]{dataTableName});
            return true;
        }

        return false;
    }

    /**
     * Ids come from one shared snowflake generator with worker and datacenter ids 1 and 1, so two
     * inserts in the same millisecond still get different ids.
     */
    public void insert(String dataTableName, Long expireTime) {
        ExpireData data = new ExpireData(dataTableName, expireTime);
        data.setId(IdUtil.getSnowflake(1, 1).nextId());
        insert(data);
    }

}
