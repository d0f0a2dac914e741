/*
 * Robolectric tests for the search screen opened from a category's product grid, and for the plus
 * and minus buttons on that screen and on the tab's result list. The search helper opens the first
 * category, taps its search button, submits the text and waits for the screen's static grid
 * adapter. Results are read as barcodes and in the cart, both through ProductFragmentTest's
 * helpers.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.widget.GridView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.veldalin.pordine.product.ProductFragmentTest.barcodes;
import static com.veldalin.pordine.product.ProductFragmentTest.cart;
import static com.veldalin.pordine.product.ProductFragmentTest.cell;
import static com.veldalin.pordine.product.ProductFragmentTest.next;
import static com.veldalin.pordine.product.ProductFragmentTest.scan;
import static org.junit.Assert.assertEquals;

/** The search screen of the product list and the cart buttons of both search result screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductTest {
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    private static SearchProductActivity search(String text) throws Exception {
        ProductListActivity list = ProductListActivityTest.open(1);
        // button5 on the category grid starts the search screen.
        list.findViewById(R.id.button5).performClick();
        SearchProductActivity search = next(list, SearchProductActivity.class);
        // Passing true submits the query at once.
        search.et_search.setQuery(text, true);
        TestServer.waitFor(() -> SearchProductActivity.mGridView.getAdapter() != null);
        return search;
    }

    @Test
    public void searchScreenFindsByTextAndByScan() throws Exception {
        SearchProductActivity search = search("donna");
        assertEquals(Arrays.asList("8001000000059", "8001000000066"), barcodes(SearchProductActivity.mGridView));
        search.findViewById(R.id.scan).performClick();
        // The scan opens with type "product", and the screen's grid is replaced by the scanned
        // product alone.
        scan(search, "product", "8001000000042");
        TestServer.waitFor(() -> barcodes(SearchProductActivity.mGridView).equals(Arrays.asList("8001000000042")));
    }

    @Test
    public void plusAndMinusOnBothSearchScreens() throws Exception {
        SearchProductActivity search = search("donna");
        // The second result, P0006, changes by 10 each time, so one plus and one minus bring it
        // back to 0.
        cell(SearchProductActivity.mGridView, 1).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> search.dataList.get(1).getQuantity() == 10);
        assertEquals(10, cart("P0006"));
        cell(SearchProductActivity.mGridView, 1).findViewById(R.id.minus).performClick();
        TestServer.waitFor(() -> search.dataList.get(1).getQuantity() == 0);
        assertEquals(0, cart("P0006"));

        ProductFragment tab = ProductFragmentTest.openTab();
        tab.listView.findViewById(R.id.sale).performClick();
        SearchProductListActivity sale = next(tab.getActivity(), SearchProductListActivity.class);
        TestServer.waitFor(() -> SearchProductListActivity.mGridView.getAdapter() != null);
        // On the sale list the first product, P0002, changes by 2: 2, 4, then 2.
        cell(SearchProductListActivity.mGridView, 0).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> sale.dataList.get(0).getQuantity() == 2);
        cell(SearchProductListActivity.mGridView, 0).findViewById(R.id.add).performClick();
        TestServer.waitFor(() -> sale.dataList.get(0).getQuantity() == 4);
        cell(SearchProductListActivity.mGridView, 0).findViewById(R.id.minus).performClick();
        TestServer.waitFor(() -> sale.dataList.get(0).getQuantity() == 2);
        assertEquals(2, cart("P0002"));
    }

    @Test
    public void aSearchScreenLeftUnsearchedLetsTheColourDialogChangeTheGrid() throws Exception {
        ProductListActivity list = ProductListActivityTest.open(3);
        list.findViewById(R.id.button5).performClick();
        // The search screen is closed without a search, leaving the category grid in front.
        next(list, SearchProductActivity.class).finish();
        cell(list.mGridView.getRefreshableView(), 0).findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView colours = (GridView) dialog.findViewById(R.id.gridview);
        TestServer.waitFor(() -> colours.getAdapter() != null && colours.getAdapter().getCount() == 2);
        colours.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.addPack).performClick();
        // The colour dialog's pack tap still reaches the category grid, whose first product then
        // shows 6.
        TestServer.waitFor(() -> list.dataList.get(0).getQuantity() == 6);
        assertEquals(6, cart("P0008"));
    }
}
