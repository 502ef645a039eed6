/*
 * Round-trips data through the app's stores under Robolectric: the TTS database with insert, draft
 * lookup, rename, text lookup and delete; raw rows in the music and media SQLite helpers;
 * preference getters and setters; and Hawk-backed lists and ban records. The last test refreshes
 * the access token against the test server, polling the main looper until it is saved, then checks
 * that a new BaseInfo carries it.
 */
package com.landevia.xzzj.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.activity.personal.PersonalInfoStore;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.bean.BaseInfo;
import com.landevia.xzzj.network.bean.DrawWorksResultBean;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/** Round trips of the SQLite helpers and the preference stores under Robolectric. */
public class StoresTest extends AppTest {

    @Test
    public void ttsWorksAreSavedRenamedAndDeleted() {
        // Counting first keeps the size checks relative to whatever rows the database already
        // holds.
        TtsDatabase db = TtsDatabase.getInstance(BaseApplication.getInstance());
        int before = db.getAllVoices().size();
        TTSData tts = new TTSData();
        // The quote characters are stripped on the way in: the row reads back as "配音文本", first in
        // the list, with orderId "0".
        tts.text = "配音\"文本'";
        tts.textLength = 4;
        tts.time = "2026-01-01 10:00:00";
        tts.voiceName = "思佳";
        db.insertTts(tts);
        List<TTSData> all = db.getAllVoices();
        assertEquals(before + 1, all.size());
        assertEquals("配音文本", all.get(0).text);
        assertEquals("0", all.get(0).orderId);

        TTSData saved = all.get(0);
        assertEquals(saved.ID, db.getDraftsByAuthor("1").get(0).ID);   // never uploaded: a draft
        saved.title = "新标题";
        db.updateTts(saved);
        assertEquals("新标题", db.getAllVoices().get(0).title);
        // The id is passed as a string, and the text must come back unchanged after the title
        // update.
        assertEquals("配音文本", db.queryTextById(String.valueOf(saved.ID)));
        db.deleteTts(saved);
        assertEquals(before, db.getAllVoices().size());
    }

    @Test
    public void musicAndMediaHelpersKeepTheirRows() {
        SQLiteDatabase music = MusicDbHelper.getInstance(BaseApplication.getInstance()).getWritableDatabase();
        ContentValues song = new ContentValues();
        song.put("name", "轻快");
        song.put("duration", 30);
        music.insert("ChoiceMusic", null, song);
        // The duration is bound as the parameter "30" and must still match the row inserted with
        // 30.
        try (Cursor c = music.rawQuery("SELECT name FROM ChoiceMusic WHERE duration = ?", new String[]{"30"})) {
            assertTrue(c.moveToFirst());
            assertEquals("轻快", c.getString(0));
        }

        // The media helper is constructed directly, not as a singleton, and is closed at the end.
        MediaDatabaseHelper media = new MediaDatabaseHelper(BaseApplication.getInstance());
        assertTrue(media.insertUserMediaWithTitle("u1", "http://127.0.0.1/a.png", "", "月亮") > 0);
        media.insertMedia("http://127.0.0.1/b.png", "");
        List<DrawWorksResultBean.DataBean.ListBean> mine = media.getMediaByUser("u1");
        // Only the row inserted with user "u1" belongs to that user, while getAllMedia also
        // returns the row inserted without one.
        assertEquals(1, mine.size());
        assertEquals("月亮", mine.get(0).taskname);
        assertEquals(2, media.getAllMedia().size());
        media.close();
    }

    @Test
    public void preferencesReadBackWhatTheSettersWrote() {
        CommonSetting s = CommonSetting.instance();
        // An empty write limit must read back as Integer.MAX_VALUE.
        s.setAIWriteLimit("");
        assertEquals(Integer.MAX_VALUE, s.getAIWriteLimit());
        // The speed is written as an int and read back as the string "70".
        s.setVoiceSpeed(70);
        assertEquals("70", s.getVoiceSpeed());
        s.setVipStatus("-1");
        assertFalse(ChargeManager.getInstance().isVip());

        SPUtils.putChat("history", "你好");
        // The raw preference value must differ from what was put while getChat still returns it,
        // so the chat store changes values on write and undoes it on read.
        assertNotEquals("你好", BaseApplication.getInstance().getSharedPreferences(SPUtils.FILE_NAME_CHAT, 0).getString("history", ""));
        assertEquals("你好", SPUtils.getChat("history", ""));

        FontDataManager.getInstance().setFontCode("10002");
        FontDataManager.getInstance().setFontName("黑体");
        assertEquals("10002", FontDataManager.getInstance().getFontCode());
        assertEquals("黑体", FontDataManager.getInstance().getFontName());
    }

    @Test
    public void hawkStoresKeepListsAndBans() {
        PersonalInfo info = new PersonalInfo();
        info.content = "复制的文字";
        PersonalInfoStore.getInstance().savePersonalInfos(PersonalInfoStore.clipboardKey, Collections.singletonList(info));
        assertEquals("复制的文字", PersonalInfoStore.getInstance().getPersonalInfos(PersonalInfoStore.clipboardKey).get(0).content);

        BanInfo ban = new BanInfo();
        ban.userid = "u1";
        ban.number = "2";
        // After removal the ban lookup must give null, not an empty record.
        BanManager.getInstance().saveBanInfo("u1", ban);
        assertEquals("2", BanManager.getInstance().getBanInfo("u1").number);
        BanManager.getInstance().removeBanInfo("u1");
        assertNull(BanManager.getInstance().getBanInfo("u1"));
    }

    @Test
    public void refreshedTokenIsSentWithEveryRequest() throws InterruptedException {
        // The refresh runs in the background. The loop idles the main looper for at most 200 × 50
        // ms, about 10 s, until the token appears.
        TokenManager.getInstance().refreshToken(true);
        for (int i = 0; i < 200 && "".equals(SPUtils.get("access_token", "")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String token = (String) SPUtils.get("access_token", "");
        assertTrue(token.startsWith("at-"));
        // The expiry is stored in seconds and must lie more than an hour ahead of now.
        assertTrue((long) SPUtils.get("token_expires_time", 0L) > System.currentTimeMillis() / 1000 + 3600);
        // A BaseInfo built after the refresh must carry the stored token.
        assertEquals(token, new BaseInfo().token);
    }
}
