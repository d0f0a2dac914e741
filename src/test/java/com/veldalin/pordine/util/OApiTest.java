package com.veldalin.pordine.util;

import com.veldalin.pordine.TestServer;
import com.veldalin.pordine.bean.ClientBean;

import org.json.JSONObject;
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
    private final String[] answer = new String[1];

    @Before
    public void server() throws Exception {
        TestServer.restart();
    }

    private JSONObject login(String pass) throws Exception {
        answer[0] = null;
        OApi.loginHttp(RuntimeEnvironment.getApplication(), "+393331234567", pass, result -> answer[0] = result);
        TestServer.waitFor(() -> answer[0] != null);
        return new JSONObject(answer[0]);
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JSONObject ok = login("123456");
        assertEquals("success", ok.getString("type"));
        assertEquals("1001", ok.getString("msg"));
        assertEquals(0, ok.getJSONArray("topics").length());
        assertEquals("noUser", login("654321").getString("msg"));
    }

    @Test
    public void multiAddressListsTheClientsExtraAddresses() throws Exception {
        MainControll.userID = "1001";
        final ArrayList<ArrayList<ClientBean>> lists = new ArrayList<>();
        OApi.getMultiAddressHttp(RuntimeEnvironment.getApplication(), "VE100001", "C1001", lists::add);
        TestServer.waitFor(() -> !lists.isEmpty());
        assertEquals(1, lists.get(0).size());
        assertEquals("Bazar Da Chen - Magazzino", lists.get(0).get(0).getWnameIt());
        assertEquals("1", lists.get(0).get(0).getWidno());
    }
}
