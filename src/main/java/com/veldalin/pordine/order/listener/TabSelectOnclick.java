package com.veldalin.pordine.order.listener;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;

import com.veldalin.pordine.bean.OrderBean;
import com.veldalin.pordine.impl.IOrderListCallBack;
import com.veldalin.pordine.order.OrderFragment;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * Reloads orders when a tab is picked. The tab position picks a key from types, and that key is
 * stored in the static OrderFragment.type, which SwipeRefresh also reads. A spinner is then shown,
 * orders for the key are fetched, and on success the spinner stops and the list goes to the
 * callback passed in.
 */
public class TabSelectOnclick implements TabLayout.OnTabSelectedListener {
	
	/**
	 * The order must match the tab order: position 0 is "delivery", 1 "allocate", 2 "finish"; a
	 * fourth tab would index past the array.
	 */
	private String[] types={"delivery","allocate","finish"};
	private IOrderListCallBack callBack;
	
	private Context mContext;
    private SwipeRefreshLayout mSwipeLayout;
    
    public TabSelectOnclick(Context context,SwipeRefreshLayout mSwipeLayout,IOrderListCallBack callBack){
    	this.mContext=context;
    	this.mSwipeLayout=mSwipeLayout;
    	this.callBack=callBack;
    }
	
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		System.out.println("Position:"+tab.getPosition());
	    // For example, selecting the second tab (position 1) sets the type to "allocate".
	    OrderFragment.type=types[tab.getPosition()];
	    mSwipeLayout.post(new Runnable(){
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
	    OApi.getOrderHttp(mContext, OrderFragment.type, new IOrderListCallBack() {
			
			@Override
			public void onSuccess(ArrayList<OrderBean> list) {
				mSwipeLayout.setRefreshing(false);
				callBack.onSuccess(list);
			}
		});	    
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		
	}

	/**
	 * Selecting the tab that is already selected does not reload.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		
	}

}
