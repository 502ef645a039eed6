/*
 * Schema step 2 to 3, which adds a nullable title column to WorkInfo, so existing rows read it as
 * NULL.
 */
package com.landevia.xzzj.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WorkInfoTitleMigration extends Migration {

    public WorkInfoTitleMigration() {
        super(2, 3);
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE WorkInfo ADD COLUMN title TEXT");
    }
}
