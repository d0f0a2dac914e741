/*
 * Drives the address list and detail screens under Robolectric against the stub server, restarted
 * before each test. open builds the list screen for a supplier and waits until it shows the
 * expected number of rows; row, tap and delete work on that list, and DetailForm fills and saves
 * the detail screen started from it. Results are checked both on screen and in the server's
 * addresses table through TestServer.server.
 */
package com.veldalin.pordine.myinfo;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.util.OApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.supplier.SupplierTest.dialog;
import static com.veldalin.pordine.supplier.SupplierTest.ok;
import static com.veldalin.pordine.TestServer.server;
import static com.veldalin.pordine.supplier.SupplierTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My addresses: the list, its taps, swipe delete, pull, adding, and saving a new or edited address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The order of these ids is the index order used by DetailForm.field and by the good, bad and
     * toast arrays below.
     */
    private static final int[] FIELDS = {R.id.name, R.id.city, R.id.address, R.id.zip, R.id.tel, R.id.piva, R.id.cf};
    /**
     * Kept so a test can pause and resume the list screen after saving a detail.
     */
    private ActivityController<MultiAddressActivity> controller;
    private MultiAddressActivity multi;
    private ListView list;

    @Before
    public void start() throws Exception {
        TestServer.restart();
    }

    private void open(String regID, int count) throws Exception {
        // MyInfoTest.open gives the intent for regID's address entry; the wait then holds until
        // the server's rows are in the list.
        controller = Robolectric.buildActivity(MultiAddressActivity.class, MyInfoTest.open(regID, R.id.linear_multi)).setup();
        multi = controller.get();
        list = multi.findViewById(R.id.listView1);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getCount() == count);
    }

    /** The row view of list position k, inside its swipe-menu row. */
    private View row(int k) {
        // Child 0 of a swipe-menu row is the content; child 1 is the menu that delete opens.
        return ((ViewGroup) list.getChildAt(k)).getChildAt(0);
    }

    /**
     * A string of n ones, such as "111" for 3, used for inputs that are too long.
     */
    private static String many(int n) {
        return new String(new char[n]).replace('\0', '1');
    }

    private void tap(int k) throws Exception {
        // Goes through the list's item click listener as a real tap would, and the wait runs what
        // it posts.
        list.performItemClick(list.getChildAt(k), k, list.getItemIdAtPosition(k));
        TestServer.waitFor(() -> true);
    }

    /** Swipes row k open to the left and taps its delete button. */
    private void delete(int k) throws Exception {
        View swipe = list.getChildAt(k);
        float y = swipe.getTop() + swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag starts at x = 300 and moves 20 px left in each of ten steps, ending at x = 100
        // after 110 ms: a 200 px swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300 - 20 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y, 0));
        // Lets the opening animation run out before the menu is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(k)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The first button in the opened menu is the delete button.
        menu.getChildAt(0).performClick();
    }

    private DetailForm form(Intent intent) {
        return new DetailForm(Robolectric.buildActivity(MultiAddressDetailActivity.class, intent).setup().get());
    }

    /** The detail screen and its seven fields. */
    private static class DetailForm {
        final MultiAddressDetailActivity activity;

        DetailForm(MultiAddressDetailActivity activity) {
            this.activity = activity;
        }

        EditText field(int i) {
            return activity.findViewById(FIELDS[i]);
        }

        void fill(String... values) {
            for (int i = 0; i < values.length; i++) {
                field(i).setText(values[i]);
            }
        }

        /**
         * Saving shows the success dialog, and its OK closes the detail screen.
         */
        void save() throws Exception {
            activity.findViewById(R.id.button6).performClick();
            ok(dialog(activity, R.string.success));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void clientAddressesTapsSwipeDeletePullAndAdd() throws Exception {
        open("VE100001", 2);
        // Row 0 is the main address: it has no arrow, and tapping it only shows the mainAddress
        // dialog.
        assertEquals("Bazar Da Chen", text(row(0), R.id.nameIt));
        assertEquals(View.GONE, row(0).findViewById(R.id.arrow).getVisibility());
        assertEquals("Bazar Da Chen - Magazzino", text(row(1), R.id.nameIt));
        assertEquals("Via Casilina 300", text(row(1), R.id.address));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.arrow).getVisibility());

        tap(0);
        ok(dialog(multi, R.string.mainAddress));
        assertNull(shadowOf(multi).getNextStartedActivity());
        tap(1);
        // Any other row opens the detail screen in edit mode with that address, here widno 1.
        Intent edit = shadowOf(multi).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("status"));
        assertEquals("1", ((ClientBean) edit.getSerializableExtra("client")).getWidno());

        // Deleting the main address is refused with the same dialog and the list keeps both rows.
        delete(0);
        ok(dialog(multi, R.string.mainAddress));
        assertEquals(2, list.getCount());
        delete(1);
        // Another row needs confirmation; after it the row leaves the list and the server.
        ok(dialog(multi, R.string.isDelete));
        TestServer.waitFor(() -> list.getCount() == 1);
        assertNull(server("SELECT id FROM addresses WHERE id = 1"));

        // An empty widno and status "new" make the server add a new address for client C1001.
        ClientBean client = new ClientBean();
        client.setWidno("");
        client.setWnameIt("Bazar Da Chen - Tivoli");
        OApi.saveMultiAddressHttp(multi, client, "new", "C1001", "VE100001", info -> { });
        TestServer.waitFor(() -> server("SELECT id FROM addresses WHERE NameIt = 'Bazar Da Chen - Tivoli'") != null);
        // The list answered before the first layout, so the posted spinner still turns and takes no drag:
        // the pull goes to the listener the screen registers.
        multi.onRefresh();
        // The refresh reloads the list from the server, now with the new address last.
        TestServer.waitFor(() -> list.getCount() == 2);
        assertEquals("Bazar Da Chen - Tivoli", text(row(1), R.id.nameIt));

        multi.findViewById(R.id.button5).performClick();
        // The add button starts the detail screen in new mode with the client and supplier of the
        // list.
        Intent add = shadowOf(multi).getNextStartedActivity();
        assertEquals("new", add.getStringExtra("status"));
        assertEquals("C1001", add.getStringExtra("clientID"));
        assertEquals("VE100001", add.getStringExtra("supplierID"));
    }

    @Test
    public void branchAddressesWithoutClientId() throws Exception {
        // A supplier with no client id lists its branch address, and that row carries an arrow.
        open("VE100002", 1);
        assertEquals("Bazar Da Chen - Ostia", text(row(0), R.id.nameIt));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.arrow).getVisibility());
    }

    @Test
    public void saveChecksEachFieldThenSavesNewAndEdited() throws Exception {
        open("VE100001", 2);
        multi.findViewById(R.id.button5).performClick();
        DetailForm add = form(shadowOf(multi).getNextStartedActivity());
        String[] good = {"Negozio Nuovo", "Roma", "Via Appia 1", "00100", "061234567", "01234567890", "NNVCF"};
        String[] bad = {"", many(81), many(81), "", many(25), "", many(25)};
        int[] toasts = {R.string.nameError, R.string.cityError, R.string.addressError, R.string.zipError,
                R.string.telError, R.string.pivaError, R.string.cfError};
        // Each round fills all good values and spoils one field, so only that field's check can
        // fail: round 1, for example, puts 81 ones in the city and must give cityError.
        for (int i = 0; i < FIELDS.length; i++) {
            add.fill(good);
            add.field(i).setText(bad[i]);
            assertEquals(add.activity.getString(toasts[i]), toast(add.activity.findViewById(R.id.button6)));
        }
        // No rejected form may reach the server.
        assertNull(server("SELECT id FROM addresses WHERE NameIt = 'Negozio Nuovo'"));
        add.fill(good);
        add.save();
        // Pausing and resuming the list screen reloads it, and the new address comes in as the
        // third row.
        controller.pause().resume();
        TestServer.waitFor(() -> list.getCount() == 3);
        assertEquals("Negozio Nuovo", text(row(2), R.id.nameIt));
        assertEquals("00100", server("SELECT Zip FROM addresses WHERE NameIt = 'Negozio Nuovo' AND ClientID = 'C1001'"));

        tap(1);
        // Tapping row 1 opens its address for edit, with field 2 holding the street.
        DetailForm edit = form(shadowOf(multi).getNextStartedActivity());
        assertEquals("Via Casilina 300", edit.field(2).getText().toString());
        edit.field(2).setText("Via Casilina 302");
        edit.save();
        controller.pause().resume();
        TestServer.waitFor(() -> text(row(1), R.id.address).equals("Via Casilina 302"));
        // The edit changes the existing address id 1 on the server rather than adding one.
        assertNotNull(server("SELECT id FROM addresses WHERE id = 1 AND Address = 'Via Casilina 302'"));
    }
}
