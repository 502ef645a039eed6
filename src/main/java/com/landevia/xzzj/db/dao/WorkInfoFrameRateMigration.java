/*
 * Schema step 3 to 4, which adds frameRate to WorkInfo; SQLite requires a default when adding a
 * NOT NULL column, so every existing row gets 25.
 */
package com.landevia.xzzj.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WorkInfoFrameRateMigration extends Migration {

    public WorkInfoFrameRateMigration() {
        super(3, 4);
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE WorkInfo ADD COLUMN frameRate INTEGER NOT NULL DEFAULT 25");
        database.execSQL("UPDATE WorkInfo SET frameRate = 25 WHERE frameRate IS NULL");
    }
}
