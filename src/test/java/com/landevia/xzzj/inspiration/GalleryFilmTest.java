/*
 * Walks 图文成片 end to end: GalleryFilmActivity2 takes a script, an anchor voice from
 * SelectDubbingActivity and music from SelectBgmActivity, and MyWorkListActivity then lists the
 * made video. Other tests rename, download, open and delete that work, check used video time, and
 * check that media plays. openFilm, page, tracks and compose wrap the screen steps the tests
 * share. run downloads a served file and runs ffprobe or ffmpeg on it, so durationMs and
 * peakOverMeanDb measure the real media. Those tools must be on the PATH of the machine running
 * the tests.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.LocalMaterialActivity;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;
import com.landevia.xzzj.activity.mine.VideoTimeActivity;
import com.landevia.xzzj.activity.tools.VideoWorkActivity2;
import com.landevia.xzzj.activity.tuiwen.SelectBgmActivity;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.activity.tuiwen.VideoPlayActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.utils.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;

/** 图文成片: a typed script with a chosen voice and music becomes a video work; my works act on it; the stand-in's media play. */
public class GalleryFilmTest extends InspirationBase {

    /**
     * The home screen's video-create entry is the way into the film screen; next returns the
     * screen that click started.
     */
    private static GalleryFilmActivity2 openFilm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_video_create_ll).performClick();
        return next(home, GalleryFilmActivity2.class);
    }

    /** The page of this dubbing tab (0 favourites, 1 general, 2 emotion), once its anchors are listed. */
    private static View page(SelectDubbingActivity dub, int tab) {
        ViewPager pager = dub.findViewById(R.id.viewpager);
        // The dubbing screen is ready only when all three tabs exist.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(tab);
        // The list is looked up inside that tab's own view, so a recycler_view of another tab
        // can't match.
        View page = ((PagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return page;
    }

    /** The online music list of the background music screen. */
    private static ListView tracks(SelectBgmActivity bgm) {
        ViewPager pager = bgm.findViewById(R.id.vp);
        // Tests use rows 0 and 1, and the list is expected to hold exactly three tracks.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        ListView list = bgm.findViewById(R.id.anchors_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    /** Types the script and taps 一键成片; the work list it leads to, once it shows the work. */
    private static MyWorkListActivity compose(GalleryFilmActivity2 film, String script) {
        ((EditText) film.findViewById(R.id.et)).setText(script);
        // The click starts the work list only after an asynchronous request, so the test waits for
        // the intent before next reads it.
        film.findViewById(R.id.tv_one_click).performClick();
        waitFor(() -> shadowOf(film).peekNextStartedActivity() != null, 100);
        MyWorkListActivity works = next(film, MyWorkListActivity.class);
        RecyclerView list = works.findViewById(R.id.work_rv);
        // Waiting for a laid-out child as well as one item lets callers use list.getChildAt(0) at
        // once.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() > 0);
        return works;
    }

    private static BaseQuickAdapter<?, ?> works(MyWorkListActivity act) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.work_rv)).getAdapter();
    }

    /** What the command prints when run on the media file the stand-in serves at url (the file's path in place of "FILE"). */
    private static String run(String url, String... command) {
        try {
            File file = File.createTempFile("media", "");
            try (InputStream in = new URL(url).openStream()) {
                // The file is overwritten in place, because createTempFile has already created it.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Every argument has "FILE" replaced by the temp path; for example "FILE" becomes
            // "/tmp/media123".
            java.lang.Process run = new ProcessBuilder(Arrays.stream(command).map(a -> a.replace("FILE", file.getPath())).toArray(String[]::new))
                    .redirectErrorStream(true).start();
            // The output is read fully before waitFor, so the process can't stall on a full pipe.
            String out = new String(run.getInputStream().readAllBytes());
            // A non-zero exit fails with the tool's output as the message.
            assertEquals(out, 0, run.waitFor());
            return out;
        } catch (Exception e) {
            // A failed download, a missing tool or a bad exit becomes an assertion failure naming
            // the url.
            throw new AssertionError(url, e);
        }
    }

    /** How long the media file the stand-in serves at url lasts (ffprobe), in ms; fails when it serves no media there. */
    private static int durationMs(String url) {
        // ffprobe prints seconds, for example "4.216000", which becomes 4216 ms; the int cast
        // drops fractions of a millisecond.
        return (int) (Double.parseDouble(run(url, "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", "FILE").trim()) * 1000);
    }

    /**
     * How far (dB) the loudest sample of the sound at url stands over its mean level (ffmpeg's volumedetect): about 3 for a
     * tone, 6 for two tones mixed; speech, with its pauses and quiet stretches, stands far higher.
     */
    private static double peakOverMeanDb(String url) {
        String out = run(url, "ffmpeg", "-i", "FILE", "-vn", "-af", "volumedetect", "-f", "null", "-");
        // Both levels are negative dB: for example, max -2.5 and mean -18.0 give 15.5.
        return level(out, "max_volume") - level(out, "mean_volume");
    }

    private static double level(String volumedetect, String name) {
        // Matches lines such as "max_volume: -2.5 dB"; if the line is missing, the assert fails
        // with the whole output as its message.
        Matcher m = Pattern.compile(name + ": (\\S+) dB").matcher(volumedetect);
        assertTrue(volumedetect, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void typedScriptWithVoiceAndMusicBecomesAWork() {
        login("13800002201");
        server.paid(UserManager.getInstance().userId); // 600 s of video time
        GalleryFilmActivity2 film = openFilm();
        film.findViewById(R.id.select_dubbing_ll).performClick();
        SelectDubbingActivity dub = next(film, SelectDubbingActivity.class);
        // Tab 1 is the general tab, and its row 1 is expected to be the 云希 anchor; its use button
        // returns it to the film screen.
        boundRow(page(dub, 1).findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_use).performClick();
        await(() -> "云希".equals(((TextView) film.findViewById(R.id.dubbing_tv)).getText().toString()));
        // Picking an anchor leaves the pace at 50.
        assertEquals("语速 50", ((TextView) film.findViewById(R.id.pace_tv)).getText().toString());

        film.findViewById(R.id.audio_ll).performClick();
        SelectBgmActivity bgm = next(film, SelectBgmActivity.class);
        ListView list = tracks(bgm);
        // getView builds a new row for position 1, whose download button selects that track (微风)
        // for the film.
        list.getAdapter().getView(1, null, list).findViewById(R.id.download_btn).performClick();
        await(() -> "微风".equals(((TextView) film.findViewById(R.id.audio_tv)).getText().toString()));

        String script = "春天来了，花园里开满了鲜花，孩子们在草地上奔跑。";
        WorkTaskBean3 work = (WorkTaskBean3) works(compose(film, script)).getItem(0);
        // The work is named after the script's first ten characters: 春天来了，花园里开满 counts 4 + 1 + 5.
        assertEquals("春天来了，花园里开满", work.getTaskName());
        assertTrue(peakOverMeanDb(work.getResult()) > 12);   // the script spoken over the music, not a tone
    }

    @Test
    public void onlineMusicListIsCachedOnFirstLoad() {
        GalleryFilmActivity2 film = openFilm();
        film.findViewById(R.id.audio_ll).performClick();
        tracks(next(film, SelectBgmActivity.class));
        // The first load of the online list writes onlinemusic.data under the music path.
        assertTrue(new File(CommonConfig.getMusicPath(), "onlinemusic.data").exists());
    }

    @Test
    public void emptyScriptSendsNothing() {
        login("13800002202");
        GalleryFilmActivity2 film = openFilm();
        // Nothing is typed, so only the 请输入文案 toast appears.
        film.findViewById(R.id.tv_one_click).performClick();
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(film).getNextStartedActivity());
    }

    @Test
    public void myWorksRenameDownloadShowAndDeleteTheVideo() {
        login("13800002203");
        // VIP is set on the server and the user logs in again, so the session reflects it.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800002203");
        server.paid(UserManager.getInstance().userId);
        GalleryFilmActivity2 film = openFilm();
        // The package is tied to this uid and storage access is allowed, so the download below can
        // write its file.
        shadowOf(film.getPackageManager()).setPackagesForUid(Process.myUid(), film.getPackageName());
        shadowOf(film.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), film.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MyWorkListActivity act = compose(film, "一段短短的文案");
        RecyclerView list = act.findViewById(R.id.work_rv);
        WorkTaskBean3 work = (WorkTaskBean3) works(act).getItem(0);

        // The more icon opens an action dialog, and its rename row opens a second dialog.
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_tv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_et)).setText("我的短片");
        rename.findViewById(R.id.submit_tv).performClick();
        await(() -> "重命名成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The item already held by the adapter is renamed in place, so the reference taken earlier
        // shows the new name.
        assertEquals("我的短片", work.getTaskName());

        list.getChildAt(0).findViewById(R.id.tvWorkDownLoad).performClick();
        await(() -> {
            // The download is expected as one non-empty file named after the work id followed by
            // "_" and ending in .mp4, in the tmp path.
            File[] saved = new File(CommonConfig.getTmpPath()).listFiles((dir, name) -> name.startsWith(work.getId() + "_") && name.endsWith(".mp4"));
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });

        list.getChildAt(0).performClick();
        VideoWorkActivity2 shown = next(act, VideoWorkActivity2.class);
        assertEquals("图文成片", ((TextView) shown.findViewById(R.id.m_mark_tv)).getText().toString());

        // the list reloaded first: the app refuses, within 800 ms, a request with the same values as the last (the rename's)
        act.findViewById(R.id.refresh_iv).performClick();
        // A different item object at position 0 shows that the refresh replaced the data.
        await(() -> works(act).getItem(0) != work && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_tv).performClick();
        waitFor(() -> works(act).getData().isEmpty(), 100);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMadeVideoIsVideoTimeUsed() {
        login("13800002205");
        server.paid(UserManager.getInstance().userId); // 600 s of video time
        WorkTaskBean3 work = (WorkTaskBean3) works(compose(openFilm(), "今天天气很好")).getItem(0);
        // Rounded up to whole seconds: 4216 ms gives 4.216, which becomes 5.
        int seconds = (int) Math.ceil(durationMs(work.getResult()) / 1000.0);

        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class, bannerOpens(13, VideoTimeActivity.class)).setup().get();
        TextView total = time.findViewById(R.id.total_remain_time);
        // After 600 s bought, the remaining total is 600 minus the seconds used; for example 5
        // used gives 595秒.
        await(() -> ((600 - seconds) + "秒").equals(total.getText().toString()));
        ViewPager pager = time.findViewById(R.id.viewpager);
        // Page 0 of the time screen lists what has been used.
        ListView used = ((PagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);   // 消耗
        await(() -> used.getAdapter() != null && used.getAdapter().getCount() == 1);
        View row = used.getAdapter().getView(0, null, used);
        assertEquals("AI视频消耗时长：", ((TextView) row.findViewById(R.id.m_name_tv)).getText().toString());
        // The used row shows the same rounded-up seconds as the total.
        assertEquals(seconds + "秒", ((TextView) row.findViewById(R.id.m_dur_tv)).getText().toString());
    }

    @Test
    public void aUserWithoutVideoTimeIsOfferedVipAndGetsNoVideo() {
        login("13800002206");
        GalleryFilmActivity2 film = openFilm();
        ((EditText) film.findViewById(R.id.et)).setText("今天天气很好");
        film.findViewById(R.id.tv_one_click).performClick();
        // Without video time, the click shows an ActionDialog offering VIP instead of starting the
        // work list.
        await(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        assertEquals("开通会员可继续生成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(film).getNextStartedActivity());
        server.paid(UserManager.getInstance().userId);   // with time the next script makes the only work: the refused one made none
        compose(film, "明天也是好天气");
    }

    @Test
    public void exampleMaterialMusicAndVoicePlayTheStandInsFiles() {
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // Each newly created player replaces the stored shadow, so the waits below check the most
        // recent player.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
        // Robolectric's players play a source for as long as the file served there lasts
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs(ReflectionHelpers.getField(source, "dataSource")), 0));
        login("13800002204");
        // The index extra 2 opens home on the page holding inspiration_example_list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 2)).setup().get();
        RecyclerView examples = home.findViewById(R.id.inspiration_example_list);
        await(() -> examples.getAdapter() != null && examples.getChildCount() > 0);
        examples.getChildAt(0).performClick();
        Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Building VideoPlayActivity is enough for its player to start playing the example.
        await(() -> player.get().getState() == ShadowMediaPlayer.State.STARTED);

        LocalMaterialActivity materials = Robolectric.buildActivity(LocalMaterialActivity.class).setup().get();
        ViewPager types = materialTypes(materials);
        RecyclerView items = types.findViewById(R.id.recycler_view);
        await(() -> items.getChildCount() > 0);   // a loaded cover may leave one row on screen
        items.getChildAt(0).performClick();
        types.findViewById(R.id.tv_apply).performClick();
        // Applying a picked material returns it under "key", and its template_url must serve
        // playable media.
        MaterialBean material = (MaterialBean) shadowOf(materials).getResultIntent().getSerializableExtra("key");
        assertTrue(durationMs(material.template_url) > 0);

        GalleryFilmActivity2 film = openFilm();
        film.findViewById(R.id.audio_ll).performClick();
        ListView tracks = tracks(next(film, SelectBgmActivity.class));
        // Play on track 0 starts a player on that track.
        tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.play_layout).performClick();
        await(() -> player.get().getState() == ShadowMediaPlayer.State.STARTED);

        film.findViewById(R.id.select_dubbing_ll).performClick();
        SelectDubbingActivity dub = next(film, SelectDubbingActivity.class);
        // Tab 2 is the emotion tab, and its row 0 is the anchor whose sample is played and then
        // used.
        View emotion = page(dub, 2);
        View anchor = boundRow(emotion.findViewById(R.id.recycler_view), 0);
        anchor.findViewById(R.id.m_play_iv).performClick();
        await(() -> player.get().getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(peakOverMeanDb(ReflectionHelpers.getField(player.get().getDataSource(), "dataSource")) > 12);   // the anchor speaks

        // The anchor is selected first, and use then opens the emotion chooser within the dubbing
        // screen's own window.
        anchor.performClick();
        emotion.findViewById(R.id.tv_use).performClick();
        View dialog = dub.getWindow().getDecorView();
        await(() -> dialog.findViewById(R.id.rvEmotion) != null);
        RecyclerView samples = dialog.findViewById(R.id.rvEmotion);
        // The chooser is expected to offer two emotion samples; the second one is played and then
        // confirmed.
        await(() -> samples.getChildCount() == 2);
        samples.getChildAt(1).performClick();
        await(() -> player.get().getState() == ShadowMediaPlayer.State.STARTED);
        dialog.findViewById(R.id.btnSure).performClick();
        await(() -> "晓墨".equals(((TextView) film.findViewById(R.id.dubbing_tv)).getText().toString()));
        // Confirming stores the chosen emotion, "sad", in CommonSetting alongside the 晓墨 anchor.
        assertEquals("sad", com.landevia.xzzj.utils.CommonSetting.instance().getVoiceEmotion());
    }
}
