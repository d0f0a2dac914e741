/*
 * Passes a submitted search query to the callback, and ignores typing changes.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.SearchView;

import com.veldalin.pordine.impl.IStringCallBack;

public class ProductSearchInfo implements SearchView.OnQueryTextListener {
    private Context mContext;
	private SwipeRefreshLayout mSwipeLayout;
	private IStringCallBack callBack;

    public ProductSearchInfo(Context context, SwipeRefreshLayout swipeLayout, IStringCallBack callback){
        mContext = context;
		mSwipeLayout = swipeLayout;
		callBack = callback;
    }
    @Override
    public boolean onQueryTextSubmit(String newText) {
		System.out.println(newText);
        callBack.onSuccess(newText);
        // Returning false lets SearchView also run its default handling for the submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes are not handled, so the query goes to the callback only on submit.
        return false;
    }
}
