/*
 * Handles a tap on a row of the cart's address list. It reads the tapped client record from the
 * list held by the static SelectShopCarAddress.activity. A main address only gets a tip dialog,
 * while any other address opens MultiAddressDetailActivity in edit mode with the record and both
 * ids.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.myinfo.MultiAddressDetailActivity;
import com.veldalin.pordine.shopcar.SelectShopCarAddress;
import com.veldalin.pordine.util.CommonUtils;

public class ShopCarAddressOnItemClick implements AdapterView.OnItemClickListener {
    private Context mContext;
    private String supplierID, clientID;

    public ShopCarAddressOnItemClick(Context context, String clientID, String supplierID) {
        this.mContext = context;
        this.supplierID = supplierID;
        this.clientID = clientID;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes SelectShopCarAddress.activity.dataList directly, so that
        // activity must still be set and its list must match the adapter's row order.
        ClientBean client = SelectShopCarAddress.activity.dataList.get(position);

        // getType() must not return null here, or equals throws. Records of type "main" cannot be
        // opened for editing from this list.
        if (client.getType().equals("main")) {
            CommonUtils.TipsDialog1(mContext, mContext.getResources().getString(R.string.mainAddress), null);
        } else {
            Intent intentMulti = new Intent(mContext, MultiAddressDetailActivity.class);
            intentMulti.putExtra("client", client);
            intentMulti.putExtra("status", "edit");
            intentMulti.putExtra("clientID", clientID);
            intentMulti.putExtra("supplierID", supplierID);
            mContext.startActivity(intentMulti);
        }


    }
}
