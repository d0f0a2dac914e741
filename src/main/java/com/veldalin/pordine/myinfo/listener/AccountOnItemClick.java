/*
 * Handles item clicks in an adapter view by keeping the given context; its click handler has an
 * empty body and does nothing.
 */
package com.veldalin.pordine.myinfo.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public class AccountOnItemClick implements AdapterView.OnItemClickListener {
	private Context mContext;
	public AccountOnItemClick(Context context) {
		mContext = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
