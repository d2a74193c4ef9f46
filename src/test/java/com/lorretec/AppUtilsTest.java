/*
 * Exercises AppUtils under Robolectric: Base64 decoding against java.util.Base64, QR bitmaps,
 * activity lookup and starting, list removal, the SecureRandom fix by SDK level, form posts to a
 * loopback server, preferences, views and Ogg sniffing. Tests that change process-wide state put
 * it back in finally blocks.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void base64DecodesBothAlphabetsAndRejectsBadInput() {
        // All 256 byte values cover every symbol of each alphabet; 256 is 85 groups of three plus
        // one byte, so the encoding ends in two '=' pads.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        assertArrayEquals(all, AppUtils.decodeBase64(java.util.Base64.getEncoder().encodeToString(all), Base64.DEFAULT));
        assertArrayEquals(all, AppUtils.decodeBase64(java.util.Base64.getUrlEncoder().encodeToString(all), Base64.URL_SAFE));
        // Padding in the first position and a five-character input, whose lone last character
        // cannot make a whole byte, must both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.decodeBase64("=AAA", Base64.DEFAULT));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.decodeBase64("AAAAA", Base64.DEFAULT));
    }

    @Test
    public void qrCodeIsDrawnAtTheGivenSize() {
        Bitmap qr = AppUtils.createQrCode("http://a.test", 210, 210);
        assertEquals(210, qr.getWidth());
        assertEquals(210, qr.getHeight());
        // 21 modules of 10 pixels: the top-left finder pattern is a black square in a white ring in a black one.
        assertEquals(0, qr.getPixel(5, 5) & 0xffffff);
        // Pixel 5 on the line above lies in module 0, the outer black ring; 15 in module 1, the
        // white ring; 35 in module 3, the inner black square. The 0xffffff mask drops alpha.
        assertEquals(0xffffff, qr.getPixel(15, 15) & 0xffffff);
        assertEquals(0, qr.getPixel(35, 35) & 0xffffff);
    }

    @Test
    public void activitiesAreFoundStartedAndFinished() {
        DriveActivity activity = DriveActivityTest.launch();
        assertSame(activity, AppUtils.getTopActivity());
        Intent intent = new Intent("open");
        // With an activity on top the intent is expected to start from that activity, without
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(AppUtils.startIntentInActivity(intent));
        assertSame(intent, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.finishActivitiesOf(DriveActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoActivityUpTheAppStartsANewTask() {
        // No activity is launched in this test, so there is no top activity.
        assertNull(AppUtils.getTopActivity());
        Intent intent = new Intent("open");
        AppUtils.startIntentInActivity(intent);
        // Starting from the application context instead needs FLAG_ACTIVITY_NEW_TASK, which
        // Android requires outside an activity.
        assertSame(intent, shadowOf(App.getApp()).getNextStartedActivity());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void removeFirstMatchRemovesOnlyTheFirst() {
        // Copied into an ArrayList because List.of is immutable and a removal from it would throw.
        List<Integer> list = new ArrayList<>(List.of(1, 2, 3, 2));
        assertTrue(AppUtils.removeFirstMatch(list, x -> x == 2));
        // Only the 2 at index 1 goes; the 2 at index 3 stays.
        assertEquals(List.of(1, 3, 2), list);
        assertFalse(AppUtils.removeFirstMatch(list, x -> x == 5));
        assertEquals(List.of(1, 3, 2), list);
    }

    @Test
    public void secureRandomIsFixedOnlyOnApi16To18() throws Exception {
        // The seed is expected to be 24 bytes longer than the device info bytes.
        assertEquals(24 + AppUtils.getDeviceInfoBytes().length, AppUtils.generateSeed().length);
        AppUtils.seedOpenSslPrng();
        AppUtils.fixSecureRandom();
        // At the runner's own SDK level neither call may throw or put SHA1PRNGProvider in front.
        assertNotEquals(SHA1PRNGProvider.class, SecureRandom.getInstance("SHA1PRNG").getProvider().getClass());

        // SDK_INT is a static field shared by every test, so its value is kept for the finally
        // block.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            // This JVM has no OpenSSL PRNG to seed.
            assertThrows(SecurityException.class, AppUtils::seedOpenSslPrng);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
            assertThrows(SecurityException.class, AppUtils::seedOpenSslPrng);
            AppUtils.fixSecureRandom();
            // On API 16 the fix must place SHA1PRNGProvider first in preference order for
            // SHA1PRNG.
            assertSame(SHA1PRNGProvider.class, Security.getProviders("SecureRandom.SHA1PRNG")[0].getClass());
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // Seeding writes to /dev/urandom and nextBytes reads from it, so the test needs a host
            // that has that device.
            random.setSeed(AppUtils.generateSeed());
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            assertFalse(java.util.Arrays.equals(new byte[32], bytes));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            // Removing by the provider's name, LinuxPRNG, restores the normal SHA1PRNG lookup for
            // later tests.
            Security.removeProvider(new SHA1PRNGProvider().getName());
        }
    }

    @Test
    public void postFormSendsTheParamsToTheCallback() throws Exception {
        // Port 0 lets the system pick a free loopback port; the real one is read back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The echo joins method and raw body, so one string checks both the verb and the form
            // encoding.
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The callback may run on another thread; the future carries its result or error back, and
        // get waits at most ten seconds instead of hanging.
        CompletableFuture<String> answer = new CompletableFuture<>();
        try {
            AppUtils.postForm("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/", Map.of("user", "tv"), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answer.completeExceptionally(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    answer.complete(response.body().string());
                }
            });
            assertEquals("POST user=tv", answer.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void remoteHostLocaleScreenAndViews() {
        assertNull(AppUtils.getRemoteTvboxHost());
        // Written straight into the prefs file that Prefs reads; commit is synchronous, so the
        // next read sees the value.
        App.getApp().getSharedPreferences("prefs", 0).edit().putString("remote_tvbox_host", "http://host.test").commit();
        assertEquals("http://host.test", AppUtils.getRemoteTvboxHost());

        assertEquals(App.getApp().getResources().getDisplayMetrics().widthPixels, AppUtils.getScreenWidth());
        AppUtils.setLocale(App.getApp(), Locale.CHINA);
        assertEquals(Locale.CHINA, App.getApp().getResources().getConfiguration().getLocales().get(0));

        View view = new View(App.getApp());
        AppUtils.hideView(view);
        assertEquals(View.GONE, view.getVisibility());
        AppUtils.showView(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(AppUtils.isEmpty(null));
        assertTrue(AppUtils.isEmpty(List.of()));
        assertFalse(AppUtils.isEmpty(List.of(1)));
    }

    /**
     * Runs an extractor's sniff over a byte array through a DefaultExtractorInput at position 0
     * with the array's length.
     */
    private static boolean sniff(Extractor extractor, byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        return extractor.sniff(new DefaultExtractorInput(in::read, 0, bytes.length));
    }

    @Test
    public void oggExtractorSniffsAnOpusStream() throws IOException {
        // Opus identification header that goes into the first page's only segment.
        byte[] head = "OpusHead\1\2\0\0\u0080\u00bb\0\0\0\0\0".getBytes(StandardCharsets.ISO_8859_1);
        // The first page: capture pattern, version, beginning-of-stream flag, granule, serial, sequence, CRC, one segment.
        byte[] page = ByteBuffer.allocate(28 + head.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("OggS".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).put((byte) 2)
                .putLong(0).putInt(1).putInt(0).putInt(0).put((byte) 1).put((byte) head.length).put(head).array();
        // The page is 27 header bytes, one segment-table byte, then the header; the test relies on
        // sniffing accepting a CRC field of zero.
        assertTrue(sniff(OggExtractorsFactory.INSTANCE.createExtractors()[0], page));
        assertFalse(sniff(OggExtractorsFactory.INSTANCE.createExtractors()[0], new byte[64]));
        // The overload taking a Uri and response headers must also put an OggExtractor first.
        assertTrue(OggExtractorsFactory.INSTANCE.createExtractors(Uri.parse("file:///a.ogg"), Map.of())[0] instanceof OggExtractor);
    }
}
