/*
 * Drives the first screens under Robolectric against the stub server: the phone login screen's
 * country picker, a login that stores the account and starts the menu, and the menu's tab bar. The
 * menu activity is built from the very intent the login started, so the test follows the real
 * hand-off. TestServer.waitFor pumps the main looper wherever a server answer or a fragment
 * transaction must land before the next check.
 */
package com.veldalin.pordine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.supplier.SupplierFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's phone login with the seeded account, its country from the picker, opens
 * the menu and its five tabs; back returns to the first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test starts from a fresh copy of the seed data.
     */
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    @Test
    public void loginOpensTheMenuAndEveryTab() throws Exception {
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class).setup().get();
        // Index 2 must update both the country label and the phone prefix; index 1 then picks the
        // country whose +39 prefix shows in the stored user name below.
        pick(login, 2);
        assertEquals(login.getString(R.string.china), ((TextView) login.findViewById(R.id.selectCountry)).getText());
        assertEquals("+86", ((TextView) login.findViewById(R.id.phone)).getText().toString());
        pick(login, 1);
        ((EditText) login.findViewById(R.id.username)).setText("3331234567");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes only after the server accepts the account, so waiting on
        // isFinishing waits for that answer.
        TestServer.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The stored user name is the picked prefix joined to the typed number.
        assertEquals("+393331234567", sp.getString("userName", ""));
        assertEquals("123456", sp.getString("passWord", ""));
        assertEquals("1001", sp.getString("userID", ""));

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        // The supplier tab is shown first and fills the static list from the seed, which holds
        // three suppliers for this account.
        TestServer.waitFor(() -> SupplierFragment.listView.getAdapter() != null
                && SupplierFragment.listView.getAdapter().getCount() == 3);
        assertEquals("VE100001", SupplierFragment.dataList.get(0).getSupplierID());
        String[] tabs = {"ProductFragment", "ShopCarFragment", "OrderFragment", "MyInfoFragment"};
        // Tab 0 is already the supplier list, so only tabs 1 to 4 are clicked, and tabs[tab - 1]
        // names the fragment each should show.
        for (int tab = 1; tab < 5; tab++) {
            menu.mTabWidget.getChildAt(tab).performClick();
            // A condition that is already true still idles the looper once, which commits the
            // fragment transaction the click posted.
            TestServer.waitFor(() -> true);
            Fragment shown = menu.getSupportFragmentManager().findFragmentById(R.id.center_layout);
            assertEquals(tabs[tab - 1], shown.getClass().getSimpleName());
            assertTrue(shown.isVisible());
        }
        // Back from the last tab must return to the supplier tab: each fragment is visible exactly
        // when it is the SupplierFragment.
        menu.onBackPressed();
        TestServer.waitFor(() -> true);
        for (Fragment shown : menu.getSupportFragmentManager().getFragments()) {
            assertEquals(shown instanceof SupplierFragment, shown.isVisible());
        }
    }

    /** Picks country (0 Spain to 4 Greece) from the login's country list. */
    private static void pick(TelLoginActivity login, int country) {
        login.findViewById(R.id.selectCountry).performClick();
        // The picker is the latest dialog; its rows sit in the first child of its content view,
        // one place after the index given, since position 0 there is not a country.
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(country + 1).performClick();
    }
}
