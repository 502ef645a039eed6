/*
 * Runs the app's MediaTaskFactory jobs on real media made with the ffmpeg and ffprobe programs,
 * then checks codecs, sample rates, channel counts, durations and resolution with ffprobe. Results
 * arrive through callbacks stored in AtomicReferences; await polls those while idling the main
 * looper, and some jobs finish before their call returns. The last test uploads a file through
 * FileUploader and requires DownloadManager to fetch back identical bytes.
 */
package com.landevia.xzzj.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.upload.FileUploader;
import com.landevia.xzzj.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The ffmpeg tasks the jobs run, on files made here with ffmpeg, and an upload that comes back by download. */
public class MediaTasksTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Merging stderr into stdout lets a failed command's message become the assertion text.
     * Reading all output before waitFor keeps the child process from blocking on a full pipe.
     */
    static String run(String... cmd) throws Exception {
        List<String> args = new ArrayList<>(List.of(cmd));
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** Makes a file with ffmpeg from lavfi sources: e.g. "-f lavfi -i sine=d=3". */
    static String make(File dir, String name, String input) throws Exception {
        // "-v error" limits output to errors and "-y" overwrites an existing file. The input is
        // split on single spaces, so no argument in it may contain a space.
        List<String> args = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        args.addAll(List.of(input.split(" ")));
        args.add(new File(dir, name).getPath());
        run(args.toArray(new String[0]));
        return new File(dir, name).getPath();
    }

    /**
     * csv=p=0 prints only the values, comma-separated, such as "mp3,16000,1".
     */
    static String probe(String path, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path);
    }

    static double duration(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    /** Idles the main looper until the value is set (bounded). */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Gives up after 600 rounds of 50 ms, about 30 s, and then returns null so the caller's
        // check fails.
        for (int i = 0; i < 600 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ref.get();
    }

    @Test
    public void audioTasksCutConvertAndResample() throws Exception {
        String sine = make(tmp.getRoot(), "sine.wav", "-f lavfi -i sine=frequency=440:duration=3");
        // The music folder is created first so the task has somewhere to write.
        new File(CommonConfig.getMusicPath()).mkdirs();
        AtomicReference<String> cut = new AtomicReference<>();
        // The result is read without await, so this job must report before returning. Success
        // gives an empty string, and the output at the temporary mp3 path must last 1.5 s ± 0.1.
        MediaTaskFactory.createAudioMerge(sine, "1", "1.5", result(cut));
        assertEquals("", cut.get());
        assertEquals(1.5, duration(CommonConfig.getMp3TmpPath()), 0.1);

        AtomicReference<String> mp3 = new AtomicReference<>();
        // Despite the name, this task must turn the wav into a 16 kHz mono mp3 and report the
        // output path.
        MediaTaskFactory.createGifConvert(sine, tmp.getRoot() + "/music.mp3", result(mp3));
        assertEquals(tmp.getRoot() + "/music.mp3", await(mp3));
        assertEquals("mp3,16000,1", probe(mp3.get(), "stream=codec_name,sample_rate,channels"));

        AtomicReference<Integer> rc = new AtomicReference<>();
        // This task reports exit code 0 and must give a 16 kHz two-channel mp3.
        MediaTaskFactory.createStreamCopy(sine, tmp.getRoot() + "/extract.mp3", (code, out) -> rc.set(code));
        assertEquals(0, (int) await(rc));
        assertEquals("mp3,16000,2", probe(tmp.getRoot() + "/extract.mp3", "stream=codec_name,sample_rate,channels"));
    }

    @Test
    public void missingInputIsReportedAsFailure() {
        AtomicReference<String> failed = new AtomicReference<>();
        // A missing input must fail at once with "裁剪失败", read without waiting.
        MediaTaskFactory.createAudioMerge(tmp.getRoot() + "/none.mp3", "0", "1", new FailableCallback() {
            public void onSuccess(String s) {
                failed.set("success");
            }

            public void onFailed(String s) {
                failed.set(s);
            }
        });
        assertEquals("裁剪失败", failed.get());
    }

    @Test
    public void videoGetsNewSoundAndBackdrop() throws Exception {
        // The video has a 2-second sound track, the voice lasts 1 s and the backdrop is a single
        // 360x640 frame.
        String video = make(tmp.getRoot(), "v.mp4", "-f lavfi -i testsrc=size=720x720:duration=2 -f lavfi -i sine=duration=2 -shortest -pix_fmt yuv420p");
        String voice = make(tmp.getRoot(), "voice.mp3", "-f lavfi -i sine=frequency=880:duration=1");
        String back = make(tmp.getRoot(), "back.png", "-f lavfi -i color=c=blue:size=360x640 -frames:v 1");

        AtomicReference<Integer> rc = new AtomicReference<>();
        // The output must last about 1 s, the voice's length, not the video's 2 s.
        MediaTaskFactory.composeVideo(video, tmp.getRoot() + "/voiced.mp4", voice, 2, (code, out) -> rc.set(code));
        assertEquals(0, (int) await(rc));
        assertEquals(1.0, duration(tmp.getRoot() + "/voiced.mp4"), 0.2);

        AtomicReference<String> overlaid = new AtomicReference<>();
        // The overlay reports code 0 with the output path, and the result must be 720x1280.
        MediaTaskFactory.createVideoOverlayDefault(video, back, tmp.getRoot() + "/back.mp4", 0, (code, out) -> overlaid.set(code + ":" + out));
        assertEquals("0:" + tmp.getRoot() + "/back.mp4", await(overlaid));
        assertEquals("720x1280", MediaTaskFactory.probeResolution(tmp.getRoot() + "/back.mp4").first + "x"
                + MediaTaskFactory.probeResolution(tmp.getRoot() + "/back.mp4").second);

        AtomicReference<String> reversed = new AtomicReference<>();
        MediaTaskFactory.createAudioNormalize(video, tmp.getRoot() + "/reversed.mp4", true, true, (code, out) -> reversed.set(out));
        assertEquals(2.0, duration(await(reversed)), 0.2);   // the path it reports is a file ffprobe reads
    }

    @Test
    public void uploadedFileComesBackByDownload() throws Exception {
        // The upload reports the file's address on the local server as its result.
        String voice = make(tmp.getRoot(), "up.mp3", "-f lavfi -i sine=duration=1");
        AtomicReference<String> url = new AtomicReference<>();
        FileUploader.getInstance(RuntimeEnvironment.getApplication()).uploadFileInBackground(RuntimeEnvironment.getApplication(), voice, "voice1", result(url));
        assertTrue(await(url).startsWith("http://127.0.0.1"));

        AtomicReference<File> got = new AtomicReference<>();
        // got::set fits because only success is abstract. A failed download sets nothing, so await
        // returns null and the comparison fails.
        DownloadManager.getInstance().download(new URL(url.get()), tmp.getRoot() + "/down", "back.mp3", got::set);
        assertArrayEquals(Files.readAllBytes(new File(voice).toPath()), Files.readAllBytes(await(got).toPath()));
    }

    /**
     * Failures are stored with a "failed: " prefix, so await stops on them and they never equal an
     * expected value.
     */
    static FailableCallback result(AtomicReference<String> ref) {
        return new FailableCallback() {
            public void onSuccess(String s) {
                ref.set(s);
            }

            public void onFailed(String s) {
                ref.set("failed: " + s);
            }
        };
    }
}
