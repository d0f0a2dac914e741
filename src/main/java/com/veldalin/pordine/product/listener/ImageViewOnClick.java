/*
 * Opens the product detail screen for a tapped product image. It sends the product's index, the
 * list size and the caller type, but not the list itself.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.product.ProductDetailActivity;

import java.util.ArrayList;

public class ImageViewOnClick implements View.OnClickListener{
	private Context mContext;
	/**
	 * The list this listener was made for; "count" is its size.
	 */
	public ArrayList<ProductsBean> list;
	private int position;
	private int type;
	public ImageViewOnClick(Context context,int position,ArrayList<ProductsBean> prolist,int type) {
		mContext = context;
		list =prolist;
		this.position=position;
		this.type=type;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(mContext, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("position", position);
		intent.putExtra("count", list.size());
		intent.putExtra("type",type);
		// The bundle is empty, so putExtras adds nothing to the extras set above.
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
