package com.veldalin.pordine.order.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh is enabled only while the list sits at its very top. This stops a swipe down
 * mid-list from triggering a reload.
 */
public class OrderFragmentScroll implements AbsListView.OnScrollListener {
	
	ListView listView1;
	SwipeRefreshLayout mSwipeLayout1;
	
	
	public OrderFragmentScroll(ListView listView1, SwipeRefreshLayout mSwipeLayout1){
		this.listView1=listView1;
		this.mSwipeLayout1=mSwipeLayout1;		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
				
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean flag1=false;
		// A missing or empty list keeps refresh disabled.
		if(listView1 == null || listView1.getChildCount() <= 0){
            flag1=false;
        }else{
            // listview处于页面第一位，且第一个item完全显示
            boolean firstItemVisible = listView1.getFirstVisiblePosition() == 0;
            // Child 0 is the first visible row. A top of 0 means it is fully shown, not partly
            // scrolled off.
            boolean topOfFirstItemVisible = listView1.getChildAt(0).getTop() == 0;
            flag1=firstItemVisible && topOfFirstItemVisible;
        }
		mSwipeLayout1.setEnabled(flag1);
	}

}
