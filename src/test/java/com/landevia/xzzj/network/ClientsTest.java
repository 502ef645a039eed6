/*
 * Sends one request through each network client class to the server the tests run against, signing
 * in first where the call needs a session. Answers arrive on other threads, so each test records
 * the first success or failure in AtomicReferences through into or a listener, polls with await,
 * then parses the body with Gson. login() signs in by SMS code and keeps the session in a static
 * field, so later tests reuse that session while the store still holds the same sid. The last test
 * collects every base address, some by reflection, and requires each one to start with the
 * server's url.
 */
package com.landevia.xzzj.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.network.bean.CheckRsp;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamPPTOutlineInfo;
import com.landevia.xzzj.network.bean.TwRsp;
import com.landevia.xzzj.network.interfaces.OnPPTListener;
import com.landevia.xzzj.network.interfaces.OnPPTStreamChatListener;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.network.interfaces.OnToolsListener;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.sse.EventSource;

/** One request per client class, each answered by the stand-in and read by the app's success rule. */
public class ClientsTest extends AppTest {
    /**
     * Holds the session id from the last login(); it is static so that it survives across the
     * separate test instances JUnit creates.
     */
    private static String session;
    /**
     * The application context is passed to the clients that take a Context.
     */
    private final Context app = BaseApplication.getInstance();

    private static void await(BooleanSupplier done) throws InterruptedException {
        AppTest.waitFor(done, 0);
    }

    /** A callback that keeps the first success or failure text. */
    private static FailableCallback into(AtomicReference<String> ok, AtomicReference<String> failed) {
        return new FailableCallback() {
            public void onSuccess(String s) {
                // compareAndSet from null keeps the first value and ignores any later callback.
                ok.compareAndSet(null, s);
            }

            public void onFailed(String s) {
                failed.compareAndSet(null, s);
            }
        };
    }

    /** Logs in with the SMS code the stand-in sends, the way MobileLoginActivity does. */
    private void login() throws InterruptedException {
        // Skips sign-in while the store still holds the sid this method last obtained; on the
        // first call session is null, equals(null) is false, and sign-in runs.
        if (UserManager.getInstance().sid.equals(session)) {
            return;
        }
        Thread.sleep(850); // BizSMSRequest drops a call within 800 ms of the last guarded one
        AtomicReference<String> code = new AtomicReference<>(), failed = new AtomicReference<>();
        // The SMS code comes back as the success text.
        new BizSMSRequest(app).start(into(code, failed), "13800000000");
        await(() -> code.get() != null || failed.get() != null);
        // The success text must be all digits to serve as the login code.
        assertTrue(code.get().matches("\\d+"));
        AtomicReference<String> done = new AtomicReference<>();
        // Calls third-party login with type SMS and the received code; the phone fills both the
        // second and the ninth argument, and the rest stay empty.
        new BizThirdPartyLoginRequest(app).start(new BizThirdPartyLoginRequest.BizThirdPartyLoginListener() {
            public void onSuccess(String message) {
                done.set("ok");
            }

            public void onFailed(String message) {
                done.set("failed: " + message);
            }
        }, "SMS", "13800000000", code.get(), "", "", "", "13800000000", "", "", "", "");
        await(() -> done.get() != null);
        assertEquals("ok", done.get());
        // Remembered so that the next login() call can skip the SMS round trip.
        session = UserManager.getInstance().sid;
    }

    @Test
    public void httpRequestUtilLogsInAndReadsBills() throws Exception {
        login();
        assertTrue(UserManager.getInstance().isLogin());
        AtomicReference<Bills> bills = new AtomicReference<>();
        new BizGetBillsRequest(app).start(new BizGetBillsRequest.BizGetBillsListener() {
            public void onBizGetBillsSuccess(Bills b) {
                bills.set(b);
            }

            public void onBizGetBillsFail(String msg) {
            }
        });
        await(() -> bills.get() != null);
        // The bills answer must parse with a non-null history.
        assertNotNull(bills.get().getHistory());

        AtomicReference<String> ok = new AtomicReference<>(), refused = new AtomicReference<>();
        // A request carrying the code WRONG must come back through onFailed with the server's
        // message text.
        HttpRequestUtil.httpRequest(app, "1140", "{\"code\":\"WRONG\"}", into(ok, refused));
        await(() -> refused.get() != null || ok.get() != null);
        assertEquals("兑换码无效", refused.get());
    }

