/*
 * Closes the color bottom sheet it was built with when its confirm button is tapped.
 */
package com.veldalin.pordine.product.listener;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;

import java.util.ArrayList;

public class ColorComfermaButtonOnClick implements View.OnClickListener {
	private Context mContext;
	private ProductsBean product;
	private Dialog bottomDialog;
	private SwipeRefreshLayout mSwipeLayout;
	public ColorComfermaButtonOnClick(Context context, ProductsBean product, Dialog dialog, SwipeRefreshLayout swipeLayout) {
		mContext = context;
		this.product = product;
		bottomDialog = dialog;
		mSwipeLayout = swipeLayout;
	}

	@Override
	public void onClick(View view) {
		ArrayList<ProductColorBean> list = ColorOnClick.list;
		int sum = 0;
		// The dialog is dismissed on every tap, with no check on the color list or the quantities.
		bottomDialog.dismiss();
		int remaining = product.getQuantity()-sum;
	}
}
