/*
 * Generic SQLite store for one entity class, driven by EntityHelper's reflection mapping. The
 * constructor resolves the table and key column names. Each public call runs through exec, which
 * opens the shared database, runs one operation and closes the database again. Because onOpen
 * issues a create-if-not-exists statement, the table exists before any statement runs.
 */
package com.valvanix.android.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * SQLite access for one annotated entity (see EntityHelper). All entities share one database file,
 * so each table is created when the database is opened rather than in onCreate.
 */
public class DBHelper<T, ID> extends SQLiteOpenHelper {

    private static final String DB_NAME = "valvanix.db";

    protected final String tableName;
    private final Class<T> clazz;
    private final String idName;

    public DBHelper(Context context, Class<T> clazz) {
        super(context, DB_NAME, null, 1);
        this.clazz = clazz;
        this.tableName = EntityHelper.tableName(clazz);
        this.idName = EntityHelper.idFieldName(clazz);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // This runs on every open, and exec closes the database after each call, so the statement
        // repeats on every call; "if not exists" makes the repeats no-ops.
        db.execSQL(EntityHelper.createTableSql(clazz));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * synchronized serializes calls on this helper instance, and the finally block closes the
     * database even when the action throws.
     */
    private synchronized <R> R exec(Function<SQLiteDatabase, R> action) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            return action.apply(db);
        } finally {
            db.close();
        }
    }

    public void insert(T entity) {
        exec(db -> db.insert(tableName, null, EntityHelper.toContentValues(entity)));
    }

    public void update(T entity) {
        ContentValues values = EntityHelper.toContentValues(entity);
        // The where argument is the entity's own key column value, read back as a string from the
        // values just built.
        exec(db -> db.update(tableName, values, idName + " = ?", new String[]{values.getAsString(idName)}));
    }

    public void delete(String where, String[] args) {
        exec(db -> db.delete(tableName, where, args));
    }

    public T get(ID id) {
        // Returns the first matching row or null; String.valueOf turns the id into text for the
        // placeholder.
        List<T> list = query(idName + " = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> list(String orderBy) {
        return query(null, null, orderBy);
    }

    private List<T> query(String where, String[] args, String orderBy) {
        return exec(db -> {
            List<T> list = new ArrayList<>();
            // The cursor closes when the loop ends, before exec closes the database, and the
            // entities are already built by then, so the returned list stays usable.
            try (Cursor cursor = db.query(tableName, null, where, args, null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    list.add(convertCursorToEntity(cursor));
                }
            }
            return list;
        });
    }

    public long count() {
        return exec(db -> DatabaseUtils.queryNumEntries(db, tableName));
    }

    /**
     * Deletes every row; with vacuum the freed space is also given back to the file.
     */
    public void clear(boolean vacuum) {
        exec(db -> {
            db.delete(tableName, null, null);
            if (vacuum) {
                db.execSQL("vacuum");
            }
            return null;
        });
    }

    /**
     * Protected so that a subclass can replace the reflective row mapping.
     */
    protected T convertCursorToEntity(Cursor cursor) {
        return EntityHelper.fromCursor(cursor, clazz);
    }
}
