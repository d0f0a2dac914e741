/*
 * Click handler that opens SearchProductActivity from the stored context. The clicked view is
 * ignored, so one instance can serve any number of views.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.product.SearchProductActivity;

public class SearchFilterProductOnClick implements View.OnClickListener{
	private Context mContext;
	
	public SearchFilterProductOnClick(Context context){
		mContext = context;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext,SearchProductActivity.class);
		mContext.startActivity(intent);
	}

}
