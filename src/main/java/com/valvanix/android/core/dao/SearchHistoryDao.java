/*
 * Stores SearchHistory entries with String ids through DBHelper and adds deleteFirstRow, which
 * removes at most one entry per call: the one with the earliest create_time.
 */
package com.valvanix.android.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvanix.android.core.domain.entity.SearchHistory;
import com.valvanix.android.core.utils.DBHelper;
import com.valvanix.android.core.utils.EntityHelper;

public class SearchHistoryDao extends DBHelper<SearchHistory, String> {

    public SearchHistoryDao(Context context) {
        super(context, SearchHistory.class);
    }

    /**
     * 删除创建时间最早的一条数据
     */
    public void deleteFirstRow() {
        // The subquery selects the single id with the smallest create_time. On an empty table it
        // matches nothing, so the delete changes no rows and raises no error.
        String sql = "delete from " + tableName + " where " + EntityHelper.idFieldName(SearchHistory.class) + " in (SELECT id FROM " + tableName + " order by create_time asc limit 1)";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
        db.close();

    }
}
