package com.veldalin.pordine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.supplier.SupplierFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's phone login with the seeded account opens the menu and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    @Test
    public void loginOpensTheMenuAndEveryTab() throws Exception {
        TelLoginActivity login = Robolectric.buildActivity(TelLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("3331234567");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        TestServer.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        TestServer.waitFor(() -> SupplierFragment.listView.getAdapter() != null
                && SupplierFragment.listView.getAdapter().getCount() == 3);
        assertEquals("VE100001", SupplierFragment.dataList.get(0).getSupplierID());
        String[] tabs = {"ProductFragment", "ShopCarFragment", "OrderFragment", "MyInfoFragment"};
        for (int tab = 1; tab < 5; tab++) {
            menu.mTabWidget.getChildAt(tab).performClick();
            TestServer.waitFor(() -> true);
            Fragment shown = menu.getSupportFragmentManager().findFragmentById(R.id.center_layout);
            assertEquals(tabs[tab - 1], shown.getClass().getSimpleName());
            assertTrue(shown.isVisible());
        }
    }
}
