package com.belletra.db;

import android.content.Context;

import com.belletra.database.DatabaseHelper;

/**
 * A database at version 1 whose tables are made from the annotated model classes.
 */
public class SqliteHelper extends DatabaseHelper {
    public SqliteHelper(Context context, String name, Class[] tables) {
        super(context, name, null, 1, tables);
    }
}
