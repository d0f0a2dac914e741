/*
 * Click handler that opens ShopCarActivity from the stored context, ignoring which view was
 * clicked, so one instance can serve several buttons.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.product.ShopCarActivity;

public class ShopCarOnClick implements View.OnClickListener{
	private Context mContext;
	
	public ShopCarOnClick(Context context){
		mContext = context;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext,ShopCarActivity.class);
		mContext.startActivity(intent);
	}

}
