/*
 * Shared helpers for the tool tests, built on AppTest's server, startSmsLogin, next and waitFor.
 * login, openFromHome and nextAfter chain screens together; make and written produce input files
 * on disk and return their paths; serve puts a file on the server. Every wait goes through
 * waitFor, which drives the main looper, so callbacks the app posts run during the wait.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.db.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Shared steps of the tool tests: login, the home tab's tool grid, files made with ffmpeg, pictures of text, bounded waits. */
abstract class ToolSteps extends AppTest {

    /** Logs in through the app's own login request. */
    static void login(String phone) {
        // Storage and camera permissions are granted before login so that later screens find them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        startSmsLogin(phone);
        // Login completes asynchronously; returning only once UserManager reports it lets callers
        // read userId right away.
        waitFor(() -> UserManager.getInstance().isLogin());
    }

    /** Clicks the tool at this position of the home tab's first grid and builds the screen it opens. */
    static <T extends Activity> T openFromHome(int position, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.m_sort_gv);
        // The position is passed as both position and row id, with no view.
        grid.performItemClick(null, position, position);
        return next(home, type);
    }

    /** Waits until the activity starts another screen, then builds that screen. */
    static <T extends Activity> T nextAfter(Activity from, Class<T> type) {
        // peek leaves the intent in place, so next can still take it after the wait.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Makes a file with Debian's ffmpeg from lavfi sources, e.g. "-f lavfi -i sine=duration=2". */
    static String make(File file, String input) throws Exception {
        file.getParentFile().mkdirs();
        List<String> args = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        // The input is split on single spaces, so no argument can contain a space; "-f lavfi -i
        // sine=duration=2" becomes four arguments.
        args.addAll(List.of(input.split(" ")));
        args.add(file.getPath());
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps ffmpeg from blocking on a full pipe; a nonzero
        // exit fails the test.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return file.getPath();
    }

    /** A JPEG of the lines written black on white (a CJK font of the machine's, e.g. fonts-wqy-zenhei, draws Chinese). */
    static String written(File file, String... lines) throws Exception {
        // The height grows by 60 per line: two lines give 160 pixels, with baselines at 70 and
        // 130.
        BufferedImage img = new BufferedImage(360, 40 + 60 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 20, 70 + 60 * i);
        }
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
        return file.getPath();
    }

    /** Stores the file on the stand-in (as an upload would) and returns the URL it is served at. */
    static String serve(String path) throws Exception {
        String name = new File(path).getName();
        // The file is uploaded under its own name and served at the matching /files/t/ path, so
        // two files with the same name share one URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/upload/t/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(Files.readAllBytes(new File(path).toPath()));
        assertEquals(200, c.getResponseCode());
        return server.url() + "/files/t/" + name;
    }

    /** Runs the main looper (its clock moving on) until the condition holds, at most ~10 s. */
    static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 100);
    }
}
