/*
 * Builds SQLite DDL by reflection: for each model class in array order, the @Table name and each
 * @Column field become one CREATE TABLE statement, and dropTables removes the same names; BaseDao
 * uses tableName too.
 */
package com.belletra.database;

import android.database.sqlite.SQLiteDatabase;

import com.belletra.db.annotation.Column;
import com.belletra.db.annotation.Id;
import com.belletra.db.annotation.Table;

import java.lang.reflect.Field;

/**
 * Creates and drops the tables of @Table model classes, one column per @Column field.
 */
public class TableManager {
    public static void createTables(SQLiteDatabase db, Class[] classes) {
        for (Class c : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName(c)).append(" (");
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) {
                    continue;
                }
                // A comma goes before every column but the first, which is found by the builder
                // still ending in '('.
                sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ").append(col.name());
                // @Id is checked first, so the id column gets the key type whatever its Java type.
                if (f.getAnnotation(Id.class) != null) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (f.getType() == Integer.class) {
                    sql.append(" INTEGER");
                } else {
                    // Any other type is text: length 10 gives VARCHAR(10), the default 0 gives
                    // TEXT.
                    sql.append(col.length() > 0 ? " VARCHAR(" + col.length() + ")" : " TEXT");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    public static void dropTables(SQLiteDatabase db, Class[] classes) {
        for (Class c : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
        }
    }

    public static String tableName(Class c) {
        return ((Table) c.getAnnotation(Table.class)).name();
    }
}
