package com.obvirio.liquidcinemasdk.sixdigittoken;

import android.os.Looper;

import com.obvirio.liquidcinemasdk.util.OkHttpClientHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in content server of these tests, its data folder, and a wait on the main looper. */
final class StandIn {
    static File data;
    static StandInServer server;

    static synchronized void start() throws Exception {
        if (server != null) return;
        data = Files.createTempDirectory("token-data").toFile();
        server = new StandInServer(data).start();
        System.setProperty("obvirio.server", server.url());
    }

    static void put(String path, String body) throws Exception {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Empties the data folder and the HTTP cache of the app's client, if the app has built it (as if its
     * 2 minutes had passed). It builds none itself, so the app's own client is the one tested.
     */
    static void clear() throws Exception {
        OkHttpClient http = OkHttpClientHolder.INSTANCE.getClient$arte360();
        if (http != null && http.cache() != null) http.cache().evictAll();
        for (String dir : new String[]{"api", "public"}) deleteTree(new File(data, dir));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String profile(String teams) {
        return profile("t1", teams);
    }

    static String profile(String currentTeam, String teams) {
        return "{\"data\":{\"user\":{\"name\":\"Ann\",\"current_team_id\":\"" + currentTeam + "\",\"teams\":" + teams + "}}}";
    }
}
