/*
 * Robolectric tests that open the menu's tab at index 4 and tap one of its rows. Each test then
 * builds the activity started by that tap and checks it against TestServer, through toasts,
 * dialogs and list rows on screen and through SQL run on the server's tables. start() restarts the
 * server before every test, and open() supplies the intent each test begins from. The password and
 * language tests also read the "userInfo" preferences, but only after prefs() has been given the
 * screen under test as its context.
 */
package com.veldalin.pordine.myinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.product.HtmlActivity;
import com.veldalin.pordine.product.SearchProductListActivity;
import com.veldalin.pordine.supplier.InsertSupplierActivity;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.util.OApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.veldalin.pordine.TestServer.text;
import static com.veldalin.pordine.supplier.SupplierTest.dialog;
import static com.veldalin.pordine.supplier.SupplierTest.ok;
import static com.veldalin.pordine.TestServer.server;
import static com.veldalin.pordine.supplier.SupplierTest.startMenu;
import static com.veldalin.pordine.supplier.SupplierTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-info tab's rows: password, my suppliers, language and about, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * Holds the "userInfo" preferences; it stays null until a test calls prefs().
     */
    private SharedPreferences sp;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test starts from the state TestServer.restart() sets up
        // rather than from changes left by an earlier test.
        TestServer.restart();
    }

    /** Opens the my-info tab of a signed-in menu (supplier regID current), taps the row and returns the screen it starts. */
    static Intent open(String regID, int row) throws Exception {
        // The menu is always started for VE100001; only the sign-in that follows uses regID.
        MenuActivity menu = startMenu("VE100001").get();
        TestServer.signIn(regID);
        // Index 4 of the tab widget selects the tab whose rows are tapped below.
        menu.mTabWidget.getChildAt(4).performClick();
        // The condition is true from the start, so this call only gives TestServer.waitFor its
        // turn before the row is tapped.
        TestServer.waitFor(() -> true);
        menu.findViewById(row).performClick();
        // The intent recorded for the row's click is returned unstarted; each caller passes it to
        // Robolectric.buildActivity to create the real screen.
        return shadowOf(menu).getNextStartedActivity();
    }

    private void prefs(Context context) {
        // Reads the same preference file the app keeps login and language data in, so the test can
        // check what the screen under test wrote.
        sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void changePasswordChecksThenLogsInAgainWithTheNewOne() throws Exception {
        // The update-password row starts UpdatePassActivity, which is built from that intent and
        // set up.
        UpdatePassActivity update = Robolectric.buildActivity(UpdatePassActivity.class,
                open("VE100001", R.id.linear_update)).setup().get();
        prefs(update);
        View finish = update.findViewById(R.id.finish);
        // Each row is {old, new, repeat} and matches the toast at the same index: an empty old
        // password gives writeOldPass, an empty new one gives writeNewPass, 654321 against 654320
        // gives DifferentPass, and a wrong old password 000000 gives oldPassError.
        String[][] cases = {{"", "654321", "654321"}, {"123456", "", ""}, {"123456", "654321", "654320"},
                {"000000", "654321", "654321"}};
        int[] toasts = {R.string.writeOldPass, R.string.writeNewPass, R.string.DifferentPass, R.string.oldPassError};
        for (int i = 0; i < cases.length; i++) {
            UpdatePassActivity.oldPass.setText(cases[i][0]);
            UpdatePassActivity.pass1.setText(cases[i][1]);
            UpdatePassActivity.pass2.setText(cases[i][2]);
            // The three text fields are static on UpdatePassActivity, so they are set before
            // toast() taps finish and returns the toast text.
            assertEquals(update.getString(toasts[i]), toast(finish));
        }
        // All four rejected submissions leave user 1001's stored password at 123456.
        assertEquals("123456", server("SELECT Pass FROM users WHERE UserID = 1001"));

        // Only the old password changes here; both new-password fields still hold 654321 from the
        // last case, so this submission passes every check.
        UpdatePassActivity.oldPass.setText("123456");
        finish.performClick();
        ok(dialog(update, R.string.updateSuccess));
        // Once the success dialog is confirmed, the saved credentials are read back as empty
        // strings, not null, so the keys are overwritten rather than removed.
        assertEquals("", sp.getString("userName", null));
        assertEquals("", sp.getString("passWord", null));
        assertTrue(update.isFinishing());
        Intent next = shadowOf(update).getNextStartedActivity();
        // Logging in with the phone number and 654321 only reaches MenuActivity if the server now
        // stores the new password.
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("3331234567");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        login.findViewById(R.id.login).performClick();
        TestServer.waitFor(() -> login.isFinishing());
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mySuppliersAddAndReorder() throws Exception {
        // The change-supplier row starts MySupplierActivity, whose list loads from the server and
        // is waited on below.
        MySupplierActivity mine = Robolectric.buildActivity(MySupplierActivity.class,
                open("VE100001", R.id.linear_changeSupplier)).setup().get();
        ListView list = mine.findViewById(R.id.listView1);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("Bazar Milano Ingrosso", text(list.getChildAt(1), R.id.supplier));

        mine.findViewById(R.id.button5).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        // The add button passes type 1 to InsertSupplierActivity; the default 0 in getIntExtra
        // would show that the extra is missing.
        assertEquals(1, next.getIntExtra("type", 0));
        InsertSupplierActivity insert = Robolectric.buildActivity(InsertSupplierActivity.class, next).setup().get();
        InsertSupplierActivity.token.setText("700301");
        InsertSupplierActivity.pass.setText("4321");
        insert.findViewById(R.id.addButton).performClick();
        ok(dialog(insert, R.string.success));
        // After the bind with token 700301 the list grows to four rows, and the new supplier
        // VE100003 sits last, at position 3.
        TestServer.waitFor(() -> list.getCount() == 4);
        assertEquals("VE100003", ((SupplierBean) list.getItemAtPosition(3)).getSupplierID());

        // The flag is cleared first, so the wait below only passes once the reorder's request has
        // set it again.
        SupplierFragment.isRefresh = false;
        // Tapping the row at position 2 moves its supplier to the top of the list at once; the
        // server update follows.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertEquals("SuDingTong1", ((SupplierBean) list.getItemAtPosition(0)).getSupplierID());
        TestServer.waitFor(() -> SupplierFragment.isRefresh);
        // Ordered by Position, the first binding of user 1001 is now SuDingTong1, and VE100001 has
        // moved to Position 2.
        assertEquals("SuDingTong1", server("SELECT RegID FROM bindings WHERE UserID = 1001 ORDER BY Position"));
        assertEquals("VE100001", server("SELECT RegID FROM bindings WHERE UserID = 1001 AND Position = 2"));
    }

    @Test
    public void italianRestartsTheMenuInItalianWithItalianNames() throws Exception {
        // The language row starts LanguageAcivity; prefs() then reads what its choice stores.
        LanguageAcivity language = Robolectric.buildActivity(LanguageAcivity.class,
                open("VE100001", R.id.linear_lingua)).setup().get();
        prefs(language);
        // The running menu is kept so the test can check that choosing a language finishes it.
        MenuActivity old = (MenuActivity) MenuActivity.activity;
        ListView list = language.findViewById(R.id.listView1);
        assertEquals("Italiano", text(list.getChildAt(1), R.id.name));
        // Tapping Italiano stores both the code it_IT and the display name, and finishes both the
        // old menu and the language screen.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("it_IT", sp.getString("languageCode", null));
        assertEquals("Italiano", sp.getString("language", null));
        assertTrue(old.isFinishing());
        assertTrue(language.isFinishing());

        // The new menu is built from the intent the language screen started; its supplier title
        // and product data are then expected in Italian.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(language).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> SupplierFragment.listView.getAdapter() != null);
        assertEquals("Fornitori", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        // Tab 1 holds the product fragment; its view and category list are filled asynchronously,
        // hence the waits.
        menu.mTabWidget.getChildAt(1).performClick();
        TestServer.waitFor(() -> menu.mProductFragment.getView() != null);
        ListView categories = menu.mProductFragment.getView().findViewById(R.id.listView1);
        TestServer.waitFor(() -> categories.getCount() > 1);
        assertEquals("Casalinghi", ((CpflBean) categories.getItemAtPosition(1)).getName());
        // The new-product button starts SearchProductListActivity, whose first grid cell must show
        // the Italian product name.
        menu.mProductFragment.getView().findViewById(R.id.newproduct).performClick();
        SearchProductListActivity products = Robolectric.buildActivity(SearchProductListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> SearchProductListActivity.mGridView.getChildCount() > 0);
        assertEquals("Set 6 bicchieri", text(SearchProductListActivity.mGridView.getChildAt(0), R.id.nameIt));
    }

    @Test
    public void aboutShowsTheVersionAndOpensStoreAndCommunity() throws Exception {
        // The about row starts AboutActivity; its version text is checked only by its ending, so
        // any prefix before it is allowed.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open("VE100001", R.id.linear_about)).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().endsWith("S.Ordine 1.3"));
        ListView list = about.findViewById(R.id.listView1);
        // Row 0 starts an ACTION_VIEW intent on the market URI for the app's package; row 1 starts
        // HtmlActivity with OApi.server as its path extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.veldalin.pordine", store.getDataString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent community = shadowOf(about).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(OApi.server, community.getStringExtra("path"));
    }
}
