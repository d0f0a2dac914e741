/*
 * Drives the product side's cart screen through Robolectric against the test server. Each test
 * seeds cart rows with put, opens the first category's grid, presses its button3 and builds
 * ShopCarActivity from the intent the grid started. Rows are read through row, and confirmation
 * dialogs are accepted through confirm. Cart contents are checked on screen, through cart from
 * ProductDetailActivityTest, and in the grid's own dataList, because changes made in the cart also
 * change the quantities the grid shows.
 */
package com.veldalin.pordine.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.shopcar.ShopCarDetailActivity;
import com.veldalin.pordine.util.MainControll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import static com.veldalin.pordine.TestServer.put;
import static com.veldalin.pordine.product.ProductDetailActivityTest.cart;
import static com.veldalin.pordine.product.ProductDetailActivityTest.settle;
import static com.veldalin.pordine.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cart opened from the category grid's button3: lines, total, suppliers, changes, deletes and submit. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {
    /**
     * The category grid that opened the cart, kept so tests can check that its product quantities
     * follow the cart's changes.
     */
    private ProductListActivity list;

    @Before
    public void server() throws Exception {
        // Each test starts from a restarted server, signed in as VE100001, so it sees only the
        // seeded data plus its own puts.
        TestServer.restart();
        TestServer.signIn("VE100001");
        // These static activity references outlive a test inside one JVM; clearing them keeps a
        // previous test's activities from being reached.
        ProductListActivity.activity = null;
        SearchProductActivity.activity = null;
        SearchProductListActivity.activity = null;
    }

    /** Opens the cart from the first category's grid, as its button3 does. */
    private ShopCarActivity openCart() throws Exception {
        list = ProductDetailActivityTest.openCategory(1);
        list.findViewById(R.id.button3).performClick();
        // The cart is built from the intent the grid started rather than launched, so its
        // lifecycle runs here through setup.
        ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The rows load asynchronously; waiting until the list has one child per data line makes
        // row(car, i) usable right after this returns.
        TestServer.waitFor(() -> car.dataList != null && car.listView.getChildCount() == car.dataList.size());
        return car;
    }

    /** The row view of cart line i. */
    private static View row(ShopCarActivity car, int i) {
        // Each list item is a ViewGroup whose first child is the visible row; its second child is
        // the swipe menu used in the swipe test.
        return ((ViewGroup) car.listView.getChildAt(i)).getChildAt(0);
    }

    private static void confirm(String message) throws Exception {
        // The dialog may appear only after a server answer, so this waits for it before reading
        // it.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Resetting drops the latest dialog, so the next confirm waits for a new one instead of
        // finding this closed dialog again.
        ShadowAlertDialog.reset();
    }

    @Test
    public void linesShowWithTheTotalAndTheSubmitState() throws Exception {
        // P0001 has no colours; P0008 holds 6 units, all of colour 8000.
        put("VE100001", "C1001", "P0001", 6, null, 0);
        put("VE100001", "C1001", "P0008", 6, "8000", 6);
        ShopCarActivity car = openCart();
        assertEquals(2, car.dataList.size());
        assertEquals("Set 6 bicchieri", text(row(car, 0), R.id.nameIt));
        assertEquals(" X 6", text(row(car, 0), R.id.quantity));
        assertEquals("€ 6.50", text(row(car, 0), R.id.mPrice));
        assertEquals("备注 : ", text(row(car, 0), R.id.colorInfo));
        // A line without colours shows the direct control, while a coloured line shows the colour
        // button instead.
        assertEquals(View.VISIBLE, row(car, 0).findViewById(R.id.direct).getVisibility());
        assertEquals("Verde : 6", text(row(car, 1), R.id.colorInfo));
        assertEquals(View.VISIBLE, row(car, 1).findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, row(car, 1).findViewById(R.id.direct).getVisibility());
        // Worked total: P0001 is 6 x 6.50 = 39.00, or 47.58 with 22% IVA, and P0008's 6 units add
        // 32.94, giving 80.52.
        assertEquals("总额 : € 80.52", text(car, R.id.total));
        assertEquals("去结算", text(car, R.id.submit));
        assertEquals("Emporio Casa Roma", text(car, R.id.chooseText));
    }

    @Test
    public void theSupplierPopupSwitchesToThatSuppliersCart() throws Exception {
        put("VE100002", "", "Q0001", 10, null, 0);
        put("VE100001", "C1001", "P0001", 6, null, 0);
        ShopCarActivity car = openCart();
        car.findViewById(R.id.linearLayout).performClick();
        ListView suppliers = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // One total per supplier in the popup: this cart's 47.58, the second supplier's 10 x Q0001
        // = 8.00, and nothing for the third.
        String[] totals = {"€ 47.58", "€ 8.00", "€ 0.00"};
        for (int i = 0; i < 3; i++) {
            assertEquals(totals[i], text(suppliers.getAdapter().getView(i, null, suppliers), R.id.total));
        }
        // Choosing position 1 reloads the cart for VE100002; the wait holds until its single line
        // is laid out with the new name.
        suppliers.performItemClick(null, 1, 1);
        TestServer.waitFor(() -> car.dataList.size() == 1 && car.listView.getChildCount() == 1
                && text(row(car, 0), R.id.nameIt).equals("Quaderno A4 a righe"));
        assertEquals("Bazar Milano Ingrosso", text(car, R.id.chooseText));
        assertEquals("+iva:22.00 %", text(row(car, 0), R.id.iva));
        assertEquals("总额 : € 8.00", text(car, R.id.total));
        // Below the € 50.00 minimum the submit button shows the gap: 50.00 - 8.00 = 42.00.
        assertEquals("还差€ 42.00", text(car, R.id.submit));
        assertEquals("VE100002", car.supplierID);
    }

    @Test
    public void plusAndMinusStepOnePackAndTheLastMinusDeletes() throws Exception {
        put("VE100001", "C1001", "P0001", 6, null, 0);
        ShopCarActivity car = openCart();
        // add steps one pack of 6, from 6 to 12, so 12 x 6.50 = 78.00, which is 95.16 with 22%
        // IVA.
        row(car, 0).findViewById(R.id.add).performClick();
        settle();
        assertEquals(" X 12", text(row(car, 0), R.id.quantity));
        assertEquals("12", cart("P0001"));
        // The grid's first product shows the new quantity without being reopened.
        assertEquals(12, list.dataList.get(0).getQuantity());
        assertEquals("总额 : € 95.16", text(car, R.id.total));
        row(car, 0).findViewById(R.id.minus).performClick();
        settle();
        assertEquals(" X 6", text(row(car, 0), R.id.quantity));
        assertEquals("6", cart("P0001"));

        // minus on the last pack asks before deleting; after confirming, the line is gone from the
        // cart, the screen and the grid.
        row(car, 0).findViewById(R.id.minus).performClick();
        confirm("确定删除吗？");
        TestServer.waitFor(() -> car.dataList.isEmpty());
        assertEquals("", cart("P0001"));
        assertEquals(0, list.dataList.get(0).getQuantity());
        assertEquals("购物车是空的", text(car, R.id.submit));
    }

    @Test
    public void theColourSheetChangesOneColourOfTheLine() throws Exception {
        put("VE100001", "C1001", "P0008", 6, "8000", 6);
        ShopCarActivity car = openCart();
        // The button opens the colour sheet for the coloured line.
        row(car, 0).findViewById(R.id.button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.addBox).performClick(); // before the colours arrive: nothing
        GridView colours = sheet.findViewById(R.id.gridview);
        TestServer.waitFor(() -> colours.getAdapter() != null);
        // Selecting colour 0 and pressing addBox adds 60 units of it, so the cart holds 66: 0:60
        // next to the existing 8000:6.
        colours.performItemClick(null, 0, 0);
        sheet.findViewById(R.id.addBox).performClick();
        settle();
        assertEquals("66 0:60 8000:6", cart("P0008"));
        assertEquals("已订数量：66", text(sheet.getWindow().getDecorView(), R.id.orderNum));
        TestServer.waitFor(() -> text(row(car, 0), R.id.colorInfo).equals("Nero : 60,Verde : 6"));
        // 66 units at the 5.49 per unit implied by 32.94 for 6 gives 362.34.
        assertEquals("总额 : € 362.34", text(car, R.id.total));

        // meno takes the same 60 units away again, leaving the original 6 of colour 8000.
        sheet.findViewById(R.id.meno).performClick();
        settle();
        assertEquals("6 8000:6", cart("P0008"));
        TestServer.waitFor(() -> text(row(car, 0), R.id.colorInfo).equals("Verde : 6"));

        // With the second colour selected, meno on its last units asks to delete; confirming
        // empties the cart and closes the sheet.
        colours.performItemClick(null, 1, 1);
        sheet.findViewById(R.id.meno).performClick();
        confirm("确定删除吗？");
        TestServer.waitFor(() -> car.dataList.isEmpty());
        assertEquals("", cart("P0008"));
        assertFalse(sheet.isShowing());
        assertEquals("总额 : € 0.00", text(car, R.id.total));
    }

    @Test
    public void aSwipeDeletesALineAndButton5EmptiesTheCart() throws Exception {
        put("VE100001", "C1001", "P0001", 6, null, 0);
        put("VE100001", "C1001", "P0002", 2, null, 0);
        ShopCarActivity car = openCart();
        ListView lines = car.listView;
        long t = SystemClock.uptimeMillis();
        // Touching at half the first row's height keeps the whole drag on row 0.
        float y = lines.getChildAt(0).getHeight() / 2f;
        // The drag starts at x 300 and moves left in steps of 20 down to 60, ten milliseconds
        // apart, which opens the row's swipe menu.
        lines.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 60; x -= 20) {
            lines.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lines.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 60, y, 0));
        // The swipe menu is the second child of the list item, and its first child is delete.
        ViewGroup menu = (ViewGroup) ((ViewGroup) lines.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        confirm("确定删除吗？");
        TestServer.waitFor(() -> car.dataList.size() == 1);
        assertEquals("", cart("P0001"));
        assertEquals("2", cart("P0002"));
        // Deleting P0001 also zeroes the grid's first product, while P0002 stays at 2.
        assertEquals(0, list.dataList.get(0).getQuantity());

        // button5 empties the whole cart after its own confirmation.
        car.findViewById(R.id.button5).performClick();
        confirm("确定清空购物车吗？");
        TestServer.waitFor(() -> car.dataList.isEmpty());
        assertEquals("", cart("P0002"));
        assertEquals(0, list.dataList.get(1).getQuantity());
        assertEquals("购物车是空的", text(car, R.id.submit));
    }

    @Test
    public void submitChecksOutOnlyFromTheMinimum() throws Exception {
        put("VE100001", "C1001", "P0001", 6, null, 0);
        ShopCarActivity car = openCart();
        // Worked gap: 6 x 6.50 with 22% IVA is 47.58, so 50.00 - 47.58 = 2.42 remains.
        assertEquals("还差€ 2.42", text(car, R.id.submit));
        car.submit.performClick();
        // Submitting below the minimum shows the minimum in a dialog and starts nothing.
        confirm("最低订货金额：€ 50.00");
        assertNull(shadowOf(car).getNextStartedActivity());

        // One more pack brings the total to 95.16, above the minimum, so submit now starts
        // ShopCarDetailActivity with type 1 and the current client, supplier and salesman.
        row(car, 0).findViewById(R.id.add).performClick();
        settle();
        car.submit.performClick();
        Intent checkout = shadowOf(car).getNextStartedActivity();
        assertEquals(ShopCarDetailActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("type", 0));
        assertEquals("C1001", checkout.getStringExtra("clientID"));
        assertEquals("VE100001", checkout.getStringExtra("supplierID"));
        assertEquals(MainControll.salesmanID, checkout.getStringExtra("salesmanID"));

        car.findViewById(R.id.button5).performClick();
        confirm("确定清空购物车吗？");
        TestServer.waitFor(() -> car.dataList.isEmpty());
        // On an empty cart, submit only tells that the cart is empty.
        car.submit.performClick();
        confirm("购物车是空的");
    }
}
