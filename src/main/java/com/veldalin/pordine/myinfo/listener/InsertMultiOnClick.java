/*
 * Opens the address detail screen in "new" mode, forwarding the client and supplier IDs given at
 * construction.
 */
package com.veldalin.pordine.myinfo.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.myinfo.MultiAddressDetailActivity;

public class InsertMultiOnClick implements View.OnClickListener {
    private Context mContext;

    private String clientID;
    private String supplierID;
    
	
	public InsertMultiOnClick(Context context, String clientID, String supplierID) {
		mContext = context;
		this.supplierID = supplierID;
		this.clientID = clientID;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(mContext,MultiAddressDetailActivity.class);
		// Unlike the edit path in MultiOnItemClick, no "client" extra is attached here.
		intent.putExtra("status", "new");
		intent.putExtra("clientID", clientID);
		intent.putExtra("supplierID", supplierID);
		mContext.startActivity(intent);
	}
	

}
