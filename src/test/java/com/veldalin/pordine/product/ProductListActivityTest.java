/*
 * Robolectric tests for the product grid of one category, reached by tapping a category row on a
 * fresh products tab. Each test opens the grid through open, then works the sort spinner, the
 * drawer's category tree, pull gestures at the grid's ends, or the plus, minus and colour buttons
 * on a cell. After each action it waits for the title, in the form name ( count ), the barcode
 * order, or the cart values the server reports. It reuses ProductFragmentTest's helpers and the
 * openDetail and drag helpers of ProductDetailActivityTest.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.util.ColorDialog;
import com.veldalin.pordine.util.MainControll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.product.ProductDetailActivityTest.drag;
import static com.veldalin.pordine.product.ProductDetailActivityTest.openDetail;
import static com.veldalin.pordine.product.ProductFragmentTest.barcodes;
import static com.veldalin.pordine.product.ProductFragmentTest.cart;
import static com.veldalin.pordine.product.ProductFragmentTest.cell;
import static com.veldalin.pordine.product.ProductFragmentTest.next;
import static com.veldalin.pordine.product.ProductFragmentTest.query;
import static com.veldalin.pordine.product.ProductFragmentTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's product grid: opening, sorting, the drawer tree, pulls, and the cart buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    /** Taps the category row (1 is the first category) of a fresh products tab. */
    static ProductListActivity open(int row) throws Exception {
        ProductFragment tab = ProductFragmentTest.openTab();
        // Position and id are both the row, and row 0 is the tab's header, so categories start at
        // 1.
        tab.listView.performItemClick(null, row, row);
        ProductListActivity list = next(tab.getActivity(), ProductListActivity.class);
        // The static adapter and the product list fill in after the screen starts, so both are
        // awaited before the grid is read.
        TestServer.waitFor(() -> ProductListActivity.adapter != null && list.dataList != null);
        return list;
    }

    private static String title(ProductListActivity list) {
        return ((TextView) list.findViewById(R.id.title)).getText().toString();
    }

    private static GridView grid(ProductListActivity list) {
        // mGridView wraps the real GridView; cells are read from the inner view, while pull
        // gestures go to the wrapper.
        return list.mGridView.getRefreshableView();
    }

    @Test
    public void categoryOpensItsFirstChildOrItself() throws Exception {
        // Row 1's category opens its first child category, which has two products.
        ProductListActivity list = open(1);
        assertEquals("厨房 ( 2 )", title(list));
        assertEquals(Arrays.asList("8001000000011", "8001000000028"), barcodes(grid(list)));
        list = open(3);
        // Row 3's category opens under its own name with its single product.
        assertEquals("杂货 ( 1 )", title(list));
        assertEquals(Arrays.asList("8001000000080"), barcodes(grid(list)));
    }

    @Test
    public void sortOrdersTheGridAndIsKeptForNextTime() throws Exception {
        // Three more products in category 03, so that each order gives another sequence.
        sql("INSERT INTO products SELECT RegID, 'P0011', '8001000000001', 'ZZ-1', 'Pp', 'b', '', CpflCode, 9, 0, 1, 1, 1,"
                + " '1', '0', 22, 3, 0, 0, 0 FROM products WHERE id_no = 'P0008'");
        // Second copy, P0010, barcode 8001000000099.
        sql("INSERT INTO products SELECT RegID, 'P0010', '8001000000099', 'AA-1', 'Aa', 'c', '', CpflCode, 2, 0, 1, 1, 1,"
                + " '1', '0', 22, 9, 0, 0, 0 FROM products WHERE id_no = 'P0008'");
        // Third copy, P0009, barcode 8001000000050.
        sql("INSERT INTO products SELECT RegID, 'P0009', '8001000000050', 'MM-1', 'Zz', 'a', '', CpflCode, 1, 0, 1, 1, 1,"
                + " '1', '0', 22, 1, 0, 0, 0 FROM products WHERE id_no = 'P0008'");
        // W, X, Y, Z = P0008, P0011, P0010, P0009 in the spinner's orders
        String[] orders = {"XZWY", "YZWX", "YWXZ", "ZXYW", "ZYWX", "ZXWY", "WZYX"};
        // Each barcode follows its letter, so the character just before the barcode's index is
        // that letter; for 8001000000001 the barcode starts at index 16, and index 15 holds X.
        String barcodes = "W8001000000080 X8001000000001 Y8001000000099 Z8001000000050";
        ProductListActivity list = open(3);
        Spinner spinner = (Spinner) list.findViewById(R.id.spinner1);
        assertEquals(7, spinner.getAdapter().getCount());
        // Counting down makes every setSelection move to a new position, because Android's Spinner
        // reports no selection when the position stays the same.
        for (int i = orders.length - 1; i >= 0; i--) {
            spinner.setSelection(i);
            // An always-true condition just lets the queued work run before the grid is read.
            TestServer.waitFor(() -> true);
            StringBuilder shown = new StringBuilder();
            for (String barcode : barcodes(grid(list))) {
                shown.append(barcodes.charAt(barcodes.indexOf(barcode) - 1));
            }
            assertEquals(orders[i], shown.toString());
        }
        spinner.setSelection(4);
        TestServer.waitFor(() -> true);
        // The chosen order is stored in the userInfo preferences under "sort".
        assertEquals(4, list.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("sort", 0));
        list = open(3);
        // Reopening reads the stored order into MainControll.sort. Order 4 is ZYWX, so the grid
        // lists P0009, P0010, P0008 and P0011 by their barcodes.
        assertEquals(4, MainControll.sort);
        assertEquals(Arrays.asList("8001000000050", "8001000000099", "8001000000080", "8001000000001"),
                barcodes(grid(list)));
    }

    /** Lets the drawer's slide run; the drawer moves on draws, which the tests make by hand. */
    private static void slide() {
        // Forty 20 ms steps give the slide 800 ms of main-looper time, with one computeScroll
        // after each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ProductListActivity.mDrawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerTreeTogglesParentsAndLoadsALeaf() throws Exception {
        ProductListActivity list = open(1);
        ListView tree = (ListView) list.findViewById(R.id.v4_listview);
        // This view opens the drawer.
        list.findViewById(R.id.linear1).performClick();
        slide();
        assertTrue(ProductListActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // The tree starts with seven rows.
        assertEquals(7, tree.getAdapter().getCount());
        // Row 3 is a parent: tapping it folds the tree to five rows and loads that parent's
        // products.
        tree.performItemClick(null, 3, 3);
        assertEquals(5, tree.getAdapter().getCount());
        TestServer.waitFor(() -> title(list).equals("服饰 ( 3 )"));
        tree.performItemClick(null, 3, 3);
        // A second tap on the same row unfolds it back to seven rows.
        assertEquals(7, tree.getAdapter().getCount());
        // The drawer is opened again before the leaf is tapped.
        list.findViewById(R.id.linear1).performClick();
        slide();
        assertTrue(ProductListActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // Row 4 is a leaf: tapping it loads its category and slides the drawer shut.
        tree.performItemClick(null, 4, 4);
        slide();
        TestServer.waitFor(() -> title(list).equals("女装 ( 2 )"));
        assertFalse(ProductListActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(Arrays.asList("8001000000059", "8001000000066"), barcodes(grid(list)));
    }

    /** Drags the grid by dy (down when positive) at its end and waits for the title the pull loads. */
    private static void pull(ProductListActivity list, int dy, String title) throws Exception {
        // One base time, so the gesture's events carry times 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // scrolled to the end first, where the grid can't scroll on
        grid(list).scrollListBy(dy > 0 ? -5000 : 5000);
        assertFalse(grid(list).canScrollVertically(dy > 0 ? -1 : 1));
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Down at 300, a first move a tenth of the way, then the full drag; for dy = -200 the
            // y values are 300, 280, 100 and 100.
            float y = 300 + (i == 0 ? 0 : i == 1 ? dy / 10 : dy);
            // The events go to the wrapper, not to the inner grid, so its pull handling sees them.
            list.mGridView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, y, 0));
        }
        TestServer.waitFor(() -> title(list).equals(title));
    }

    @Test
    public void pullsLoadTheNeighbourCategoriesSkippingParents() throws Exception {
        ProductListActivity list = open(1);
        // Upward pulls at the bottom step to the next leaf category; 浴室 is followed by 女装, and the
        // parent between them is not shown.
        pull(list, -200, "浴室 ( 2 )");
        pull(list, -200, "女装 ( 2 )");
        pull(list, -200, "童装 ( 1 )");
        assertEquals(Arrays.asList("8001000000073"), barcodes(grid(list)));
        // Downward pulls at the top step back through the same categories in reverse.
        pull(list, 200, "女装 ( 2 )");
        pull(list, 200, "浴室 ( 2 )");
        assertEquals(Arrays.asList("8001000000035", "8001000000042"), barcodes(grid(list)));
    }

    @Test
    public void aPullDownAtTheFirstCategoryKeepsThePullCursor() throws Exception {
        ProductListActivity list = open(1);
        // At the first category a downward pull reloads that same category, and the upward pull
        // after it still moves on to the next.
        pull(list, 200, "厨房 ( 2 )");
        pull(list, -200, "浴室 ( 2 )");
    }

    @Test
    public void afterPullsTheDetailPagesToTheNeighbourTopCategory() throws Exception {
        ProductListActivity list = open(1);
        pull(list, -200, "浴室 ( 2 )");
        pull(list, -200, "女装 ( 2 )");
        // After two pulls the grid shows 女装, and the detail screen opens on its first product.
        ProductDetailActivity detail = openDetail(list, grid(list), 0);
        // Dragging the refresh view from 50 to 250 is expected to load the neighbouring top
        // category, 家居用品.
        drag(detail.findViewById(R.id.refresh), 50, 250);
        TestServer.waitFor(() -> text(detail, R.id.title).equals("家居用品 ( 4 / 4 )"));
    }

    @Test
    public void plusAndMinusChangeTheCartByOnePack() throws Exception {
        // Puts 1 of P0002 in the cart first, so the second cell starts with a quantity that is not
        // a whole step.
        sql("INSERT INTO cart VALUES ('VE100001', 'C1001', 'P0002', 1, '')");
        ProductListActivity list = open(1);
        // For P0001 each plus adds 6 and each minus takes 6 away: 0, 6, 12, then 6.
        cell(grid(list), 0).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> list.dataList.get(0).getQuantity() == 6);
        cell(grid(list), 0).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> list.dataList.get(0).getQuantity() == 12);
        cell(grid(list), 0).findViewById(R.id.minus).performClick();
        TestServer.waitFor(() -> list.dataList.get(0).getQuantity() == 6);
        assertEquals(6, cart("P0001"));
        View tagliere = cell(grid(list), 1);
        assertEquals("1", ((TextView) tagliere.findViewById(R.id.quantity)).getText().toString());
        // One minus takes P0002 from 1 to 0, removes its cart row and hides the minus button.
        tagliere.findViewById(R.id.minus).performClick();
        TestServer.waitFor(() -> list.dataList.get(1).getQuantity() == 0);
        assertEquals(0, cart("P0002"));
        assertEquals(View.GONE, cell(grid(list), 1).findViewById(R.id.minus).getVisibility());
    }

    @Test
    public void anAddThatCannotReachTheServerEndsItsWaitAndKeepsTheGrid() throws Exception {
        ProductListActivity list = open(1);
        // After this signal the app can no longer reach the server.
        TestServer.signal("KILL");
        cell(grid(list), 0).findViewById(R.id.add).performClick();
        // The add tap shows a wait dialog; the test requires that it closes and that the quantity
        // stays 0.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !wait.isShowing());
        assertEquals(0, list.dataList.get(0).getQuantity());
    }

    @Test
    public void colourProductOpensTheColourDialog() throws Exception {
        ProductListActivity list = open(3);
        View umbrella = cell(grid(list), 0);
        // The colour product P0008 has its direct button hidden and opens a ColorDialog from this
        // button instead.
        assertEquals(View.GONE, umbrella.findViewById(R.id.direct).getVisibility());
        umbrella.findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorDialog);
        dialog.findViewById(R.id.addPack).performClick(); // before the colours arrive: nothing
        GridView colours = (GridView) dialog.findViewById(R.id.gridview);
        TestServer.waitFor(() -> colours.getAdapter() != null && colours.getAdapter().getCount() == 2);
        // Picks the second colour, which is stored under colour code 8000.
        colours.performItemClick(null, 1, 1);
        TextView ordered = (TextView) dialog.findViewById(R.id.orderNum);
        String hasOrder = list.getString(R.string.HasOrder);
        // The ordered text goes 6 after a pack, 66 after a box, then back to 6 after a minus.
        dialog.findViewById(R.id.addPack).performClick();
        TestServer.waitFor(() -> ordered.getText().toString().equals(hasOrder + 6));
        dialog.findViewById(R.id.addBox).performClick();
        TestServer.waitFor(() -> ordered.getText().toString().equals(hasOrder + 66));
        assertEquals(66, query("SELECT Num FROM cart_colors WHERE id_no = 'P0008' AND ColorCode = '8000'"));
        dialog.findViewById(R.id.meno).performClick();
        TestServer.waitFor(() -> ordered.getText().toString().equals(hasOrder + 6));
        assertEquals(6, cart("P0008"));
        assertEquals(6, query("SELECT Num FROM cart_colors WHERE id_no = 'P0008' AND ColorCode = '8000'"));
        // The grid's quantity takes on the dialog's total for the product.
        assertEquals(6, list.dataList.get(0).getQuantity());
    }
}
