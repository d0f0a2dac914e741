package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.impl.IIntegerCallBack;

/**
 * A tap on a colour cell calls back with the cell's position.
 */
public class ColorGridViewOnItemClick implements AdapterView.OnItemClickListener {

	private Context mContext;
	private IIntegerCallBack callBack;

	public ColorGridViewOnItemClick(Context context, IIntegerCallBack callBack) {
		mContext = context;
		this.callBack = callBack;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		callBack.onSuccess(position);
	}
}
