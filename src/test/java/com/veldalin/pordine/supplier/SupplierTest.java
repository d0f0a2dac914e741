/*
 * Tests the menu's supplier tab against the test server. Before each test the server is restarted,
 * the user signs in as VE100002, and the setup waits for SupplierFragment's list. Shared helpers
 * wait for an alert with a given message, accept it, and capture the toast a click causes. The
 * state being checked lives in three places: the userInfo preferences, the static fields of
 * MainControll and SupplierFragment, and the server's tables read with server. Flows that open
 * another screen build it from the intent the menu started.
 */
package com.veldalin.pordine.supplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.product.ProductFragment;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.TestServer.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The suppliers tab against the replacement server: list, current supplier, link, copy, web login scan, logout. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;
    /**
     * The userInfo preferences, where the current supplier and the login are stored.
     */
    private SharedPreferences sp;

    @Before
    public void menu() throws Exception {
        TestServer.restart();
        controller = startMenu("VE100002");
        menu = controller.get();
        sp = menu.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** The menu of the signed-in seeded account, once its supplier list has loaded. */
    public static ActivityController<MenuActivity> startMenu(String regID) throws Exception {
        TestServer.signIn(regID);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // The list is filled asynchronously, so startMenu returns only once its adapter exists.
        TestServer.waitFor(() -> SupplierFragment.listView.getAdapter() != null);
        return controller;
    }

    /** Waits for the alert dialog that shows message and returns it. */
    public static AlertDialog dialog(Activity activity, int message) throws Exception {
        String text = activity.getString(message);
        // The wait needs a showing dialog with exactly this message, so a dialog left over from an
        // earlier step doesn't match.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void ok(AlertDialog dialog) throws Exception {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
    }

    /** Clears the toasts, clicks view and waits for the toast that follows. */
    public static String toast(View view) throws Exception {
        // Resetting first means the wait can only end on a toast caused by this click.
        ShadowToast.reset();
        view.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String lookDate(String regID) {
        // Null until the binding of user 1001 with that supplier gets a LookDate.
        return server("SELECT LookDate FROM bindings WHERE UserID = 1001 AND RegID = ?", regID);
    }

    private View view(int id) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.center_layout).getView().findViewById(id);
    }

    @Test
    public void listLoadsFirstBecomesCurrentAndPullReloads() throws Exception {
        View row = SupplierFragment.listView.getChildAt(0);
        assertEquals("Emporio Casa Roma", text(row, R.id.regNameCn));
        assertEquals("0644556677", text(row, R.id.tel));
        assertEquals("Casalinghi e abbigliamento all'ingrosso", text(row, R.id.companyInfo));
        assertNotNull(((ImageView) row.findViewById(R.id.logo)).getDrawable());
        // The first supplier becomes current: its ID and client go into preferences and
        // MainControll, and only its LookDate gets set.
        assertEquals("VE100001", sp.getString("supplierID", null));
        assertEquals("C1001", sp.getString("clientID", null));
        assertEquals("VE100001", MainControll.supplierID);
        assertEquals("Emporio Casa Roma", MainControll.supplierName);
        TestServer.waitFor(() -> lookDate("VE100001") != null);
        assertNull(lookDate("VE100002"));

        // Binds a third supplier with its token and password directly through OApi; the list
        // already shown keeps its three rows until it is refreshed.
        OApi.insertSupplierHttp(menu, "700301", "4321", info -> { });
        TestServer.waitFor(() -> server("SELECT RegID FROM bindings WHERE RegID = 'VE100003'") != null);
        assertEquals(3, SupplierFragment.listView.getCount());
        // The list answered before the first layout, so the posted spinner still turns and takes no drag:
        // the pull goes to the listener the fragment registers.
        ((SupplierFragment) menu.getSupportFragmentManager().findFragmentById(R.id.center_layout)).onRefresh();
        TestServer.waitFor(() -> SupplierFragment.listView.getCount() == 4);
        assertEquals("VE100003", SupplierFragment.dataList.get(3).getSupplierID());
        // The reload adds VE100003 at the end without changing the current supplier.
        assertEquals("VE100001", MainControll.supplierID);
    }

    @Test
    public void aSupplierTabRemovedOnceIsKeptOnLaterSwitches() throws Exception {
        // After setFstuts(true), the fragment shown on returning to tab 0 is kept, and a second
        // round trip must show that same instance.
        MenuActivity.setFstuts(true);
        menu.onTabSelected(1);
        menu.onTabSelected(0);
        TestServer.waitFor(() -> true);
        Fragment rebuilt = menu.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        menu.onTabSelected(1);
        menu.onTabSelected(0);
        TestServer.waitFor(() -> true);
        assertSame(rebuilt, menu.getSupportFragmentManager().findFragmentById(R.id.center_layout));
    }

    @Test
    public void aListAnsweringAfterTheMenuClosedIsOnlyKept() throws Exception {
        // Cleared so the wait shows that the list came from the menu built here.
        SupplierFragment.dataList = null;
        TestServer.signal("STOP");
        // The menu is built and destroyed between the STOP and CONT signals; the wait then shows
        // that the list's answer still reaches dataList.
        Robolectric.buildActivity(MenuActivity.class).setup().pause().stop().destroy();
        TestServer.signal("CONT");
        TestServer.waitFor(() -> SupplierFragment.dataList != null);
    }

    @Test
    public void tapMakesSupplierCurrentAndOpensANewProductPage() throws Exception {
        // Visiting tab 1 first creates a product fragment to compare against later.
        menu.mTabWidget.getChildAt(1).performClick();
        TestServer.waitFor(() -> true);
        ProductFragment before = menu.mProductFragment;
        menu.mTabWidget.getChildAt(0).performClick();
        TestServer.waitFor(() -> true);
        ListView list = SupplierFragment.listView;
        // Tapping the second supplier makes VE100002 current with an empty client ID, writes its
        // LookDate, renames tab 1 and replaces the product fragment with a new visible one.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        TestServer.waitFor(() -> lookDate("VE100002") != null);
        assertEquals("VE100002", sp.getString("supplierID", null));
        assertEquals("", sp.getString("clientID", null));
        assertEquals("VE100002", MainControll.supplierID);
        TextView label = (TextView) ((ViewGroup) menu.mTabWidget.getChildAt(1)).getChildAt(0);
        assertEquals("Bazar Milano Ingrosso", label.getText().toString());
        assertNotSame(before, menu.mProductFragment);
        assertTrue(menu.mProductFragment.isVisible());
    }

    @Test
    public void linkSupplierWithClientToken() throws Exception {
        view(R.id.button1).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(InsertSupplierActivity.class.getName(), next.getComponent().getClassName());
        InsertSupplierActivity insert = Robolectric.buildActivity(InsertSupplierActivity.class, next).setup().get();
        View add = insert.findViewById(R.id.addButton);
        EditText token = insert.findViewById(R.id.token);
        EditText pass = insert.findViewById(R.id.pass);
        token.setText("700301");
        // The token alone, and the token with a wrong password, both give noRegID, and no binding
        // is made.
        assertEquals(insert.getString(R.string.noRegID), toast(add));
        pass.setText("9999");
        assertEquals(insert.getString(R.string.noRegID), toast(add));
        assertNull(server("SELECT RegID FROM bindings WHERE RegID = 'VE100003'"));

        // With the right password, the success dialog closes the screen, and resuming the menu
        // reloads the list with VE100003 fourth.
        pass.setText("4321");
        add.performClick();
        ok(dialog(insert, R.string.success));
        assertTrue(insert.isFinishing());
        controller.pause().resume();
        TestServer.waitFor(() -> SupplierFragment.listView.getCount() == 4);
        assertEquals("VE100003", SupplierFragment.dataList.get(3).getSupplierID());
        assertEquals("VE100001", MainControll.supplierID);
    }

    @Test
    public void copyPutsTheRequestOnTheClipboard() throws Exception {
        // button2 copies a text that holds the account's phone number.
        assertEquals(menu.getString(R.string.copySuccess), toast(view(R.id.button2)));
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("+393331234567"));
    }

    @Test
    public void scanApprovesTheWebLoginToken() throws Exception {
        // button3 starts ScanActivity for a web login, which asks the camera for a picture.
        view(R.id.button3).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("loginWeb", next.getStringExtra("type"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The QR code for web-4711 is drawn pixel by pixel into a 200 x 200 bitmap and returned as
        // the camera's data extra.
        BitMatrix matrix = new QRCodeWriter().encode("web-4711", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        TestServer.waitFor(() -> scan.isFinishing());
        // Decoding the picture finishes the scan and marks token web-4711 as approved for user
        // 1001.
        assertEquals("1001", server("SELECT UserID FROM scan_tokens WHERE Token = 'web-4711' AND Approved <> ''"));
    }

    @Test
    public void logoutFromTheSupplierAndMyInfoTabs() throws Exception {
        // The same checks run for the logout button on tab 0 and on tab 4, the latter in a new
        // menu for VE100001.
        for (int tab : new int[]{0, 4}) {
            if (tab == 4) {
                menu = startMenu("VE100001").get();
                menu.mTabWidget.getChildAt(4).performClick();
                TestServer.waitFor(() -> true);
            }
            view(tab == 0 ? R.id.button5 : R.id.logoutButton).performClick();
            ok(dialog(menu, R.string.isLogout));
            // Logout blanks the stored user name, password and supplier, starts TelLoginActivity
            // and finishes the menu; sp still reads the same userInfo file.
            assertEquals("", sp.getString("userName", null));
            assertEquals("", sp.getString("passWord", null));
            assertEquals("", sp.getString("supplierID", null));
            assertEquals(TelLoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }
}
