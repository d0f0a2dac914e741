package com.veldalin.pordine.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView, with the layout's numColumns, that can be pulled at both ends.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.numColumns });
		gridView.setNumColumns(a.getInt(0, 1));
		a.recycle();
		return gridView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
}