    @Test
    public void twRequestUtilsSendsFormAndCvatRequests() throws Exception {
        login();
        AtomicReference<String> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        TwRequestUtils.tweetRequest(app, "1077", new HashMap<>(), into(ok, failed));
        await(() -> ok.get() != null || failed.get() != null);
        // The form-style request's body must parse as ChatInfo with code 200.
        assertEquals(200, new Gson().fromJson(ok.get(), ChatInfo.class).code);

        // This client takes an Activity rather than the application context, so a bare Activity is
        // built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> link = new AtomicReference<>(), linkFailed = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("link", "https://v.example/abc");
        TwRequestUtils.tweetRequestCVAT_V2(activity, "13014", param, into(link, linkFailed));
        await(() -> link.get() != null || linkFailed.get() != null);
        assertTrue(new Gson().fromJson(link.get(), TwRsp.class).getData().getRealId().startsWith("link"));
    }

    @Test
    public void rejectedRequestReachesApiCodeHandler() throws Exception {
        // These are an id and a session the server doesn't recognise, and no login() is done here.
        UserManager.getInstance().userId = "404";
        UserManager.getInstance().sid = "unknown-session";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("prompt", "月亮");
        TwRequestUtils.tweetRequestCVAT_V2(activity, "13023", param, into(ok, failed));
        await(() -> failed.get() != null || ok.get() != null);
        // The failure arrives with an empty message, and the client also opens a login screen from
        // the activity.
        assertEquals("", failed.get());
        // The store is cleared at once so that the made-up id and session do not carry over into
        // later tests.
        UserManager.getInstance().clear();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The assertion message is shown when no activity was started.
        assertNotNull("ApiCodeHandler opens the login screen", next);
        assertTrue(next.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void pptRequestUtilsReadsCategories() throws Exception {
        AtomicReference<String> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        // This request is sent without calling login().
        PPTRequestUtils.pptRequest(app, "1069", "{}", 0, into(ok, failed));
        await(() -> ok.get() != null || failed.get() != null);
        assertEquals(200, new Gson().fromJson(ok.get(), ChatInfo.class).code);
    }

    @Test
    public void rightsInterestsRequestReadsProducts() throws Exception {
        login();
        AtomicReference<String> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("producttype", "1");
        RightsInterestsRequestV2.http(app, BizPath.PRODUCT.getPath(), "10201", param, into(ok, failed));
        await(() -> ok.get() != null || failed.get() != null);
        // Product answers report success as the string code 0, unlike the numeric 200 of ChatInfo.
        assertEquals("0", new Gson().fromJson(ok.get(), CheckRsp.class).getCode());
    }

    @Test
    public void chatStreamArrivesFrameByFrame() throws Exception {
        login();
        List<StreamChatInfoV2> frames = new ArrayList<>();
        AtomicReference<String> end = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", "春天");
        // Each server-sent event carries one JSON frame; onClose marks a normal end and onFailed
        // an error.
        ChatRequestV2.getInstance().requestBdStream(param, new OnStreamChatListener() {
            public void onSuccess(EventSource es, String id, String data) {
                frames.add(new Gson().fromJson(data, StreamChatInfoV2.class));
            }

            public void onFailed() {
                end.set("failed");
            }

            public void onClose() {
                end.set("closed");
            }
        });
        // Frames are appended on the callback thread, and the list is read only after end has been
        // set.
        await(() -> end.get() != null);
        assertEquals("closed", end.get());
        StringBuilder text = new StringBuilder();
        for (StreamChatInfoV2 f : frames) {
            assertTrue(f.isSuccess());
            // Joining the frames' results rebuilds the reply, which must echo the prompt.
            text.append(f.data.getResult());
        }
        assertTrue(text.toString().contains("春天"));
    }

    @Test
    public void pptOutlineStreamArrives() throws Exception {
        login();
        List<StreamPPTOutlineInfo<Object>> frames = new ArrayList<>();
        AtomicReference<String> end = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", "环保");
        PPTStreamRequest.getInstance().requestGetStreamOutline(param, new OnPPTStreamChatListener() {
            public void onSuccess(EventSource es, String id, String data) {
                frames.add(new Gson().fromJson(data, new TypeToken<StreamPPTOutlineInfo<Object>>() { }.getType()));
            }

            public void onFailed() {
                end.set("failed");
            }

            public void onClose() {
                end.set("closed");
            }
        });
        await(() -> end.get() != null);
        assertEquals("closed", end.get());
        // The last frame must be of type terminate, and frames.get(1) needs at least two frames to
        // exist.
        assertEquals("terminate", frames.get(frames.size() - 1).type);
        assertEquals(200, frames.get(1).code);
    }

    @Test
    public void pptRequestGeneratesAndListsWorks() throws Exception {
        login();
        AtomicReference<String> made = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("title", "年终总结");
        PPTRequest.getInstance().requestPptGenerateFile(param, new OnPPTListener() {
            public void onSuccess(String data) {
                made.set(data);
            }

            public void onFailed() {
                made.set("failed");
            }
        });
        await(() -> made.get() != null);
        assertEquals("0", new Gson().fromJson(made.get(), CheckRsp.class).getCode());

        AtomicReference<String> ok = new AtomicReference<>(), failed = new AtomicReference<>();
        PPTRequest.getInstance().requestWorksList(new HashMap<>(), into(ok, failed));
        await(() -> ok.get() != null || failed.get() != null);
        // The generated work must then appear in the works list, and the assertion message shows
        // the list body if it does not.
        assertTrue(ok.get(), ok.get().contains("年终总结"));
    }

    @Test
    public void drawAndToolsRequestsAnswer() throws Exception {
        login();
        AtomicReference<String> summary = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", "一段需要摘要的文字");
        DrawRequestV2.getInstance().requestAiAbstract(param, new SimpleCallback() {
            public void onSuccess(String str) {
                summary.set(str);
            }

            public void onFailed() {
                summary.set("failed");
            }
        });
        await(() -> summary.get() != null);
        assertTrue(summary.get(), summary.get().contains("摘要"));

        AtomicReference<String> oss = new AtomicReference<>();
        ToolsRequest.getInstance().requestOssCredential(new HashMap<>(), new OnToolsListener() {
            public void onSuccess(String data) {
                oss.set(data);
            }

            public void onFailed() {
                oss.set("failed");
            }
        });
        await(() -> oss.get() != null);
        // The OSS credential answer must report code 0.
        assertEquals("0", new Gson().fromJson(oss.get(), CheckRsp.class).getCode());
    }

    @Test
    public void everyBackendAddressPointsAtTheSetting() throws Exception {
        // Every address collected below must start with this url.
        String local = server.url();
        List<String> urls = new ArrayList<>();
        urls.add(RxHttpUtils.baseUrl);
        urls.add(RxHttpUtils.ttsUrl);
        urls.add(RxHttpUtils.streamUrl);
        urls.add(RxHttpUtils.tuiWenUrl);
        urls.add(ChatRequestV2.BASE_URL);
        urls.add(PPTStreamRequest.BASE_URL);
        urls.add(DrawRequestV2.BASE_URL);
        urls.add(DrawRequestV2.Tweet_BASE_URL);
        urls.add(ToolsRequest.BASE_URL_2);
        urls.add(ToolsRequest.BASE_URL_2_TEST);
        // Static String fields with URL in their names are read by reflection; get(null) works
        // only on static fields, so an instance field matching the filter would throw
        // NullPointerException.
        for (Class<?> c : new Class<?>[]{PPTRequest.class, BizRetainEventRequest.class, BdApiRequest.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == String.class && f.getName().contains("URL")) {
                    // Needed to read fields that are not public.
                    f.setAccessible(true);
                    urls.add((String) f.get(null));
                }
            }
        }
        for (String url : urls) {
            // The address itself is the assertion message, so a failure names the address that
            // does not match.
            assertTrue(url, url.startsWith(local));
        }
    }
}
