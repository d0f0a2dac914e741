package com.veldalin.pordine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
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

    /** Holds the server's replies (STOP), lets them go (CONT) or ends it (KILL), by that signal. */
    public static void signal(String name) throws Exception {
        new ProcessBuilder("kill", "-" + name, "" + process.pid()).start().waitFor();
        if (name.equals("KILL")) {
            process.waitFor();
        }
    }

    /**
     * Leaves the seeded phone account (user 1001) logged in with supplier regID current, as a
     * login and a tap on that supplier do: VE100001 as client C1001, VE100002 and SuDingTong1 with no
     * client id.
     */
    public static void signIn(String regID) {
        String[] client = regID.equals("VE100001") ? new String[]{"C1001", "Marco Bianchi", "S101"}
                : regID.equals("VE100002") ? new String[]{"", "Luca Neri", "S201"} : new String[]{"", "sdNoInfoTest", "T001"};
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp.edit().putString("userName", "+393331234567").putString("passWord", "123456").putString("userID", "1001")
                .putString("languageCode", "zh_CN").putString("language", "中文").putString("supplierID", regID)
                .putString("supplierName", regID).putString("clientID", client[0]).putString("salesman", client[1])
                .putString("salesmanID", client[2]).putInt("nodeID", 1).commit();
        MainControll.setInfo(sp, RuntimeEnvironment.getApplication());
        CommonUtils.switchLanguage(RuntimeEnvironment.getApplication(), sp);
    }

    /** One value from the server's database, or null. */
    public static String server(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestServer.db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** Stores a cart line as the product screens do; "" as client is the user's own cart. */
    public static void put(String reg, String client, String idno, int qty, String colorCode, int num) throws Exception {
        ProductColorBean color = null;
        if (colorCode != null) {
            color = new ProductColorBean();
            color.setCode(colorCode);
            color.setColorname("");
            color.setCpid(idno);
        }
        String[] reply = {null};
        OApi.insertShopCarHttp(RuntimeEnvironment.getApplication(), client, reg, idno, "", qty, "", color, num, r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        assertEquals("success", reply[0]);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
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
