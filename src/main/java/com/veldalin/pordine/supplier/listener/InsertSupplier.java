/*
 * Opens InsertSupplierActivity on click and passes the type given at construction as the "type"
 * extra, so the opened screen can read it.
 */
package com.veldalin.pordine.supplier.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.supplier.InsertSupplierActivity;

public class InsertSupplier implements View.OnClickListener{

	private Context mContext;
	private int type;
	
	public InsertSupplier(Context context,int type){
		this.mContext = context;
		this.type = type;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(mContext, InsertSupplierActivity.class);
		intent.putExtra("type", type);
		mContext.startActivity(intent);

	}

}
