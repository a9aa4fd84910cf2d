package com.belletra.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.belletra.database.TableManager;
import com.belletra.db.SqliteHelper;
import com.belletra.db.annotation.Column;
import com.belletra.db.annotation.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores objects of one @Table model class: each @Column field is read and written directly, and
 * the @Id field is the row id.
 */
public class BaseDao {
    private final SqliteHelper helper;
    private final Class modelClass;
    private final String table;
    private final List<Field> columns = new ArrayList<Field>();
    private Field idField;
    private String idColumn;

    protected BaseDao(SqliteHelper helper, Class modelClass) {
        this.helper = helper;
        this.modelClass = modelClass;
        this.table = TableManager.tableName(modelClass);
        for (Field f : modelClass.getDeclaredFields()) {
            if (f.getAnnotation(Column.class) != null) {
                f.setAccessible(true);
                columns.add(f);
            }
            if (f.getAnnotation(Id.class) != null) {
                idField = f;
                idColumn = f.getAnnotation(Column.class).name();
            }
        }
    }

    /** The object's non-null columns other than the id. */
    private ContentValues values(Object o) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns) {
            Object v = f.get(o);
            if (f != idField && v != null) {
                cv.put(f.getAnnotation(Column.class).name(), v.toString());
            }
        }
        return cv;
    }

    /** Inserts the object and returns its new row id (-1 when the insert fails). */
    public long insert(Object o) {
        try {
            return helper.getWritableDatabase().insert(table, null, values(o));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the object's non-null columns to the row with its id. */
    public void update(Object o) {
        try {
            helper.getWritableDatabase().update(table, values(o), idColumn + "=?",
                    new String[]{String.valueOf(idField.get(o))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(int id) {
        helper.getWritableDatabase().delete(table, idColumn + "=?", new String[]{String.valueOf(id)});
    }

    /** Every row, in id order, as new model objects. */
    public List findAll() {
        List list = new ArrayList();
        Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, idColumn);
        try {
            while (c.moveToNext()) {
                Object o = modelClass.newInstance();
                for (Field f : columns) {
                    int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                    f.set(o, c.isNull(i) ? null : f.getType() == Integer.class ? (Object) c.getInt(i) : c.getString(i));
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }
}
