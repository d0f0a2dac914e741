/*
 * Tests the menu's cart tab, ShopCarFragment, and provides helpers that ShopCarDetailActivityTest
 * also uses. openCart builds MenuActivity, waits for the supplier list, taps another supplier if
 * one is asked for and then opens tab 2. The menu and the application are kept in static fields so
 * the other class can reach them. child waits until a list row is laid out before returning it,
 * row reads a text inside it, and count turns a server query's answer into an int; dialogs are
 * read with latestMessage and accepted with confirm.
 */
package com.veldalin.pordine.shopcar;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.product.listener.ColorOnClick;
import com.veldalin.pordine.supplier.SupplierFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.TestServer.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: its lines and total, the supplier popup, pack steps, colours and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {
    /**
     * Static so ShopCarDetailActivityTest can read strings and the menu after calling these
     * helpers.
     */
    static Application app;
    static MenuActivity menu;

    @Before
    public void server() throws Exception {
        // Each test starts from a restarted server, signed in as VE100001.
        TestServer.restart();
        TestServer.signIn("VE100001");
        app = RuntimeEnvironment.getApplication();
    }

    /** P0001 x12 (78.00 + IVA 22% = 95.16) and P0005 x10 in two colours (35.00, IVA included). */
    static void putTwoLines() throws Exception {
        // P0005 is added twice, 5 units of FF0000 and then 5 units of colour 0, so its quantity
        // ends at 10.
        put("VE100001", "C1001", "P0001", 12, null, 0);
        put("VE100001", "C1001", "P0005", 5, "FF0000", 5);
        put("VE100001", "C1001", "P0005", 10, "0", 5);
    }

    /**
     * The menu with its suppliers loaded, where the first is current; a tap on the supplier at
     * position makes that one current; then tab 2 with its cart.
     */
    static ShopCarFragment openCart(int position) throws Exception {
        // Both statics are cleared first, so the waits below only see objects made by this menu
        // and not by an earlier one.
        SupplierFragment.adapter = null;
        ShopCarFragment.fragment = null;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestServer.waitFor(() -> SupplierFragment.adapter != null);
        if (position > 0) {
            // Position 0 is already current after loading, so only a later position needs a tap.
            SupplierFragment.listView.performItemClick(null, position, position);
        }
        MenuActivity.mTabWidget.getChildAt(2).performClick();
        TestServer.waitFor(() -> ShopCarFragment.fragment != null && ShopCarFragment.fragment.adapter != null);
        return ShopCarFragment.fragment;
    }

    public static View child(ListView list, int position) throws Exception {
        // Rows appear only after layout, so without this wait a row index beyond the laid-out
        // children would give null.
        TestServer.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    public static String row(ListView list, int position, int id) throws Exception {
        return text(child(list, position), id);
    }

    static int count(String sql) {
        // The server answers as text, so queries passed here must yield a single number or
        // parseInt throws.
        return Integer.parseInt(TestServer.server(sql));
    }

    static void confirm() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the dialog has closed lets the action behind the button start before the
        // test goes on.
        TestServer.waitFor(() -> !dialog.isShowing());
    }

    static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Drags row k to the left until its menu opens, then taps the menu's first item. */
    static void swipeDelete(ListView list, int k) throws Exception {
        View row = child(list, k);
        // The touch starts 10 px from the list's right edge at mid-height of row k and moves 40
        // and then 150 px left before lifting, which opens the row's menu.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x - 150, y, 0));
        // The menu is the item's second child, and its first child is delete; the tests follow it
        // with a confirm or a message check.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(k)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
    }

    String total(double t) {
        // Formats the same way as the total label; for example, total(95.16) gives the total
        // string, then " : € " and "95.16".
        return app.getString(R.string.total) + " : € " + String.format("%.2f", t);
    }

    @Test
    public void cartShowsTheLinesAndTotalAndThePopupSwitchesSupplier() throws Exception {
        putTwoLines();
        put("VE100002", "", "Q0001", 100, null, 0);
        ShopCarFragment cart = openCart(0);
        View view = cart.getView();
        assertEquals(2, cart.listView.getAdapter().getCount());
        assertEquals("Set 6 bicchieri", row(cart.listView, 0, R.id.nameIt));
        assertEquals("8001000000011", row(cart.listView, 0, R.id.barcode));
        assertEquals(app.getString(R.string.cNote) + " : ", row(cart.listView, 0, R.id.colorInfo));
        assertEquals(" X 12", row(cart.listView, 0, R.id.quantity));
        assertEquals("€ 6.50", row(cart.listView, 0, R.id.mPrice));
        assertEquals(View.GONE, child(cart.listView, 0).findViewById(R.id.iva).getVisibility());
        assertEquals("Rosso : 5,Nero : 5", row(cart.listView, 1, R.id.colorInfo));
        assertEquals(View.VISIBLE, cart.listView.getChildAt(1).findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, cart.listView.getChildAt(1).findViewById(R.id.direct).getVisibility());
        // 95.16 for P0001 plus 35.00 for P0005, whose price includes IVA, gives 130.16.
        assertEquals(total(130.16), text(view, R.id.total));
        assertEquals(app.getString(R.string.account), text(view, R.id.submit));

        // The popup lists each supplier with its cart total; tapping the second loads VE100002's
        // cart, which shows IVA on the line and 100 x Q0001 = 80.00.
        view.findViewById(R.id.linearLayout).performClick();
        ListView suppliers = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("€ 130.16", row(suppliers, 0, R.id.total));
        assertEquals("Bazar Milano Ingrosso", row(suppliers, 1, R.id.supplierName));
        suppliers.performItemClick(suppliers.getChildAt(1), 1, 1);
        TestServer.waitFor(() -> cart.supplierID.equals("VE100002") && cart.dataList.size() == 1);
        assertEquals("Bazar Milano Ingrosso", text(view, R.id.chooseText));
        assertEquals("+iva:22.00 %", row(cart.listView, 0, R.id.iva));
        assertEquals(total(80), text(view, R.id.total));
    }

    @Test
    public void plusAndMinusStepOnePackAndMinusOnTheLastPackDeletes() throws Exception {
        put("VE100001", "C1001", "P0001", 12, null, 0);
        put("VE100001", "C1001", "P0002", 2, null, 0);
        ShopCarFragment cart = openCart(0);
        ListView list = cart.listView;
        // Each press moves one pack of 6: going from 12 to 18 gives 18 x 6.50 = 117.00, 142.74
        // with IVA, plus 9.22 for P0002 = 151.96.
        child(list, 0).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> row(list, 0, R.id.quantity).equals(" X 18"));
        assertEquals(18, count("SELECT Quantity1 FROM cart WHERE id_no = 'P0001'"));
        assertEquals(total(151.96), text(cart.getView(), R.id.total));
        list.getChildAt(0).findViewById(R.id.minus).performClick();
        TestServer.waitFor(() -> row(list, 0, R.id.quantity).equals(" X 12"));
        assertEquals(12, count("SELECT Quantity1 FROM cart WHERE id_no = 'P0001'"));

        // P0002 has a single pack of 2, so minus asks isDelete, and after confirming only P0001's
        // 95.16 remains.
        child(list, 1).findViewById(R.id.minus).performClick();
        assertEquals(app.getString(R.string.isDelete), latestMessage());
        confirm();
        TestServer.waitFor(() -> cart.dataList.size() == 1);
        assertEquals(0, count("SELECT COUNT(*) FROM cart WHERE id_no = 'P0002'"));
        assertEquals(total(95.16), text(cart.getView(), R.id.total));
    }

    @Test
    public void colourSheetChangesShowInTheLineAndTotal() throws Exception {
        put("VE100001", "C1001", "P0005", 5, "FF0000", 5);
        ShopCarFragment cart = openCart(0);
        // Cleared so the wait below sees the adapter of this sheet.
        ColorOnClick.adapter = null;
        child(cart.listView, 0).findViewById(R.id.button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> ColorOnClick.adapter != null);
        GridView grid = (GridView) sheet.findViewById(R.id.gridview);
        // Picking the second colour and pressing addPack adds one pack of 5 in colour 0, so the
        // line shows both colours, the cart holds 10 with 5 in colour 0, and the total is 35.00.
        grid.performItemClick(null, 1, 1);
        sheet.findViewById(R.id.addPack).performClick();
        TestServer.waitFor(() -> row(cart.listView, 0, R.id.colorInfo).equals("Rosso : 5,Nero : 5"));
        assertEquals(total(35), text(cart.getView(), R.id.total));
        assertEquals(10, count("SELECT Quantity1 FROM cart WHERE id_no = 'P0005'"));
        assertEquals(5, count("SELECT Num FROM cart_colors WHERE id_no = 'P0005' AND ColorCode = '0'"));
    }

    @Test
    public void swipeDeletesALineAndButton5EmptiesTheCart() throws Exception {
        putTwoLines();
        ShopCarFragment cart = openCart(0);
        // Deleting the first row removes P0001 and leaves the scarf line.
        swipeDelete(cart.listView, 0);
        assertEquals(app.getString(R.string.isDelete), latestMessage());
        confirm();
        TestServer.waitFor(() -> cart.dataList.size() == 1);
        assertEquals("Sciarpa donna", cart.dataList.get(0).getNameIt());
        assertEquals(0, count("SELECT COUNT(*) FROM cart WHERE id_no = 'P0001'"));

        // Emptying the cart also zeroes the first supplier's total in SupplierFragment.
        cart.getView().findViewById(R.id.button5).performClick();
        assertEquals(app.getString(R.string.isAllDelete), latestMessage());
        confirm();
        TestServer.waitFor(() -> cart.dataList.isEmpty());
        assertEquals(0, count("SELECT COUNT(*) FROM cart"));
        assertEquals(app.getString(R.string.noList), text(cart.getView(), R.id.submit));
        assertEquals(0, SupplierFragment.dataList.get(0).getTotal(), 0);
    }

    @Test
    public void submitBelowTheMinimumOrWithAnEmptyCartOnlyTells() throws Exception {
        put("VE100001", "C1001", "P0002", 2, null, 0);
        ShopCarFragment cart = openCart(0);
        View submit = cart.getView().findViewById(R.id.submit);
        // P0002 x2 is 9.22, so 50.00 - 9.22 = 40.78 remains, and pressing submit only states the €
        // 50.00 minimum.
        assertEquals(app.getString(R.string.difference) + "€ 40.78", text(cart.getView(), R.id.submit));
        submit.performClick();
        assertEquals(app.getString(R.string.noProduct) + "€ 50.00", latestMessage());

        // Once the last line is removed, submit tells that the cart is empty, and neither press
        // starts an activity.
        child(cart.listView, 0).findViewById(R.id.minus).performClick();
        confirm();
        TestServer.waitFor(() -> cart.dataList.isEmpty());
        submit.performClick();
        assertEquals(app.getString(R.string.noList), latestMessage());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
