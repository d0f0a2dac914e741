/*
 * Handles a pull on the order screen's refresh layout. Type "s1" reloads orders for the tab key
 * currently in OrderFragment.type through OApi.getOrderHttp; any other type reloads sales through
 * OApi.getSalesHttp. On success it stops the spinner, replaces the static list in OrderFragment
 * and attaches a new adapter to the matching static list view. OrderFragmentOnItemClick later
 * indexes that same list.
 */
package com.veldalin.pordine.order.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.veldalin.pordine.adapter.OrderListAdapter;
import com.veldalin.pordine.adapter.SalesListAdapter;
import com.veldalin.pordine.bean.OrderBean;
import com.veldalin.pordine.impl.IOrderListCallBack;
import com.veldalin.pordine.order.OrderFragment;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class SwipeRefresh implements SwipeRefreshLayout.OnRefreshListener {
	
	private Context mContext;
	private SwipeRefreshLayout mSwipeLayout;
	private String type;
	
	public SwipeRefresh(Context context,SwipeRefreshLayout mSwipeLayout,String type){
		this.mContext = context;
		this.mSwipeLayout=mSwipeLayout;
		this.type = type;
	}

	@Override
	public void onRefresh() {
		// A refresh starts only while OrderFragment.isRefresh is false when the pull happens.
		Boolean isRefresh=OrderFragment.isRefresh;
		if(!isRefresh){
			isRefresh=true;
			if(type.equals("s1")){
				// Posting queues setRefreshing on the layout's UI message queue, so the spinner is
				// shown after the current gesture handling finishes.
				mSwipeLayout.post(new Runnable(){
		            @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
		        });
			    // OrderFragment.type is set by TabSelectOnclick, so a pull reloads whichever tab
			    // is selected.
			    OApi.getOrderHttp(mContext, OrderFragment.type, new IOrderListCallBack() {
				
				@Override
				public void onSuccess(ArrayList<OrderBean> list) {
					
					// The spinner is stopped only from onSuccess.
					mSwipeLayout.setRefreshing(false);
					OrderFragment.list1=list;
				    // A fresh adapter is built over the new list rather than refreshing the old
				    // one, so clicks and rows stay in step.
				    OrderFragment.fragment.adapter1=new OrderListAdapter(mContext, 0,OrderFragment.list1);
				    OrderFragment.listView1.setAdapter(OrderFragment.fragment.adapter1);
				}
			});
		}else{
			mSwipeLayout.post(new Runnable(){
	            @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
	        });
			OApi.getSalesHttp(mContext, new IOrderListCallBack() {
				
				@Override
				public void onSuccess(ArrayList<OrderBean> list) {
					mSwipeLayout.setRefreshing(false);
		            OrderFragment.list2=list;
		            OrderFragment.fragment.adapter2=new SalesListAdapter(mContext, 0,OrderFragment.list2);
				    OrderFragment.listView2.setAdapter(OrderFragment.fragment.adapter2);
				}
			});
		}
		isRefresh=false;
	}
		
	}

}
