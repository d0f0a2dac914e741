/*
 * Click handler that opens SearchProductListActivity for one product type. It passes the type
 * code, the display name and an empty "filter" extra, after clearing focus from the search box of
 * the static ProductFragment instance.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.product.ProductFragment;
import com.veldalin.pordine.product.SearchProductListActivity;

public class TypeFilterOnClick implements View.OnClickListener {

	private Context mContext;
	private String type;
	private String typeName;
	
	public TypeFilterOnClick(Context context, String type, String name){
		mContext = context;
		this.type = type;
		this.typeName = name;
	}
	@Override
	public void onClick(View v) {
		ProductFragment.fragment.et_search.clearFocus();
		Intent intent = new Intent(mContext,SearchProductListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("typeName", typeName);
		intent.putExtra("filter","");
		mContext.startActivity(intent);
	}

}
