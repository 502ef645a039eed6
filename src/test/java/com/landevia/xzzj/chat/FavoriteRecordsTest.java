/*
 * Tests the favourites screen, which lists FavoriteRecords from the local Room database for the
 * logged-in user. The first test inserts six records and checks that the screen loads them a page
 * at a time: four first, then all six once the list scrolls. It then copies a row, deletes a row
 * and clears everything through the long-press menu. The second test checks that a record inserted
 * before logging out is not shown once logged out.
 */
package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.FavoriteRecordsActivity;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Executors;

/** Favourite records saved from the chats: list and pages from the local database, copy, delete, clear all. */
public class FavoriteRecordsTest extends ChatTestSupport {

    private static BaseQuickAdapter<?, ?> adapterOf(FavoriteRecordsActivity act) {
        // BaseQuickAdapter's getData gives the items loaded so far, whatever rows are currently
        // laid out.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.records_list)).getAdapter();
    }

    @Test
    public void pagesCopyDeleteAndClear() throws Exception {
        login("13800000021");
        String user = UserManager.getInstance().userId;
        for (int i = 1; i <= 6; i++) {
            FavoriteRecords record = new FavoriteRecords();
            record.userId = user;
            record.record = "收藏" + i;
            // Distinct time stamps from 1 to 6 give the records a definite order.
            record.timeStamp = i;
            // Blocks until the insert has finished.
            AppDatabase.getInstance().insertRecord(record).get();
        }
        // the inserts' change notices are handled before the screen's queries start
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance().getInvalidationTracker().refreshVersionsSync()).get();
        FavoriteRecordsActivity act = Robolectric.buildActivity(FavoriteRecordsActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.records_list);
        // The first page holds 4 of the 6 records.
        waitFor(() -> adapterOf(act).getData().size() == 4);
        // Position 4 lies past the four loaded items; bringing it into view leads to the next
        // page, after which all six are held.
        row(list, 4);
        waitFor(() -> adapterOf(act).getData().size() == 6);
        // Scrolls back to the top so that child 0 is adapter position 0 for rowText and menu.
        row(list, 0);
        assertEquals(rowText(list, 0), copy(list, 0));

        String first = rowText(list, 0);
        menu(list, 0, R.id.del_tv);
        // the first page's query shows again after the change, so the list length varies; the row is gone
        waitFor(() -> !isFavourite(user, first) && adapterOf(act).getData().stream()
                .noneMatch(item -> first.equals(((FavRecordData.FavRecordItem) item).record)));

        menu(list, 0, R.id.del_all_tv);
        // Clear-all removes the records from the database as well as from the list.
        waitFor(() -> adapterOf(act).getData().isEmpty() && !isFavourite(user, "收藏1"));
    }

    @Test
    public void loggedOutShowsNothing() throws Exception {
        login("13800000022");
        FavoriteRecords record = new FavoriteRecords();
        record.userId = UserManager.getInstance().userId;
        record.record = "别人的收藏";
        AppDatabase.getInstance().insertRecord(record).get();
        // Logging out leaves the inserted record in the database, yet the screen must show
        // nothing.
        UserManager.getInstance().clear();
        FavoriteRecordsActivity act = Robolectric.buildActivity(FavoriteRecordsActivity.class).setup().get();
        // A single looper pass, so any query the screen posted has run.
        waitFor(() -> true);
        assertEquals(0, adapterOf(act).getData().size());
    }
}
