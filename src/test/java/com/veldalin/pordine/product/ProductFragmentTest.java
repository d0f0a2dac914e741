/*
 * Robolectric tests for the products tab that log in, open the tab and follow the screens it
 * starts, checking what the server hands back. The static helpers are shared with the other tests
 * in this package. openTab and next move from screen to screen, cell and barcodes read grid
 * contents, sql edits the server's database file directly, and query and cart read the cart back
 * for one fixed register and client. Loading finishes after the calls that start it, so each check
 * first waits with TestServer.waitFor on a condition rather than on a fixed delay.
 */
package com.veldalin.pordine.product;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.util.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The products tab: categories, ads, the header rows, the search box and the scan button. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {
    @Before
    public void server() throws Exception {
        // Runs before each test, so every test starts from the restarted server's data, such as
        // three top categories and three ads for this register.
        TestServer.restart();
    }

    /**
     * Signs in with VE100001 and opens the products tab once its categories are shown; no product
     * screen of an earlier test stays open, as in a fresh start.
     */
    static ProductFragment openTab() throws Exception {
        // These static fields outlive a single test in the same JVM, so they are cleared before
        // the menu is built, not after.
        ProductListActivity.activity = null;
        SearchProductActivity.activity = null;
        SearchProductListActivity.activity = null;
        TestServer.signIn("VE100001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Child 1 of the tab widget is the products tab; the fragment and its list exist only
        // after this click.
        MenuActivity.mTabWidget.getChildAt(1).performClick();
        // Setup returns before the categories arrive, so this waits for the fragment, its list
        // view and the list's adapter.
        TestServer.waitFor(() -> menu.mProductFragment != null && menu.mProductFragment.listView != null
                && menu.mProductFragment.listView.getAdapter() != null);
        return menu.mProductFragment;
    }

    /** The screen that from started last, set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns here, so two calls in a row see two different
        // started screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View cell(AdapterView<?> grid, int position) {
        // A null convertView makes the adapter build a new cell on every call; the view returned
        // is not the one attached to the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The barcodes the grid's cells show, in order. */
    static List<String> barcodes(AdapterView<?> grid) {
        List<String> list = new ArrayList<>();
        // The adapter check ends the loop at once when the grid has none, which gives an empty
        // list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            list.add(((TextView) cell(grid, i).findViewById(R.id.barcode)).getText().toString());
        }
        return list;
    }

    static void sql(String sql) {
        // Opens the server's database file read-write for a single statement and closes it again,
        // so no handle stays open between calls.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestServer.db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    /** The number the server's query gives for client C1001 of VE100001, 0 for no row. */
    static int query(String sql, String... args) {
        // The filters are appended with AND, so sql must end in a WHERE clause. For example
        // cart("P0008") runs SELECT Quantity1 FROM cart WHERE id_no = ? AND RegID = 'VE100001' AND
        // ClientID = 'C1001', with P0008 bound to the ?.
        String value = TestServer.server(sql + " AND RegID = 'VE100001' AND ClientID = 'C1001'", args);
        // A product with no cart row reads as 0, which is how the tests confirm that a minus tap
        // emptied a product.
        return value == null ? 0 : Integer.parseInt(value);
    }

    static int cart(String idno) {
        // Quantity1 is the amount in the cart row of the product with this id_no.
        return query("SELECT Quantity1 FROM cart WHERE id_no = ?", idno);
    }

    /** Takes the picture of a QR code holding text in the ScanActivity that from opened. */
    static ScanActivity scan(Activity from, String type, String text) throws Exception {
        ScanActivity scan = next(from, ScanActivity.class);
        // The type extra tells which screen opened the scan; the tests expect "home" from the tab
        // and "product" from the search screen.
        assertEquals(type, scan.getIntent().getStringExtra("type"));
        // Encodes the text as a 200 by 200 QR module matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Copies each module into the bitmap, black where the matrix bit is set and white
                // elsewhere.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Answers the activity the scan screen started with RESULT_OK and the bitmap in the "data"
        // extra, so the scan screen decodes the picture as if it had been taken.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", bitmap));
        return scan;
    }

    @Test
    public void tabShowsLogoBannerAndTopCategories() throws Exception {
        ProductFragment tab = openTab();
        assertNotNull(((ImageView) tab.getView().findViewById(R.id.logo)).getDrawable());
        ListAdapter rows = tab.listView.getAdapter();
        // Four rows, namely the header row and the three top categories shown below.
        assertEquals(4, rows.getCount());
        assertFalse(rows.isEnabled(0)); // a tap on the header's free area is no category
        String[][] shown = {{"家居用品", "4"}, {"服饰", "3"}, {"杂货", "1"}};
        for (int i = 0; i < 3; i++) {
            // Category rows start at adapter position 1 because position 0 is the header.
            View row = rows.getView(i + 1, null, tab.listView);
            assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.count)).getText().toString());
        }
        // The banner fills in separately from the categories, so its pager adapter is awaited on
        // its own.
        TestServer.waitFor(() -> ((ViewPager) tab.banner.getChildAt(0)).getAdapter() != null);
        assertEquals(View.VISIBLE, tab.banner.getVisibility());
        // One banner page for each of the three ads.
        assertEquals(3, ((ViewPager) tab.banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void noAdsHidesTheBanner() throws Exception {
        // With no ads for this register, the tab is expected to hide the banner.
        sql("DELETE FROM ads WHERE RegID = 'VE100001'");
        ProductFragment tab = openTab();
        TestServer.waitFor(() -> tab.banner.getVisibility() == View.GONE);
    }

    /**
     * Builds the page view for the given position through the pager adapter and clicks it, without
     * scrolling the pager.
     */
    private static void tapAd(ProductFragment tab, int page) {
        ViewPager pager = (ViewPager) tab.banner.getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
    }

    @Test
    public void adsOpenPictureHtmlPageAndProduct() throws Exception {
        ProductFragment tab = openTab();
        TestServer.waitFor(() -> ((ViewPager) tab.banner.getChildAt(0)).getAdapter() != null);
        Activity menu = tab.getActivity();
        // The three ads lead to three kinds of screen: page 0 to a picture, page 1 to an HTML
        // page, page 2 to a product.
        tapAd(tab, 0);
        PhotoActivity photo = next(menu, PhotoActivity.class);
        // The picture screen gets the first ad's image path from the fragment's static ad list.
        assertEquals(ProductFragment.adList.get(0).getAdImgPath(), photo.getIntent().getStringExtra("path"));

        tapAd(tab, 1);
        HtmlActivity html = next(menu, HtmlActivity.class);
        String page = html.getIntent().getStringExtra("path");
        assertTrue(page.endsWith("/ad/2"));
        // The web view loads exactly the path passed in the intent.
        assertEquals(page, shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());

        tapAd(tab, 2);
        AdProductDetailActivity ad = next(menu, AdProductDetailActivity.class);
        assertEquals("8001000000080", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        RecyclerView cards = (RecyclerView) ad.findViewById(R.id.recyclerview);
        // Waits for the one product card, its colour grid and its photo list to have adapters
        // before anything on the card is tapped.
        TestServer.waitFor(() -> cards.getChildCount() == 1
                && ((AdapterView<?>) cards.getChildAt(0).findViewById(R.id.gridview)).getAdapter() != null
                && ((RecyclerView) cards.getChildAt(0).findViewById(R.id.photo)).getAdapter() != null);
        View card = cards.getChildAt(0);
        TextView quantity = (TextView) card.findViewById(R.id.quantity);
        // A pack tap here adds 6, stored both as the cart quantity and under colour code 0 in
        // cart_colors.
        card.findViewById(R.id.addPack).performClick();
        TestServer.waitFor(() -> quantity.getVisibility() == View.VISIBLE && quantity.getText().toString().equals("6"));
        assertEquals(6, cart("P0008"));
        assertEquals(6, query("SELECT Num FROM cart_colors WHERE id_no = 'P0008' AND ColorCode = '0'"));
        card.findViewById(R.id.meno).performClick();
        // The minus tap hides the quantity again, and the cart then reads 0 for the product.
        TestServer.waitFor(() -> quantity.getVisibility() == View.GONE);
        assertEquals(0, cart("P0008"));
    }

    @Test
    public void headerRowsOpenNewRecommendedAndSaleProducts() throws Exception {
        ProductFragment tab = openTab();
        // Each row holds the header view's id, the title's string resource and the barcodes the
        // screen lists, in order.
        Object[][] rows = {{R.id.newproduct, R.string.newProduct, "8001000000011,8001000000059,8001000000080"},
                {R.id.recommend, R.string.recommandProduct, "8001000000035,8001000000073,8001000000080"},
                {R.id.sale, R.string.saleProduct, "8001000000028,8001000000066"}};
        for (Object[] row : rows) {
            tab.listView.findViewById((Integer) row[0]).performClick();
            SearchProductListActivity list = next(tab.getActivity(), SearchProductListActivity.class);
            List<String> expected = Arrays.asList(((String) row[2]).split(","));
            TestServer.waitFor(() -> SearchProductListActivity.mGridView.getAdapter() != null);
            assertEquals(expected, barcodes(SearchProductListActivity.mGridView));
            // The title is the string followed by the count in brackets, for example three
            // barcodes give " ( 3 )".
            assertEquals(list.getString((Integer) row[1]) + " ( " + expected.size() + " )",
                    ((TextView) list.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void searchBoxOpensTheMatchingProducts() throws Exception {
        ProductFragment tab = openTab();
        // Passing true submits the query, which starts the result screen right away.
        tab.et_search.setQuery("donna", true);
        SearchProductListActivity list = next(tab.getActivity(), SearchProductListActivity.class);
        TestServer.waitFor(() -> SearchProductListActivity.mGridView.getAdapter() != null);
        assertEquals(Arrays.asList("8001000000059", "8001000000066"), barcodes(SearchProductListActivity.mGridView));
        assertEquals("donna ( 2 )", ((TextView) list.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void scanButtonOpensTheScannedProduct() throws Exception {
        ProductFragment tab = openTab();
        // The scan button starts the scan screen with type "home", and the scanned barcode then
        // opens a list of just that product.
        tab.getView().findViewById(R.id.scan).performClick();
        SearchProductListActivity list = next(scan(tab.getActivity(), "home", "8001000000042"), SearchProductListActivity.class);
        TestServer.waitFor(() -> SearchProductListActivity.mGridView.getAdapter() != null);
        assertEquals(Arrays.asList("8001000000042"), barcodes(SearchProductListActivity.mGridView));
        assertEquals("8001000000042 ( 1 )", ((TextView) list.findViewById(R.id.title)).getText().toString());
    }
}
