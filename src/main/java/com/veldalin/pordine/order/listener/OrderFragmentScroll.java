/*
 * Turns pull-to-refresh on only while the list is scrolled to its very top, so a downward drag
 * anywhere lower scrolls the list instead of starting a refresh.
 */
package com.veldalin.pordine.order.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

public class OrderFragmentScroll implements AbsListView.OnScrollListener {
	
	ListView listView;
	SwipeRefreshLayout mSwipeLayout;
	
	
	public OrderFragmentScroll(ListView listView, SwipeRefreshLayout mSwipeLayout){
		this.listView=listView;
		this.mSwipeLayout=mSwipeLayout;		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
				
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean enabled=false;
		// A missing list or one with no child views keeps refresh disabled.
		if(listView == null || listView.getChildCount() <= 0){
            enabled=false;
        }else{
            // listview处于页面第一位，且第一个item完全显示
            boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
            // getChildAt(0) is the first visible child view; a top of 0 means that row is not
            // partly scrolled off.
            boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
            enabled=firstItemVisible && topOfFirstItemVisible;
        }
		mSwipeLayout.setEnabled(enabled);
	}

}
