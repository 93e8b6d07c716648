/*
 * Reflection helpers that turn an annotated entity class into SQLite schema and row data for
 * DBHelper. Every method works from the field list chosen by fields and the same columnName
 * conversion. As a result, the create statement, toContentValues and fromCursor all agree on the
 * columns.
 */
package com.valvanix.android.core.utils;

import android.content.ContentValues;
import android.database.Cursor;

import cn.hutool.core.util.StrUtil;

import com.valvanix.android.core.annotation.Id;
import com.valvanix.android.core.annotation.TableName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps an entity class to its table: the table name from @TableName, one snake_case column per
 * instance field (createTime -> create_time), the key from the @Id field.
 */
public class EntityHelper {

    public static String tableName(Class<?> clazz) {
        // The class must carry @TableName, and its value is used unchanged as the table name.
        return clazz.getAnnotation(TableName.class).value();
    }

    public static String columnName(Field field) {
        return StrUtil.toUnderlineCase(field.getName());
    }

    public static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Only fields declared on the class itself are read, not inherited ones. Static, transient
        // and synthetic fields are skipped, and setAccessible lets private fields be read and
        // written.
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field idField(Class<?> clazz) {
        // The first persisted field marked @Id is used. A class without one makes this throw, and
        // therefore makes the DBHelper constructor throw too.
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @Id field");
    }

    public static String idFieldName(Class<?> clazz) {
        return columnName(idField(clazz));
    }

    public static String createTableSql(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(clazz)).append(" (");
        for (Field field : fields(clazz)) {
            Class<?> type = field.getType();
            // Double or double maps to real. Any other Number subtype, or any primitive such as
            // int, long, boolean or float, maps to integer. Everything else maps to text.
            String sqlType = type == Double.class || type == double.class ? "real"
                    : Number.class.isAssignableFrom(type) || type.isPrimitive() ? "integer" : "text";
            sql.append(columnName(field)).append(' ').append(sqlType)
                    .append(field.isAnnotationPresent(Id.class) ? " primary key" : "").append(',');
        }
        // Replaces the trailing comma with the closing bracket. Example: a Long id with @Id, a
        // String goodsName and a Double ton give "create table if not exists tableName (id integer
        // primary key,goods_name text,ton real)".
        sql.setCharAt(sql.length() - 1, ')');
        return sql.toString();
    }

    public static ContentValues toContentValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                String column = columnName(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Number) {
                    // Numbers other than Double are stored through longValue, so a Float 2.7 is
                    // written as 2. All other values, booleans included, are stored as their
                    // toString text.
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        try {
            T entity = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                int i = cursor.getColumnIndex(columnName(field));
                // A column that is missing from the cursor or holds NULL leaves the field at its
                // constructor default.
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == Integer.class || type == int.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (type == Long.class || type == long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (type == Double.class || type == double.class) {
                    field.set(entity, cursor.getDouble(i));
                } else {
                    // Field types other than int, long, double and their wrappers are filled from
                    // getString.
                    field.set(entity, cursor.getString(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
