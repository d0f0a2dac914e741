/*
 * Robolectric tests of the orders tab. Before each test the server is restarted, VE100001 is
 * signed in and OrderFragment's and SupplierFragment's static fields are reset; the menu is then
 * built and tab 3 is opened once the supplier list has loaded. The fragment keeps its state in
 * static fields, so every wait here depends on those fields being cleared first. The tab shows two
 * lists: listView1 holds orders, split into three status tabs, and listView2 holds shipments shown
 * after check2 is clicked. Orders are checked for rows, refresh and detail screens, and shipments
 * for the same.
 */
package com.veldalin.pordine.order;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.util.OApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.TestServer.put;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.child;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab: orders by status, shipments, pull to refresh and both detail screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Application used only to resolve string resources in the expected texts.
     */
    private Application app;
    private MenuActivity menu;
    /**
     * The fragment instance that OrderFragment.fragment held once its first adapter existed.
     */
    private OrderFragment orders;

    @Before
    public void openOrders() throws Exception {
        TestServer.restart();
        TestServer.signIn("VE100001");
        app = RuntimeEnvironment.getApplication();
        // type and selectType are static and are changed by these tests (the status tabs switch
        // type to "allocate", the check buttons switch selectType), so they are put back to their
        // starting values.
        OrderFragment.type = "delivery";
        OrderFragment.selectType = "订货单";
        // Both are nulled so the waits below pass only when this menu has set them again, not on
        // leftovers from an earlier test.
        OrderFragment.fragment = null;
        SupplierFragment.adapter = null;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestServer.waitFor(() -> SupplierFragment.adapter != null);
        // Tab 3 opens the orders fragment; the wait covers both the fragment and adapter1 being
        // created.
        MenuActivity.mTabWidget.getChildAt(3).performClick();
        TestServer.waitFor(() -> OrderFragment.fragment != null && OrderFragment.fragment.adapter1 != null);
        orders = OrderFragment.fragment;
    }

    private int background(View view) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so
        // badges can be compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void showSales() throws Exception {
        // check2 switches the fragment to shipments; adapter2 is only set once that list has
        // loaded.
        OrderFragment.check2.performClick();
        TestServer.waitFor(() -> orders.adapter2 != null);
    }

    @Test
    public void ordersShowInThreeTabsByStatus() throws Exception {
        ListView list = OrderFragment.listView1;
        // The first status tab holds a single order, DH000001.
        assertEquals(1, list.getAdapter().getCount());
        View first = child(list, 0);
        assertEquals("DH000001", text(first, R.id.xsdhdid));
        assertEquals("Bazar Da Chen", text(first, R.id.client));
        assertEquals("发票", text(first, R.id.docType));
        assertEquals("2024-05-06 09:30:00", text(first, R.id.OperatingDate));
        // The three amounts agree: 106.69 before tax plus 23.47 tax gives 130.16 taxed.
        assertEquals(app.getString(R.string.taxed) + " € 130.16", text(first, R.id.amount));
        assertEquals(app.getString(R.string.taxLess) + " € 106.69", text(first, R.id.taxAmount));
        assertEquals(app.getString(R.string.tax) + " € 23.47", text(first, R.id.tax));
        assertEquals("未发货", text(first, R.id.stauts));
        // An order with the status shown here gets the order_list_button_no badge.
        assertEquals(R.drawable.order_list_button_no, background(first.findViewById(R.id.stauts)));

        TabLayout tabs = (TabLayout) orders.getView().findViewById(R.id.tablayout);
        // Tab 1 changes type to "allocate" and reloads the same ListView, so the wait watches the
        // first row's ID change to DH000002.
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> row(OrderFragment.listView1, 0, R.id.xsdhdid).equals("DH000002"));
        assertEquals("allocate", OrderFragment.type);
        // On this tab the amount is labelled with the total string and the tax line is hidden.
        assertEquals(app.getString(R.string.total) + " € 40.05", row(OrderFragment.listView1, 0, R.id.amount));
        assertEquals(View.GONE, child(OrderFragment.listView1, 0).findViewById(R.id.tax).getVisibility());
        assertEquals("已分配", row(OrderFragment.listView1, 0, R.id.stauts));

        // Tab 2 shows DH000003, whose badge uses order_list_button_ok.
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> row(OrderFragment.listView1, 0, R.id.xsdhdid).equals("DH000003"));
        assertEquals("已发货", row(OrderFragment.listView1, 0, R.id.stauts));
        assertEquals(R.drawable.order_list_button_ok, background(child(OrderFragment.listView1, 0).findViewById(R.id.stauts)));
    }

    @Test
    public void salesTabShowsTheShipments() throws Exception {
        // With shipments shown, linear2 is visible and linear1 is gone.
        showSales();
        assertEquals(View.VISIBLE, orders.linear2.getVisibility());
        assertEquals(View.GONE, orders.linear1.getVisibility());
        View first = child(OrderFragment.listView2, 0);
        assertEquals("XS000001", text(first, R.id.xsdhdid));
        assertEquals("Bazar Da Chen", text(first, R.id.client));
        assertEquals("2024-04-20 14:00:00", text(first, R.id.OperatingDate));
        // Shipment amounts agree the same way: 77.88 plus 17.13 gives 95.01.
        assertEquals(app.getString(R.string.taxed) + " € 95.01", text(first, R.id.amount));
        assertEquals(app.getString(R.string.taxLess) + " € 77.88", text(first, R.id.taxAmount));
        assertEquals(app.getString(R.string.tax) + " € 17.13", text(first, R.id.tax));
        assertEquals("已审核", text(first, R.id.stauts));

        // check1 shows the orders again and sets selectType back to its starting value.
        OrderFragment.check1.performClick();
        assertEquals(View.VISIBLE, orders.linear1.getVisibility());
        assertEquals("订货单", OrderFragment.selectType);
    }

    @Test
    public void pullToRefreshReloadsEitherList() throws Exception {
        // A cart line for client C1001 and product P0001 is stored on the server first, and the
        // order below is placed for that client.
        put("VE100001", "C1001", "P0001", 12, null, 0);
        ClientBean client = new ClientBean();
        client.setWidno("C1001");
        client.setWnameIt("Bazar Da Chen");
        String[] reply = {null};
        // The order is placed directly through OApi, with 78 before tax plus 17.16 tax giving
        // 95.16; the one-element array lets the callback lambda store its reply.
        OApi.insertOrderHttp(app, "C1001", "VE100001", "Marco Bianchi", "", 78, 17.16, 95.16, client, client, "路单",
                r -> reply[0] = r);
        TestServer.waitFor(() -> reply[0] != null);
        // The visible list still holds one order, because it only changes when a refresh is
        // triggered.
        assertEquals(1, OrderFragment.listView1.getAdapter().getCount());
        refresh(R.id.mSwipeRefreshLayout);
        TestServer.waitFor(() -> OrderFragment.listView1.getAdapter().getCount() == 2);
        // After the refresh the new order DH000005 is first and the list holds two orders.
        assertEquals("DH000005", row(OrderFragment.listView1, 0, R.id.xsdhdid));

        showSales();
        // The old adapter is kept because refreshing the shipments replaces adapter2, so the wait
        // compares references rather than counts.
        Object before = orders.adapter2;
        refresh(R.id.mSwipeRefreshLayout1);
        TestServer.waitFor(() -> orders.adapter2 != before);
        assertEquals("XS000001", row(OrderFragment.listView2, 0, R.id.xsdhdid));
    }

    /** Calls the listener the fragment registered on that layout, as a pull does. */
    private void refresh(int id) {
        // The listener field of SwipeRefreshLayout is private, so it is read by reflection and
        // onRefresh() is called directly, without simulating a pull gesture.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) orders.getView().findViewById(id);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void tappedOrderAndShipmentOpenTheirDetails() throws Exception {
        // Tapping the first order starts OrderDetailActivity; its adapter is set once the detail
        // lines have loaded.
        OrderFragment.listView1.performItemClick(child(OrderFragment.listView1, 0), 0, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TestServer.waitFor(() -> order.adapter != null);
        assertEquals(app.getString(R.string.xsdhdid) + " : DH000001", text(order.getWindow().getDecorView(), R.id.title));
        assertEquals("Consegna al mattino", order.lbl_remark.getText().toString());
        assertEquals("玻璃杯六件套", row(order.listView1, 0, R.id.nameIt));
        assertEquals(" X 12", row(order.listView1, 0, R.id.quantity));
        // The second line of the order lists its colour counts as "colour : count" pairs joined by
        // commas.
        assertEquals("Rosso : 5,Nero : 5", row(order.listView1, 1, R.id.colorInfo));
        assertEquals(app.getString(R.string.taxed) + ": € 130.16", order.lbl_amount.getText().toString());
        assertEquals(app.getString(R.string.taxLess) + ": 106.69", order.lbl_taxAmount.getText().toString());
        assertEquals(app.getString(R.string.tax) + ": € 23.47", order.lbl_tax.getText().toString());

        // Shipments must be shown before listView2 can be tapped; the tap starts
        // SalesDetailActivity.
        showSales();
        OrderFragment.listView2.performItemClick(child(OrderFragment.listView2, 0), 0, 0);
        SalesDetailActivity sales = Robolectric.buildActivity(SalesDetailActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> sales.adapter != null);
        assertEquals(app.getString(R.string.total) + ": € 95.01", sales.lbl_total.getText().toString());
        // The shipment holds two lines; the second is 24 units at € 1.62.
        assertEquals(2, sales.listView1.getAdapter().getCount());
        assertEquals("肥皂盒", row(sales.listView1, 1, R.id.nameIt));
        assertEquals(" X 24", row(sales.listView1, 1, R.id.quantity));
        assertEquals("€ 1.62", row(sales.listView1, 1, R.id.mPrice));
        // The remark field in the shipment detail is disabled.
        assertFalse(sales.lbl_remark.isEnabled());
    }
}
