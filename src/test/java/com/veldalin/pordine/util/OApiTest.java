/*
 * Calls OApi's multi-address request under Robolectric the way the screens do, against a test
 * server restarted before each test, and checks the single address list it hands back.
 */
package com.veldalin.pordine.util;

import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.ClientBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** OApi through OkHttpEngine against stubs/server, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class OApiTest {
    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    @Test
    public void multiAddressListsTheClientsExtraAddresses() throws Exception {
        MainControll.userID = "1001";
        final ArrayList<ArrayList<ClientBean>> lists = new ArrayList<>();
        OApi.getMultiAddressHttp(RuntimeEnvironment.getApplication(), "VE100001", "C1001", lists::add);
        // The list arrives through the callback, possibly later, so the test waits until lists
        // holds one before the asserts read index 0.
        TestServer.waitFor(() -> !lists.isEmpty());
        assertEquals(1, lists.get(0).size());
        assertEquals("Bazar Da Chen - Magazzino", lists.get(0).get(0).getWnameIt());
        assertEquals("1", lists.get(0).get(0).getWidno());
    }
}
