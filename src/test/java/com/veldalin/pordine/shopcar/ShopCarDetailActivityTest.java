/*
 * Exercises checkout in ShopCarDetailActivity by reusing ShopCarFragmentTest: its server setup
 * runs before each test, its openCart picks a supplier by position, and the cart tab's submit
 * yields the intent the detail screen is built from. The address pickers are reached the same way,
 * by building SelectShopCarAddress from the intent that selectInvoice or selectDelivery started;
 * their static adapter and listView are used both to wait and to read rows. Results are checked on
 * the labels, through dialogs and toasts, and by counting rows in the server's tables with count.
 */
package com.veldalin.pordine.shopcar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.myinfo.MultiAddressDetailActivity;
import com.veldalin.pordine.order.OrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.TestServer.put;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.app;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.child;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.confirm;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.count;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.latestMessage;
import static com.veldalin.pordine.shopcar.ShopCarFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: totals by document type, the address picker and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarDetailActivityTest {
    private final ShopCarFragmentTest cartTest = new ShopCarFragmentTest();

    @Before
    public void server() throws Exception {
        cartTest.server();
    }

    /** The cart tab's submit button, with a cart at or above the minimum. */
    private static ShopCarDetailActivity openDetail(int supplier) throws Exception {
        // Submit starts the detail screen only when the cart meets the minimum, so the tests seed
        // enough first.
        ShopCarFragmentTest.openCart(supplier).getView().findViewById(R.id.submit).performClick();
        // The detail intent is started from the menu that ShopCarFragmentTest.openCart built and
        // kept in its static field.
        Intent next = shadowOf(ShopCarFragmentTest.menu).getNextStartedActivity();
        return Robolectric.buildActivity(ShopCarDetailActivity.class, next).setup().get();
    }

    /** Taps selectInvoice or selectDelivery and opens the picker it starts, with its addresses. */
    private static ActivityController<SelectShopCarAddress> picker(ShopCarDetailActivity detail, int id) throws Exception {
        detail.findViewById(id).performClick();
        // Clearing the static adapter after the click and before building the picker makes the
        // wait below see this picker's adapter, not one left by an earlier picker.
        SelectShopCarAddress.adapter = null;
        ActivityController<SelectShopCarAddress> picker = Robolectric.buildActivity(SelectShopCarAddress.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        TestServer.waitFor(() -> SelectShopCarAddress.adapter != null);
        return picker;
    }

    private static String label(int id, String value) {
        // Builds the label text the detail screen shows: the string resource and the value, joined
        // by a colon and a space.
        return app.getString(id) + ": " + value;
    }

    @Test
    public void ludanShowsTheTotalAndFapiaoTheTaxedNetAndTax() throws Exception {
        // Q0001 x100 for the second supplier, whose cart has no client ID.
        put("VE100002", "", "Q0001", 100, null, 0);
        ShopCarDetailActivity detail = openDetail(1);
        // By default the screen shows the plain total and hides both tax rows.
        assertEquals(label(R.string.total, "€ 80.00"), detail.lbl_total.getText().toString());
        assertEquals(android.view.View.GONE, detail.lbl_tax.getVisibility());
        assertEquals(android.view.View.GONE, detail.lbl_taxAmount.getVisibility());

        // With fapiao the total includes 22% IVA: 80.00 x 1.22 = 97.60, split into 80.00 before
        // tax and 17.60 of tax.
        detail.findViewById(R.id.fapiao).performClick();
        assertEquals(label(R.string.taxed, "€ 97.60"), detail.lbl_total.getText().toString());
        assertEquals(label(R.string.taxLess, "80.00"), detail.lbl_taxAmount.getText().toString());
        assertEquals(label(R.string.tax, "€ 17.60"), detail.lbl_tax.getText().toString());
        assertEquals(android.view.View.VISIBLE, detail.lbl_tax.getVisibility());
    }

    @Test
    public void pickerPicksAddsEditsAndDeletesTheClientsAddresses() throws Exception {
        put("VE100001", "C1001", "P0001", 12, null, 0);
        ShopCarDetailActivity detail = openDetail(0);
        SelectShopCarAddress invoices = picker(detail, R.id.selectInvoice).get();
        ListView list = SelectShopCarAddress.listView;
        // The first address is the client's main one, shown with the main icon; the second is
        // another address of the same client.
        assertEquals("Bazar Da Chen", row(list, 0, R.id.nameIt));
        assertEquals(R.mipmap.main, shadowOf(((ImageView) child(list, 0).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals("Via Casilina 300", row(list, 1, R.id.address));
        // Choosing the second row's button fills the invoice fields, sets the invoice client's
        // widno to 1 and closes the picker.
        child(list, 1).findViewById(R.id.button).performClick();
        assertEquals("Bazar Da Chen - Magazzino", detail.invoice.getText().toString());
        assertEquals("Via Casilina 300", detail.invoiceAddress.getText().toString());
        assertEquals("1", detail.invoice_client.getWidno());
        assertTrue(invoices.isFinishing());

        ActivityController<SelectShopCarAddress> deliveries = picker(detail, R.id.selectDelivery);
        list = SelectShopCarAddress.listView;
        // A tap on the main address only shows the mainAddress message, while a tap on another
        // address opens it for editing with status edit.
        list.performItemClick(child(list, 0), 0, 0);
        assertEquals(app.getString(R.string.mainAddress), latestMessage());
        list.performItemClick(child(list, 1), 1, 1);
        Intent edit = shadowOf(deliveries.get()).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("status"));
        assertEquals("Bazar Da Chen - Magazzino", ((ClientBean) edit.getSerializableExtra("client")).getWnameIt());

        // button5 opens MultiAddressDetailActivity to add an address; the fields below are filled
        // in and saved with button6.
        deliveries.get().findViewById(R.id.button5).performClick();
        MultiAddressDetailActivity add = Robolectric.buildActivity(MultiAddressDetailActivity.class,
                shadowOf(deliveries.get()).getNextStartedActivity()).setup().get();
        String[] fields = {"Bazar Da Chen - Centro", "Roma", "Via Nazionale 10", "00184", "061112233", "01234567890", ""};
        int[] ids = {R.id.name, R.id.city, R.id.address, R.id.zip, R.id.tel, R.id.piva, R.id.cf};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(fields[i]);
        }
        add.findViewById(R.id.button6).performClick();
        TestServer.waitFor(() -> latestMessage().equals(app.getString(R.string.success)));
        // Confirming the success dialog finishes the add screen, and pausing and resuming the
        // picker reloads its list, now with three addresses.
        confirm();
        assertTrue(add.isFinishing());
        deliveries.pause().resume();
        TestServer.waitFor(() -> SelectShopCarAddress.adapter.getCount() == 3);
        assertEquals("Bazar Da Chen - Centro", row(list, 2, R.id.nameIt));

        // Swiping the main address away is refused with the mainAddress message; swiping the
        // second asks first and, once confirmed, removes address 1 from the server.
        ShopCarFragmentTest.swipeDelete(list, 0);
        assertEquals(app.getString(R.string.mainAddress), latestMessage());
        ShopCarFragmentTest.swipeDelete(list, 1);
        confirm();
        TestServer.waitFor(() -> SelectShopCarAddress.adapter.getCount() == 2);
        assertEquals(0, count("SELECT COUNT(*) FROM addresses WHERE id = 1"));
        // After the delete the new address sits at row 1, and choosing it fills the delivery
        // field.
        child(list, 1).findViewById(R.id.button).performClick();
        assertEquals("Bazar Da Chen - Centro", detail.delivery.getText().toString());
    }

    @Test
    public void withoutAClientIdThePickerListsTheUsersBranches() throws Exception {
        // The second supplier's cart has an empty client ID, so the picker lists the user's
        // branches instead of client addresses.
        put("VE100002", "", "Q0001", 100, null, 0);
        ShopCarDetailActivity detail = openDetail(1);
        picker(detail, R.id.selectInvoice);
        ListView list = SelectShopCarAddress.listView;
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bazar Da Chen - Ostia", row(list, 0, R.id.nameIt));
        assertEquals(R.mipmap.branch, shadowOf(((ImageView) child(list, 0).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        child(list, 0).findViewById(R.id.button).performClick();
        // The branch's widno, 2, becomes the invoice client's.
        assertEquals("2", detail.invoice_client.getWidno());
    }

    @Test
    public void placingTheOrderMakesItFromTheCartAndEmptiesIt() throws Exception {
        // 95.16 + 35.00 = 130.16 for the two seeded lines.
        ShopCarFragmentTest.putTwoLines();
        ShopCarDetailActivity detail = openDetail(0);
        assertEquals(label(R.string.total, "€ 130.16"), detail.lbl_total.getText().toString());
        picker(detail, R.id.selectInvoice);
        child(SelectShopCarAddress.listView, 0).findViewById(R.id.button).performClick();
        picker(detail, R.id.selectDelivery);
        // The invoice address comes from row 0 and the delivery address from row 1, whose widno 1
        // is stored as dClientID.
        child(SelectShopCarAddress.listView, 1).findViewById(R.id.button).performClick();
        detail.findViewById(R.id.fapiao).performClick();
        detail.remark.setText("Consegna al mattino");
        // btn_comferma first asks isMakeOrder; confirming places the order and finishes the
        // screen.
        detail.findViewById(R.id.btn_comferma).performClick();
        assertEquals(app.getString(R.string.isMakeOrder), latestMessage());
        confirm();
        TestServer.waitFor(detail::isFinishing);
        // The order counter of salesman S101 moves to 1.
        TestServer.waitFor(() -> count("SELECT OrderCount FROM salesmen WHERE SalesmanID = 'S101'") == 1);
        // With fapiao the amount 130.16 is split at 22%: 130.16 / 1.22 = 106.69 before tax and
        // 23.47 of tax, stored with doc type 发票, the remark and status delivery.
        assertEquals(1, count("SELECT COUNT(*) FROM orders WHERE Token NOT LIKE 'tok%' AND RegID = 'VE100001'"
                + " AND ClientID = 'C1001' AND iClientID = 'C1001' AND dClientID = '1' AND DocType = '发票'"
                + " AND D_Note = 'Consegna al mattino' AND ROUND(Amount, 2) = 130.16 AND ROUND(TaxAmount, 2) = 106.69"
                + " AND ROUND(Tax, 2) = 23.47 AND Status = 'delivery'"));
        // The new order holds the cart's two lines, and afterwards both the cart table and the
        // cart tab are empty.
        assertEquals(2, count("SELECT COUNT(*) FROM order_lines WHERE Token NOT LIKE 'tok%'"));
        assertEquals(0, count("SELECT COUNT(*) FROM cart"));
        ShopCarFragment cart = ShopCarFragment.fragment;
        assertEquals(0, cart.listView.getAdapter().getCount());
        assertEquals(app.getString(R.string.noList), text(cart.getView(), R.id.submit));

        // Opening the order tab on delivery orders of type 订货单 lists DH000005 above DH000001.
        OrderFragment.type = "delivery";
        OrderFragment.selectType = "订货单";
        OrderFragment.fragment = null;
        MenuActivity.mTabWidget.getChildAt(3).performClick();
        TestServer.waitFor(() -> OrderFragment.fragment != null && OrderFragment.fragment.adapter1 != null);
        assertEquals("DH000005", row(OrderFragment.listView1, 0, R.id.xsdhdid));
        assertEquals("DH000001", row(OrderFragment.listView1, 1, R.id.xsdhdid));
    }

    @Test
    public void theTestSupplierAndAMissingInvoiceAddressAreRefused() throws Exception {
        // Supplier position 2, SuDingTong1, is refused with the testAccount toast.
        put("SuDingTong1", "", "S0004", 6, null, 0);
        openDetail(2).findViewById(R.id.btn_comferma).performClick();
        assertEquals(app.getString(R.string.testAccount), ShadowToast.getTextOfLatestToast());

        put("VE100001", "C1001", "P0001", 12, null, 0);
        // A cart for VE100001 with no invoice address chosen is refused with PromptInvoiceClient,
        // and neither attempt stores an order.
        openDetail(0).findViewById(R.id.btn_comferma).performClick();
        assertEquals(app.getString(R.string.PromptInvoiceClient), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM orders WHERE Token NOT LIKE 'tok%'"));
    }
}
