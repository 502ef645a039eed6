/*
 * Declares only the shared projection row, so both record DAOs return the same item type.
 */
package com.landevia.xzzj.db;

/**
 * Holder of the row type that the FavoriteRecords and HistoryRecords queries project onto.
 */
public class FavRecordData {

    /**
     * One saved record: the four columns every record query selects.
     */
    public static class FavRecordItem {
        /**
         * Declared as int, while the delete methods take the record id as a long.
         */
        public int recordID;
        public String userId;
        public long timeStamp;
        public String record;
    }
}
