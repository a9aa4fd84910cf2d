/*
 * SQLiteOpenHelper that builds its schema from the table classes passed to the constructor, and
 * hands table creation and dropping to TableManager.
 */
package com.belletra.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Class[] tableClasses ;

    public DatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version, Class[] tableClasses) {
        super(context, name, factory, version);
        this.tableClasses=tableClasses;
    }


    @Override
    public void onCreate(final SQLiteDatabase database) {
        TableManager.createTables(database,tableClasses);
    }


    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // Upgrades discard existing data: the listed tables are dropped through TableManager and
        // rebuilt by onCreate, and the old and new version numbers are ignored.
        TableManager.dropTables(database,tableClasses);
        onCreate(database);
    }
}
