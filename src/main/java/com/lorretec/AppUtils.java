package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUtils {
    public static boolean initialized = false;
    public static List<Field> reflectedFields = null;

    /**
     * 生成Seed
     */
    public static byte[] generateSeed() throws SecurityException {
        try {
            ByteArrayOutputStream seedBuffer = new ByteArrayOutputStream();
            DataOutputStream seedBufferOut = new DataOutputStream(seedBuffer);
            seedBufferOut.writeLong(System.currentTimeMillis());
            seedBufferOut.writeLong(System.nanoTime());
            seedBufferOut.writeInt(android.os.Process.myPid());
            seedBufferOut.writeInt(android.os.Process.myUid());
            seedBufferOut.write(getDeviceInfoBytes());
            seedBufferOut.close();
            return seedBuffer.toByteArray();
        } catch (IOException e) {
            throw new SecurityException("Failed to generate seed", e);
        }
    }

    public static byte[] getDeviceInfoBytes() {
        StringBuilder deviceInfo = new StringBuilder();
        if (Build.FINGERPRINT != null) {
            deviceInfo.append(Build.FINGERPRINT);
        }
        String serial = null;
        try {
            serial = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) {
        }
        if (serial != null) {
            deviceInfo.append(serial);
        }
        try {
            return deviceInfo.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 encoding not supported");
        }
    }

    public static void disableClickTemporarily(View view) {
        view.setClickable(false);
        new Handler().postDelayed(new ReEnableClickRunnable(view), 500);
    }

    public static byte[] decodeBase64(String str, int flags) {

        byte[] input = str.getBytes();

        // Output no longer than len * 3 / 4.

        byte[] output = new byte[(input.length * 3) / 4];

        int op = 0;
        int outputLength = 0;
        int state = 0;

        int last = -1;
        int end = input.length;

        int[] base64 = ((flags & Base64.URL_SAFE) == 0) ?
                Base64Tables.DECODE :
                Base64Tables.DECODE_WEBSAFE;

        loop:
        for (int i = 0; i < end; ) {
            if (state == 0) {
                while (i + 4 <= end) {
                    int bits = (base64[input[i] & 0xff] << 18)
                            | (base64[input[i + 1] & 0xff] << 12)
                            | (base64[input[i + 2] & 0xff] << 6)
                            | base64[input[i + 3] & 0xff];

                    if (bits >= 0) {
                        output[op + 2] = (byte) bits;
                        output[op + 1] = (byte) (bits >> 8);
                        output[op] = (byte) (bits >> 16);
                        op += 3;
                        i += 4;
                    } else {
                        // There are invalid chars or "=" in the next 4 chars.
                        break;
                    }
                }

                if (i >= end) {
                    break loop;
                }
            }

            int ch = input[i++] & 0xff;
            int base64DValue = base64[ch];
            switch (state) {
                case 0:
                    if (base64DValue >= 0) {
                        last = base64DValue;
                        state = 1;
                    } else if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 1:
                    if (base64DValue >= 0) {
                        last = (last << 6) | base64DValue;
                        state = 2;
                    } else if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 2:
                    if (base64DValue >= 0) {
                        last = (last << 6) | base64DValue;
                        state = 3;
                    } else if (base64DValue == -2) { // "="
                        output[op++] = (byte) (last >> 4);
                        state = 4; // Check that only whitespace follows.
                    } else if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 3:
                    if (base64DValue >= 0) {
                        last = (last << 6) | base64DValue;
                        output[op + 2] = (byte) last;
                        output[op + 1] = (byte) (last >> 8);
                        output[op] = (byte) (last >> 16);
                        op += 3;
                        state = 0; // Read another four-char block.
                    } else if (base64DValue == -2) { // "="
                        output[op + 1] = (byte) (last >> 2);
                        output[op] = (byte) (last >> 10);
                        op += 2;
                        state = 5; // Check that only whitespace follows.
                    } else if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 4:
                    if (base64DValue == -2) { // "="
                        ++state;
                    } else if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 5:
                    if (base64DValue != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
            }

        }

        if (state != 0) {
            switch (state) {
                case 1:
                    throw new IllegalArgumentException("bad base-64");
                case 2:
                    output[op++] = (byte) (last >> 4);
                    break;
                case 3:
                    int bits = last >> 2;
                    output[op++] = (byte) (bits >> 8);
                    output[op++] = (byte) bits;
                    break;
                case 4:
                    throw new IllegalArgumentException("bad base-64");
            }
        }

        outputLength = op;


        if (outputLength != output.length) {
            byte[] temp = new byte[outputLength];
            System.arraycopy(output, 0, temp, 0, outputLength);
            output = temp;
        }

        return output;
    }

    public static <T> void saveObject(String key, T object) {
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.data = serialize(object);
        AppDatabase.getInstance().getCacheDao().insert(entry);
    }

    public static void finishActivitiesOf(@NonNull Class<? extends Activity> activityClass) {
        Collection<Activity> activities = ActivityUtils.getActivityList();
        for (Activity activity : activities) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public static Bitmap createQrCode(String url, int width, int height, int margin) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        HashMap<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin + "");
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {

                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {

            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQrCode(String url, int width, int height) {
        return createQrCode(url, width, height, 0);
    }

    public static String getRemoteTvboxHost() {
        return Prefs.getString("remote_tvbox_host", null);
    }

    public static Object loadObject(String key) {
        CacheEntry entry = AppDatabase.getInstance().getCacheDao().get(key);
        if (entry != null && entry.data != null) {
            Object obj = null;
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                bis = new ByteArrayInputStream(entry.data);
                ois = new ObjectInputStream(bis);
                obj = ois.readObject();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }

                    if (ois != null) {
                        ois.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return obj;
        }
        return null;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) App.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static Activity getTopActivity() {
        Iterator<Activity> it = ActivityStack.INSTANCE.getActivityList().iterator();

        Activity top;
        do {
            if (!it.hasNext()) {
                return null;
            }

            top = it.next();
        } while (!ActivityUtils.isActivityAlive(top));

        return top;
    }

    public static final void hideView(View view) {
        boolean needsChange = true;
        if (view == null ? true : view.getVisibility() == View.GONE) {
            needsChange = false;
        }
        if (needsChange) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public static final void showView(View view) {
        boolean needsChange = true;
        if (view == null ? true : view.getVisibility() == View.VISIBLE) {
            needsChange = false;
        }
        if (needsChange) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    public static void postForm(String url, Map<String, String> params, Callback callback) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);

        OkHttpClient client = builder.build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    public static <T> void storeObject(String key, T object) {
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.data = serialize(object);
        AppDatabase.getInstance().getCacheDao().update(entry);
    }

    public static final <T> boolean removeFirstMatch(Collection<T> collection, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        Iterator<T> iterator = collection.iterator();

        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (!predicate.invoke(iterator.next()));

        iterator.remove();
        return true;
    }

    public static void importServerList(JsonArray jsonArray) {
        List<ServerConfig> configs = ServerRepository.getAll();
        HashMap<String, ServerConfig> hashMap = new HashMap<>();
        for (ServerConfig server : configs) {
            JsonObject config = JsonParser.parseString(server.configJson).getAsJsonObject();
            hashMap.put(config.get("url").getAsString(), server);
        }

        for (JsonElement item : jsonArray) {
            JsonObject mMap = item.getAsJsonObject();
            String name = mMap.get("name").getAsString();
            String url = mMap.get("server").getAsString();
            if (!url.endsWith("/")) {
                url += "/";
            }
            ServerConfig config = hashMap.get(url);
            if (config == null) {
                addServerConfig(name, url);
            }
        }
    }

    public static void seedOpenSslPrng() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                byte[] seed = generateSeed();
                Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto").getMethod("RAND_seed", byte[].class).invoke(null, seed);
                int bytesRead = ((Integer) Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto").getMethod("RAND_load_file", String.class, Long.TYPE).invoke(null, "/dev/urandom", 1024L)).intValue();
                if (bytesRead != 1024) {
                    throw new IOException("Unexpected number of bytes read from Linux PRNG: " + bytesRead);
                }
            } catch (Exception e) {
                throw new SecurityException("Failed to seed OpenSSL PRNG", e);
            }
        }
    }

    public static void addServerConfig(String name, String url) {
        if (!url.endsWith("/")) {
            url += "/";
        }
        JsonObject webdav = new JsonObject();
        webdav.addProperty("url", url);
        webdav.addProperty("initPath", "");
        webdav.addProperty("password", "");
        ServerRepository.add(name, DriveTypes.Type.ALISTWEB, webdav);
    }

    public static void importServerMap(JsonObject jsonObject) {
        List<ServerConfig> configs = ServerRepository.getAll();
        HashMap<String, ServerConfig> hashMap = new HashMap<>();
        for (ServerConfig server : configs) {
            JsonObject config = JsonParser.parseString(server.configJson).getAsJsonObject();
            hashMap.put(config.get("url").getAsString(), server);
        }

        for (HashMap.Entry<String, JsonElement> item : jsonObject.entrySet()) {
            try {
                String name = item.getKey();
                String url = item.getValue().getAsString();

                // 简单情况
                if (!url.endsWith("/")) {
                    url += "/";
                }
                ServerConfig config = hashMap.get(url);
                if (config == null) {
                    addServerConfig(name, url);
                }
            } catch (Exception e) {
                // 合集
                JsonArray array = item.getValue().getAsJsonArray();
                for (JsonElement sItem : array) {
                    JsonObject mMap = sItem.getAsJsonObject();
                    String name = mMap.get("name").getAsString();
                    String url = mMap.get("server").getAsString();
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                    ServerConfig config = hashMap.get(url);
                    if (config == null) {
                        addServerConfig(name, url);
                    }
                }
            }
        }
    }

    public static boolean startIntentInActivity(@NonNull Intent intent) {
        Context top = null;
        if (!ActivityStack.INSTANCE.useAppContext) {
            top = getTopActivity();
            if (top == null) {
                top = App.getApp();
            }
        } else {
            top = App.getApp();
        }
        if (!(top instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        top.startActivity(intent);
        return true;
    }

    public static <T> byte[] serialize(T object) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        byte[] data = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            data = bos.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot serialize " + object, e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }

                if (oos != null) {
                    oos.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static void setLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void fixSecureRandom() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        if ((providers == null) || (providers.length < 1)
                || (!SHA1PRNGProvider.class.equals(providers[0].getClass()))) {
            Security.insertProviderAt(new SHA1PRNGProvider(), 1);
        }

        {
            SecureRandom sr = new SecureRandom();
            if (!SHA1PRNGProvider.class.equals(sr.getProvider().getClass())) {
                throw new SecurityException("new SecureRandom() backed by wrong Provider: "
                        + sr.getProvider().getClass());
            }
        }

        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            if (!SHA1PRNGProvider.class.equals(sr.getProvider().getClass())) {
                throw new SecurityException(
                        "SecureRandom.getInstance(\"SHA1PRNG\") backed by wrong Provider: "
                                + sr.getProvider().getClass());
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("SHA1PRNG not available", e);
        }
    }
}
