/*
 * Robolectric tests that drive LogReportUtils, the game activity's version check and
 * H5X5CacheWebview against a MockWebServer on the port of BaseService.BASE_URL. They check the
 * POSTed forms and what the app does with each reply. reply queues the answer and then waits until
 * the HTTP thread has posted its callback to the main looper, running it before the test asserts.
 * Report calls are counted from the LogReportSDK log tag.
 */
package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;

import com.eltator.game.sdk.*;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;
import com.eltator.gamesdk.webview.cache.WebViewCacheUtils;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.activity.*;
import com.eltator.x5webview.H5X5CacheWebview;

import java.lang.reflect.Proxy;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Jobs 8, 10 and 11 against a local HTTP server in the SDK server's place. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private final LogReportUtils reports = new LogReportUtils();

    @Before
    public void start() throws Exception {
        // The SDK builds its request addresses from BaseService, so the server must listen on that
        // port for them to reach it.
        server.start(Uri.parse(BaseService.BASE_URL).getPort());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Uri sent() throws Exception {
        RecordedRequest request = server.takeRequest();
        // The form body has the same key=value&... shape as a query string, so getQueryParameter
        // can decode each POSTed field.
        return Uri.parse(request.getPath() + "?" + request.getBody().readUtf8());
    }

    /** Answers the next request (500 for null) and waits until the reply has reached the main thread. */
    private Uri reply(String json) throws Exception {
        server.enqueue(json == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(json));
        Uri request = sent();
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
        // The loop above sleeps while the main looper has nothing queued, so it ends only once the
        // reply's callback has been posted; this call then runs it.
        ShadowLooper.idleMainLooper();
        return request;
    }

    private static long reported(String call) {
        // The count covers every such report since the test began, not just the last call.
        return ShadowLog.getLogsForTag("LogReportSDK").stream().filter(item -> item.msg.startsWith(call)).count();
    }

    @Test
    public void virtualOrderIsSignedAndOnlyErrorOneAllowsThePayReport() throws Exception {
        TWConfig.setAppInfo(context);
        TWSDK.getInstance().setUser(new TwUser("alice", true));
        TWPayParams pay = new TWPayParams();
        pay.setPrice(6);
        String[] replies = {"{\"error\":1,\"order_no\":\"A1\"}", "{\"error\":-2}", "{\"error\":1}", null, "{\"error\":0}"};
        // Traced per reply as (order, pay): error 1 with an order number gives (1, 1); error -2
        // adds nothing (1, 1); error 1 adds both (2, 2); HTTP 500 adds nothing (2, 2); error 0
        // adds an order report but no pay report (3, 2).
        int[] orderReports = {1, 1, 2, 2, 3};
        int[] payReports = {1, 1, 2, 2, 2};
        for (int i = 0; i < replies.length; i++) {
            reports.getVirtualOrder(pay, context);
            Uri order = reply(replies[i]);
            assertEquals("/order 6 1", order.getPath() + " " + order.getQueryParameter("money") + " " + order.getQueryParameter("site_id"));
            // The sign is recomputed from the time the request carried, so the check does not
            // depend on the clock.
            assertEquals(MD5.getMD5String("alice16" + order.getQueryParameter("time") + "YOUR_SIGN_KEY"), order.getQueryParameter("sign"));
            assertEquals(orderReports[i], reported("onOrderReport"));
            reports.onPayReport(pay, "A1", true);
            assertEquals(payReports[i], reported("onPayReport"));
        }
    }

    @Test
    public void storedCrashIsSentWithItsTimeAndDeletedOnlyAfterAReply() throws Exception {
        TwCrashHandlerInfoUtils.saveCrashHandlerInfo(context, new IllegalStateException("boom"));
        String time = context.getSharedPreferences("tw_sdk", 0).getString("ERRORLOGTIME", null);
        reports.initLogReport(context, null);
        // The HTTP 500 must leave the crash stored: the second initLogReport sends it again, and
        // only its JSON reply empties the store.
        Uri log = reply(null);
        assertEquals("3 " + time, log.getQueryParameter("type") + " " + log.getQueryParameter("error_time"));
        assertTrue(log.getQueryParameter("msg").contains("boom"));
        reports.initLogReport(context, null);
        reply("{\"error\":1}");
        assertEquals("", TwCrashHandlerInfoUtils.getCrashHandlerInfo(context));
    }

    @Test
    public void payAndLoginErrorLogsCarryTheirTypes() throws Exception {
        reports.doPayErrorReport("no money", "pay.php", "a=1");
        Uri pay = sent();
        reports.onLoginErrorReport("no user", "login.php", "b=2");
        Uri login = sent();
        // Pay errors go as type 2 and login errors as type 1, and url joins the page and its
        // parameters with a question mark.
        assertEquals("2 no money pay.php?a=1", pay.getQueryParameter("type") + " " + pay.getQueryParameter("msg") + " " + pay.getQueryParameter("url"));
        assertEquals("1 no user login.php?b=2", login.getQueryParameter("type") + " " + login.getQueryParameter("msg") + " " + login.getQueryParameter("url"));
    }

    @Test
    public void onlyANewerVersionIsOfferedForDownload() throws Exception {
        for (int version = 1; version <= 2; version++) {
            Activity game = Robolectric.buildActivity(EltatorH5GameActivity.class).setup().get();
            AlertDialog login = EltatorH5ActivityTest.login("alice");
            // Each round starts a new game activity and logs in, after which the app asks
            // /version.
            assertEquals("/version", reply("{\"version\":" + version + ",\"url\":\"http://localhost/app.apk\"}").getPath());
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            // Version 1 shows no new dialog, so the latest is still the login one; version 2 shows
            // an offer whose positive button opens the download address.
            assertEquals(version == 1, offer == login);
            if (version == 2) {
                offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertEquals("http://localhost/app.apk", shadowOf(game).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void gameWebViewFetchesAScriptOnceAndLeavesPagesAlone() throws Exception {
        WebViewCacheUtils.init(context);
        WebView web = new H5X5CacheWebview(context, null);
        server.enqueue(new MockResponse().setBody("var a = 1;"));
        // The server holds one response, so the second round can only be answered from the web
        // cache, as the request count of 1 confirms.
        for (int i = 0; i < 2; i++) {
            byte[] script = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get("/game.js?v=1")).getData().readAllBytes();
            assertEquals("var a = 1;", new String(script));
        }
        // A page request gets null and reaches no server.
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get("/index.html")));
        assertEquals(1, server.getRequestCount());
    }

    private WebResourceRequest get(String path) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(server.url(path).toString()) : "GET");
    }
}
