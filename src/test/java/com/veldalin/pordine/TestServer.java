package com.veldalin.pordine;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs stubs/server/server.py on a free loopback port for the tests. OApi reads the setting
 * pordine.server once, so the port is chosen once and every restart reuses it with a fresh copy
 * of the seed data in db.
 */
public class TestServer {
    public static final File db = new File("target/test-server.db");
    private static Process process;

    public static void restart() throws Exception {
        if (System.getProperty("pordine.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("pordine.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
        if (process != null) {
            process.destroy();
            process.waitFor();
        } else {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        }
        String port = System.getProperty("pordine.server").replaceAll(".*:", "");
        process = new ProcessBuilder("python3", "stubs/server/server.py", port, db.getPath())
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/test-server.log"))).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (!"ready".equals(line)) {
            throw new IllegalStateException("stubs/server did not start: " + line);
        }
    }

    /** Runs the main looper, where the app's answers arrive, until done holds (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
