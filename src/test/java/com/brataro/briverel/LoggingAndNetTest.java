/*
 * Robolectric tests for logging, the Requester HTTP client, ImageLoader and the mock response
 * mode. A loopback HttpServer from startPeer gives the network tests a peer, and stopping it
 * forces failures. Asynchronous results arrive through the paused main looper, so each check waits
 * with idleUntil and then asserts again, because idleUntil returns silently on timeout.
 */
package com.brataro.briverel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.app.log.AppLogger;
import com.app.log.writer.LogWriter;
import com.brataro.briverel.server.AppServer;
import com.umeng.fb.image.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import app.net.ErrCode;
import app.net.Request;
import app.net.RequestCallback;
import app.net.Requester;

import static org.junit.Assert.*;

public class LoggingAndNetTest extends ServerTestCase {

    /**
     * Body of every /images/ answer, decoded from Base64 on each request.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEUlEQVR42mM4oaGBFTFQTwIA6r4jAS657AQAAAAASUVORK5CYII=";

    /** The test's own peer on loopback: /echo answers the request body, /images/ an 8x4 PNG. */
    private static HttpServer peer;
    private static String host;

    /**
     * Port 0 lets the system pick a free port, and host is built from the bound port with a
     * trailing slash so tests append paths such as "echo". Each call makes a new server, so a peer
     * stopped by one test does not affect the next.
     */
    private static void startPeer() throws Exception {
        peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/echo", e -> answer(e, e.getRequestBody().readAllBytes()));
        peer.createContext("/images/", e -> answer(e, Base64.getDecoder().decode(PNG)));
        peer.start();
        host = "http://127.0.0.1:" + peer.getAddress().getPort() + "/";
    }

    private static void answer(HttpExchange exchange, byte[] bytes) throws java.io.IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Minimal Request for the echo checks; errCode starts at SUCCESS, the code the test expects
     * back from send.
     */
    static class CodeRequest extends Request {
        ErrCode errCode = ErrCode.SUCCESS;

        CodeRequest(String url) {
            super(url);
        }
    }

    /**
     * Concatenates every file in dir as UTF-8; a missing directory gives an empty string, so
     * idleUntil keeps polling. IOException is rethrown unchecked because Condition.met cannot
     * throw checked exceptions.
     */
    private static String logFiles(File dir) {
        StringBuilder text = new StringBuilder();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                text.append(new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        return text.toString();
    }

    @Test
    public void aLogLineReachesLogAndTheLogFile() throws Exception {
        Field instance = LogWriter.class.getDeclaredField("instance"); // it opens its file once per process
        instance.setAccessible(true);
        instance.set(null, null);
        // nanoTime makes the line unique, so file content left by earlier runs cannot satisfy the
        // checks below.
        String line = "line " + System.nanoTime();
        AppLogger.log("LogTest", line);
        assertEquals(line, ShadowLog.getLogsForTag("LogTest").get(0).msg);
        LogWriter.getInstance().log('e', "LogTest", new IllegalStateException("boom"));
        assertTrue(ShadowLog.getLogsForTag("LogTest").get(1).msg.startsWith("java.lang.IllegalStateException: boom"));
        File dir = new File(BaseApplication.getInstance().getFilesDir(), "com.example.app");
        // The file may hold the line only later, so the test polls; the entry is prefixed "[Info]
        // LogTest: " and ends in CRLF.
        idleUntil(() -> logFiles(dir).contains("[Info] LogTest: " + line + "\r\n"));
        assertTrue(logFiles(dir).contains("[Info] LogTest: " + line + "\r\n"));
    }

    @Test
    public void requesterGivesTheAnswersCodeOrFail() throws Exception {
        startPeer();
        Requester requester = new Requester();
        assertEquals(ErrCode.SUCCESS, requester.send(new CodeRequest(host + "echo")));
        List<Object> calls = new ArrayList<Object>();
        // Each callback records a string naming the wrong thread when it is not on the main
        // looper, so any off-main call breaks the list comparisons.
        requester.sendAsync(new CodeRequest(host + "echo"), new RequestCallback() {
            public void onStart() {
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? "start" : "start off main");
            }

            public void onResult(ErrCode errCode) {
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? errCode : "result off main");
            }
        });
        // onStart has already run on the main thread when sendAsync returns, while the result
        // waits for the looper.
        assertEquals(Arrays.asList("start"), calls);
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("start", ErrCode.SUCCESS), calls);
        // With the peer stopped the connection fails, and send reports FAIL instead of throwing.
        peer.stop(0);
        assertEquals(ErrCode.FAIL, requester.send(new CodeRequest(host + "echo")));
    }

    @Test
    public void imageLoaderLoadsInTheBackgroundCachesAndMindsTheTag() throws Exception {
        startPeer();
        ImageLoader loader = ImageLoader.getInstance();
        ImageView view = new ImageView(BaseApplication.getInstance());
        loader.display("images/1.png", view, 0);
        assertNull(view.getTag());
        // A unique URL keeps the memory cache from answering with a bitmap from an earlier
        // display.
        String url = host + "images/" + System.nanoTime() + ".png";
        loader.display(url, view, 0);
        assertNull(view.getDrawable());
        idleUntil(() -> view.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, bitmap.getWidth());
        Field cache = ImageLoader.class.getDeclaredField("memoryCache"); // an eighth of the heap
        cache.setAccessible(true);
        assertEquals(Runtime.getRuntime().maxMemory() / 8, ((LruCache<?, ?>) cache.get(loader)).maxSize());
        peer.stop(0); // from here only the memory cache can give it
        ImageView again = new ImageView(BaseApplication.getInstance());
        ImageView reused = new ImageView(BaseApplication.getInstance());
        loader.display(url, again, 0);
        // Both views ask for the same URL; retagging reused afterwards makes DeliveryHandler skip
        // it when the bitmap arrives.
        loader.display(url, reused, 0);
        reused.setTag("another picture");
        idleUntil(() -> again.getDrawable() != null);
        // assertSame shows the very bitmap object came back from memory, since the peer is down.
        assertSame(bitmap, ((BitmapDrawable) again.getDrawable()).getBitmap());
        assertNull(reused.getDrawable());
    }

    @Test
    public void mockModeCompletesALoginThatGetsNoAnswer() throws Exception {
        // Stopping the app server ensures no answer comes; the finally block restores the flag and
        // the server, because @BeforeClass starts it only once per class.
        AppServer.stop();
        ResponseFactory.mockResponse = true;
        try {
            assertEquals("login done", login("13800000001", "123456", false));
            assertEquals("体验用户", ServiceLocator.getInstance().getClientManager().getClient().getName());
        } finally {
            ResponseFactory.mockResponse = false;
            AppServer.start();
        }
    }
}
