/*
 * Click listener that keeps the given context; its click handler has an empty body.
 */
package com.veldalin.pordine.myinfo.listener;

import android.content.Context;
import android.view.View;

public class QueryNewSupplier implements View.OnClickListener {
	 private Context mContext;

	public QueryNewSupplier(Context context) {
		mContext = context;
	}

	@Override
	public void onClick(View arg0) {
	}

}
