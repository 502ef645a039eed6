/*
 * Schema step 4 to 5, which adds a NOT NULL type column to WorkInfo; existing rows receive the
 * default of -1 from the ALTER statement itself.
 */
package com.landevia.xzzj.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WorkInfoTypeMigration extends Migration {

    public WorkInfoTypeMigration() {
        super(4, 5);
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE WorkInfo ADD COLUMN type INTEGER NOT NULL DEFAULT -1");
        database.execSQL("UPDATE WorkInfo SET type = -1 WHERE frameRate IS NULL");
    }
}
