/*
 * Robolectric tests of ProductDetailActivity, a horizontal pager of product cards opened from
 * three grids: a category list, the search inside a category and the search on the products tab.
 * The static helpers open a category, open a detail screen from a grid cell, simulate horizontal
 * drags and read cart rows straight from TestServer's SQLite file; package-level access allows
 * other tests to share them. The title is "name ( position / count )", and paging past either end
 * loads a neighbouring category. The tests cover the photo strip and arrows, the pack, box and
 * meno cart buttons, and a card that keeps its own data while the next card is bound beside it.
 */
package com.veldalin.pordine.product;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.supplier.SupplierFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.veldalin.pordine.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail pager opened from the product grids: pages, category paging, photos, cart buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    /**
     * Static so that openCategory's menu stays reachable afterwards; the products-tab search
     * starts its activity from this menu.
     */
    static MenuActivity menu;

    @Before
    public void server() throws Exception {
        TestServer.restart();
        // These static activity references are cleared together with the server restart before
        // each test.
        ProductListActivity.activity = null;
        SearchProductActivity.activity = null;
        SearchProductListActivity.activity = null;
    }

    /** Signs in to VE100001 and opens the category at this row of the products tab (1 is the first). */
    static ProductListActivity openCategory(int row) throws Exception {
        TestServer.signIn("VE100001");
        // Both are nulled so the waits that follow pass only after this menu has loaded them
        // again.
        SupplierFragment.dataList = null;
        ProductFragment.adapter = null;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestServer.waitFor(() -> SupplierFragment.dataList != null);
        menu.mTabWidget.getChildAt(1).performClick();
        TestServer.waitFor(() -> ProductFragment.adapter != null);
        // The clicked view is null; only the position and id reach the list's click listener.
        ProductFragment.fragment.listView.performItemClick(null, row, 0);
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> list.dataList != null);
        return list;
    }

    /** Taps the image of the grid's cell i and opens the detail screen it starts. */
    static ProductDetailActivity openDetail(Activity from, GridView grid, int i) throws Exception {
        // The grid lays out its cells asynchronously, so the wait for more than i children must
        // come before child i is tapped.
        TestServer.waitFor(() -> grid.getChildCount() > i);
        grid.getChildAt(i).findViewById(R.id.image).performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> true);
        return detail;
    }

    /** Drags across v from x to x, then lets the scrolls settle. */
    static void drag(View v, float fromX, float toX) {
        // A drag is a DOWN at fromX, ten MOVEs 20 ms apart in even steps (50 to 250 gives 70, 90,
        // … 250), then an UP at 220 ms, all at the view's vertical middle. The main looper then
        // idles for 2 s so the scroll animations finish.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The server's cart line of VE100001's client C1001: "quantity note colour:count ...", or "" when none. */
    static String cart(String idno) {
        // UNION ALL returns the cart row as "Quantity1 cNote", then one "code:num" row per colour,
        // and the rows are joined with single spaces. Each part is trimmed, so an empty note
        // leaves "12 FFFFFF:12" and a note gives "6 urgente 8000:6". The database is opened
        // read-only, and try-with-resources closes it together with the cursor.
        String line = "";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(TestServer.db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT Quantity1 || ' ' || cNote FROM cart WHERE RegID = 'VE100001' AND ClientID = 'C1001' AND id_no = ?"
                     + " UNION ALL SELECT ColorCode || ':' || Num FROM cart_colors WHERE RegID = 'VE100001' AND ClientID = 'C1001' AND id_no = ?",
                     new String[]{idno, idno})) {
            while (c.moveToNext()) {
                line += (line.isEmpty() ? "" : " ") + c.getString(0).trim();
            }
        }
        return line;
    }

    private static View card(ProductDetailActivity detail) {
        RecyclerView pager = detail.findViewById(R.id.recyclerview);
        // findViewByPosition returns the card now shown, or null while it is not laid out, which
        // is why some tests wait for card(detail) != null.
        return pager.getLayoutManager().findViewByPosition(detail.position);
    }

    /** Taps the card's large image and returns the photo screen it opens. */
    private static Intent photo(ProductDetailActivity detail) {
        card(detail).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String file(Intent photo) {
        return photo.getStringExtra("path").replaceAll(".*/", "");
    }

    /** Runs the looper until the loading dialog of a cart request is gone. */
    static void settle() throws Exception {
        // Assumes a dialog has been shown; it is used after cart buttons, whose request shows a
        // loading dialog.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int scrolledTo(AbsListView grid) {
        // Gives the position the grid was last asked to smooth-scroll to, showing that the grid
        // followed the pager.
        return shadowOf(grid).getSmoothScrolledPosition();
    }

    @Test
    public void eachGridsImageOpensItsProductAndPagingMovesTheGrid() throws Exception {
        // Category row 1 holds two products; opening cell 1 gives position 2 of 2.
        ProductListActivity list = openCategory(1);
        ProductDetailActivity detail = openDetail(list, list.mGridView.getRefreshableView(), 1);
        assertEquals("厨房 ( 2 / 2 )", text(detail, R.id.title));
        assertEquals("条码:8001000000028", text(card(detail), R.id.barcode));
        // Dragging from left to right goes back one card, and right to left goes forward;
        // returning to card 2 smooth-scrolls the grid to position 1.
        drag(detail.findViewById(R.id.refresh), 50, 250);
        assertEquals("厨房 ( 1 / 2 )", text(detail, R.id.title));
        assertEquals("Set 6 bicchieri", text(card(detail), R.id.nameIt));
        drag(detail.findViewById(R.id.refresh), 250, 50);
        assertEquals("厨房 ( 2 / 2 )", text(detail, R.id.title));
        assertEquals(1, scrolledTo(list.mGridView.getRefreshableView()));

        list.findViewById(R.id.button5).performClick();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Submitting the query starts the search; the detail screen opened from it is titled with
        // the query, not the category.
        search.et_search.setQuery("bagno", true);
        TestServer.waitFor(() -> search.dataList != null);
        detail = openDetail(search, SearchProductActivity.mGridView, 0);
        assertEquals("bagno ( 1 / 1 )", text(detail, R.id.title));
        assertEquals("Tappetino bagno", text(card(detail), R.id.nameIt));

        // A search on the products tab starts SearchProductListActivity from the menu, which is
        // why the intent is taken from the menu.
        ProductFragment.fragment.et_search.setQuery("donna", true);
        SearchProductListActivity found = Robolectric.buildActivity(SearchProductListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> found.dataList != null);
        detail = openDetail(found, SearchProductListActivity.mGridView, 0);
        assertEquals("donna ( 1 / 2 )", text(detail, R.id.title));
        drag(detail.findViewById(R.id.refresh), 250, 50);
        assertEquals("donna ( 2 / 2 )", text(detail, R.id.title));
        assertEquals("Guanti donna", text(card(detail), R.id.nameIt));
        assertEquals(1, scrolledTo(SearchProductListActivity.mGridView));
    }

    @Test
    public void draggingPastTheEndsLoadsTheNeighbourCategory() throws Exception {
        ProductListActivity list = openCategory(1);
        ProductDetailActivity detail = openDetail(list, list.mGridView.getRefreshableView(), 0);
        View refresh = detail.findViewById(R.id.refresh);
        drag(refresh, 50, 250);
        assertEquals("厨房 ( 1 / 2 )", text(detail, R.id.title));
        drag(refresh, 250, 50);
        assertEquals("厨房 ( 2 / 2 )", text(detail, R.id.title));

        // A further forward drag from the last card loads another category. The detail screen
        // shows its first of three products, and the list screen behind it is reloaded with the
        // same three products.
        drag(refresh, 250, 50);
        TestServer.waitFor(() -> text(detail, R.id.title).equals("服饰 ( 1 / 3 )"));
        assertEquals("服饰 ( 3 )", text(list, R.id.title));
        assertEquals(3, list.mGridView.getRefreshableView().getAdapter().getCount());
        TestServer.waitFor(() -> card(detail) != null);
        assertEquals("Sciarpa donna", text(card(detail), R.id.nameIt));

        // Dragging back from that category's first card loads a different category at its last
        // product, 4 of 4, and again updates the list screen's title.
        drag(refresh, 50, 250);
        TestServer.waitFor(() -> text(detail, R.id.title).equals("家居用品 ( 4 / 4 )"));
        assertEquals("家居用品 ( 4 )", text(list, R.id.title));
        TestServer.waitFor(() -> card(detail) != null);
        assertEquals("Tappetino bagno", text(card(detail), R.id.nameIt));
        // The new category's card shows its own photos: one picture, so no strip.
        TestServer.waitFor(() -> card(detail).findViewById(R.id.photoLayout).getVisibility() == View.GONE);
        assertEquals("8001000000042.jpg?v=1", file(photo(detail)));
    }

    @Test
    public void thumbnailsAndArrowsShowPhotosThatOpenLarge() throws Exception {
        ProductListActivity list = openCategory(1);
        ProductDetailActivity detail = openDetail(list, list.mGridView.getRefreshableView(), 0);
        RecyclerView strip = card(detail).findViewById(R.id.photo);
        // This product has three photos, so the strip shows three thumbnails and photoLayout is
        // visible.
        TestServer.waitFor(() -> strip.getChildCount() == 3);
        assertEquals(View.VISIBLE, card(detail).findViewById(R.id.photoLayout).getVisibility());
        // Thumbnail 1 makes its photo the large image, which the large image then opens. The right
        // arrow moves to _2 and stops there at the last photo, and two left arrows return to the
        // main image without a suffix.
        strip.getChildAt(1).performClick();
        assertEquals("8001000000011_1.jpg?v=1", file(photo(detail)));
        card(detail).findViewById(R.id.right).performClick();
        assertEquals("8001000000011_2.jpg?v=1", file(photo(detail)));
        card(detail).findViewById(R.id.right).performClick();
        assertEquals("8001000000011_2.jpg?v=1", file(photo(detail)));
        card(detail).findViewById(R.id.left).performClick();
        card(detail).findViewById(R.id.left).performClick();
        Intent big = photo(detail);
        assertEquals("8001000000011.jpg?v=1", file(big));

        PhotoActivity shown = Robolectric.buildActivity(PhotoActivity.class, big).setup().get();
        shown.findViewById(R.id.photo).performClick();
        // Tapping the photo closes PhotoActivity.
        assertTrue(shown.isFinishing());
    }

    @Test
    public void packBoxAndMenoSetTheCartWithColourAndNote() throws Exception {
        // Category row 3 holds P0008; the note is typed before any button, so it is stored with
        // the cart line.
        ProductListActivity list = openCategory(3);
        ProductDetailActivity detail = openDetail(list, list.mGridView.getRefreshableView(), 0);
        GridView colours = card(detail).findViewById(R.id.gridview);
        TestServer.waitFor(() -> colours.getAdapter() != null);
        TextView badge = card(detail).findViewById(R.id.quantity);
        ((EditText) card(detail).findViewById(R.id.remark)).setText("urgente");
        // Colour 1 is chosen, then pack adds 6 to it, so the badge, the cart and the list grid's
        // cell all show 6.
        colours.performItemClick(null, 1, 1);
        card(detail).findViewById(R.id.addPack).performClick();
        TestServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("6", badge.getText().toString());
        assertEquals("6 urgente 8000:6", cart("P0008"));
        TestServer.waitFor(() -> text(list.mGridView.getRefreshableView().getChildAt(0), R.id.quantity).equals("6"));

        // A box adds 60 to the same colour: 6 + 60 = 66.
        card(detail).findViewById(R.id.addBox).performClick();
        TestServer.waitFor(() -> badge.getText().toString().equals("66"));
        assertEquals("66 urgente 8000:66", cart("P0008"));

        // Nero has none, so meno leaves the total alone; Verde loses the last step, a box.
        colours.performItemClick(null, 0, 0);
        card(detail).findViewById(R.id.meno).performClick();
        settle();
        assertEquals("66 urgente 8000:66", cart("P0008"));
        colours.performItemClick(null, 1, 1);
        card(detail).findViewById(R.id.meno).performClick();
        // meno on colour 1 removes the last step added, the box of 60, which leaves 6.
        TestServer.waitFor(() -> badge.getText().toString().equals("6"));
        assertEquals("6 urgente 8000:6", cart("P0008"));

        // A second meno removes the pack; the cart line is then deleted and both badges are
        // hidden.
        card(detail).findViewById(R.id.meno).performClick();
        TestServer.waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals("", cart("P0008"));
        TestServer.waitFor(() -> list.mGridView.getRefreshableView().getChildAt(0).findViewById(R.id.quantity).getVisibility() == View.GONE);
    }

    @Test
    public void aCardKeepsItsOwnPhotoAndColoursWhileTheNextIsDraggedIn() throws Exception {
        ProductListActivity list = openCategory(1);
        list.findViewById(R.id.button5).performClick();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // "BA-" matches two products; the first cell opens the soap card (P0003), and the second
        // is the mat.
        search.et_search.setQuery("BA-", true);
        TestServer.waitFor(() -> SearchProductActivity.mGridView.getChildCount() == 2);
        SearchProductActivity.mGridView.getChildAt(0).findViewById(R.id.image).performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        View soap = card(detail);
        GridView colours = soap.findViewById(R.id.gridview);
        TestServer.waitFor(() -> colours.getAdapter() != null);
        // a drag held half way binds the next card, whose product has two colours
        long t = SystemClock.uptimeMillis();
        for (int x = 250; x >= 150; x -= 50) {
            detail.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(t, t + 250 - x,
                    x == 250 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        View mat = ((RecyclerView) detail.findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(1);
        TestServer.waitFor(() -> ((GridView) mat.findViewById(R.id.gridview)).getAdapter() != null);
        // The soap card's own buttons must still act on P0003: a pack of 12 goes to its
        // preselected colour FFFFFF.
        soap.findViewById(R.id.addPack).performClick();
        settle();
        assertEquals("12 FFFFFF:12", cart("P0003"));
        assertEquals("12", text(soap, R.id.quantity));
        // Colour 2 then a box adds 144 for FFC0CB, so the total is 12 + 144 = 156.
        colours.performItemClick(null, 2, 2);
        soap.findViewById(R.id.addBox).performClick();
        settle();
        assertEquals("156 FFC0CB:144 FFFFFF:12", cart("P0003"));
        // The mat card's image opens the mat's own photo, not the soap's.
        mat.findViewById(R.id.image).performClick();
        assertEquals("8001000000042.jpg?v=1", file(shadowOf(detail).getNextStartedActivity()));
    }
}
