/*
 * Opens the SelectShopCarAddress screen for the given client and supplier, passing type, clientID
 * and supplierID as intent extras. The values are fixed when the listener is built, so later
 * changes on the calling screen do not reach it.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.shopcar.SelectShopCarAddress;

/**
 * 选择地址处理
 */
public class SelectAddressOnClick implements View.OnClickListener{

    private Context mContext;
    private String type;
    private String supplierID;
    private String clientID;

    public SelectAddressOnClick(Context context,String type,String clientID,String supplierID){
        this.mContext=context;
        this.type=type;
        this.clientID=clientID;
        this.supplierID=supplierID;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(mContext,SelectShopCarAddress.class);
        intent.putExtra("type",type);
        intent.putExtra("clientID",clientID);
        intent.putExtra("supplierID",supplierID);
        mContext.startActivity(intent);
    }
}
