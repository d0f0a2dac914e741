/*
 * Hosts two lists switched by the check1 and check2 toggles: listView1 holds orders filtered by a
 * status tab, and listView2 holds sales documents. The chosen list and status live in the static
 * selectType and type fields, so a new instance of the fragment reopens on the same list and tab.
 * initView must run TitleTabBar first because the restore step reads check1 and check2. It then
 * wires the tabs, swipe layouts, scroll listeners and item-click listeners, and finally loads the
 * visible list. Each load shows the spinner, calls OApi and, in its callback, replaces the static
 * list and rebuilds that list's adapter.
 */
package com.veldalin.pordine.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.OrderListAdapter;
import com.veldalin.pordine.adapter.SalesListAdapter;
import com.veldalin.pordine.bean.OrderBean;
import com.veldalin.pordine.fragment.BaseFragment;
import com.veldalin.pordine.impl.IOrderListCallBack;
import com.veldalin.pordine.order.listener.OrderFragmentOnItemClick;
import com.veldalin.pordine.order.listener.OrderFragmentScroll;
import com.veldalin.pordine.order.listener.SwipeRefresh;
import com.veldalin.pordine.order.listener.TabSelectOnclick;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
	private static final String TAG = "OrderFragment";
	private TabLayout mTablayout;
	public static TextView mTitleTv;
	/**
	 * Static so the currently shown orders can be reached from other classes; each load swaps in a
	 * new list object rather than editing this one.
	 */
	public static ArrayList<OrderBean> list1 = new ArrayList<OrderBean>();
	public static ArrayList<OrderBean> list2 = new ArrayList<OrderBean>();
	public static ListView listView1;
	public static ListView listView2;
	public OrderListAdapter adapter1;
	public SalesListAdapter adapter2;
	public SwipeRefreshLayout mSwipeLayout1;
	public SwipeRefreshLayout mSwipeLayout2;
	public static CheckedTextView check1;
	public static CheckedTextView check2;
	public static boolean isRefresh  = false;
	public LinearLayout linear1;
	public LinearLayout linear2;
	/**
	 * Status filter sent to OApi.getOrderHttp; "delivery", "allocate" and "finish" map to tabs 0,
	 * 1 and 2.
	 */
	public static String type = "delivery";//默认
	/**
	 * Which list is shown: "订货单" picks listView1, and any other value ends up as "出货单" with
	 * listView2.
	 */
	public static String selectType = "订货单";
	/**
	 * Set to the latest instance in initView.
	 */
	public static OrderFragment fragment;
	public static ImageView b1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the root element are not resolved
		// against the container.
		View root = inflater.inflate(R.layout.order_fragment, null);
		return root;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	public void initView(View view) {
		TitleTabBar(view);
		fragment = this;

		mTablayout = (TabLayout) view.findViewById(R.id.tablayout);
		mTablayout.addTab(mTablayout.newTab().setText(getActivity().getResources().getString(R.string.NotShipped)));//未出货
		mTablayout.addTab(mTablayout.newTab().setText(getActivity().getResources().getString(R.string.allocate)));//已分配
		mTablayout.addTab(mTablayout.newTab().setText(getActivity().getResources().getString(R.string.shipped)));//已出货
		listView1 = (ListView)view.findViewById(R.id.listView1);
		listView2 = (ListView)view.findViewById(R.id.listView2);

		mSwipeLayout1 = (SwipeRefreshLayout)view.findViewById(R.id.mSwipeRefreshLayout);
		mSwipeLayout1.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		// Each swipe layout gets its own SwipeRefresh with a key, "s1" or "s2", that tells it
		// which list it refreshes.
		mSwipeLayout1.setOnRefreshListener(new SwipeRefresh(getActivity(),mSwipeLayout1,"s1"));
		// Installed before the restore step below, so selecting a tab there reaches this listener;
		// its callback rebuilds adapter1 from the list it is given.
		mTablayout.setOnTabSelectedListener(new TabSelectOnclick(getActivity(),mSwipeLayout1, new IOrderListCallBack() {

			@Override
			public void onSuccess(ArrayList<OrderBean> list) {
				list1 = list;
				adapter1 = new OrderListAdapter(getActivity(),0, list1);
				listView1.setAdapter(adapter1);

			}
		}));


		mSwipeLayout2 = (SwipeRefreshLayout)view.findViewById(R.id.mSwipeRefreshLayout1);
		mSwipeLayout2.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		mSwipeLayout2.setOnRefreshListener(new SwipeRefresh(getActivity(),mSwipeLayout2,"s2"));

		linear1 = (LinearLayout)view.findViewById(R.id.linear1);
		linear2 = (LinearLayout)view.findViewById(R.id.linear2);
		// Each scroll listener is paired with the swipe layout of the same list.
		listView1.setOnScrollListener(new OrderFragmentScroll(listView1,mSwipeLayout1));
		listView2.setOnScrollListener(new OrderFragmentScroll(listView2,mSwipeLayout2));

		// The key "list1" or "list2" tells the click listener which list the tapped row belongs
		// to.
		listView1.setOnItemClickListener(new OrderFragmentOnItemClick(getActivity(),"list1"));
		listView2.setOnItemClickListener(new OrderFragmentOnItemClick(getActivity(),"list2"));

		if (selectType.equals("订货单")) {
			check1.setChecked(true);
			check2.setChecked(false);
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.GONE);
			// A type other than the three known values selects no tab here, but getOrderList still
			// loads with that type.
			if (type.equals("delivery")) {
				mTablayout.getTabAt(0).select();
			}else if (type.equals("allocate")) {
				mTablayout.getTabAt(1).select();
			}else if (type.equals("finish")) {
				mTablayout.getTabAt(2).select();
			}
			getOrderList();
		} else {
			check2.setChecked(true);
			check1.setChecked(false);
			linear2.setVisibility(View.VISIBLE);
			linear1.setVisibility(View.GONE);
			// Normalises any value other than "订货单", so later checks see "出货单".
			selectType = "出货单";
			getSalesList();
		}



	}




	 private void TitleTabBar(View view){
		mTitleTv = (TextView)view.findViewById(R.id.title);
		mTitleTv.setVisibility(View.GONE);
		check1 = (CheckedTextView) view.findViewById(R.id.check1);
		check2 = (CheckedTextView) view.findViewById(R.id.check2);
		check1.setVisibility(View.VISIBLE);
		check2.setVisibility(View.VISIBLE);
		// The click handlers use linear1, linear2 and mTablayout, which initView assigns after
		// this method returns; all three are set by the time a user can tap.
		check1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				check1.setChecked(true);
				check2.setChecked(false);
				linear1.setVisibility(View.VISIBLE);
				linear2.setVisibility(View.GONE);
				selectType = "订货单";
				// Reselecting the stored status tab keeps the tab bar in step with the type that
				// getOrderList uses below.
				if (type.equals("delivery")) {
					 mTablayout.getTabAt(0).select();
				 }else if (type.equals("allocate")) {
					 mTablayout.getTabAt(1).select();
				 }else if (type.equals("finish")) {
					 mTablayout.getTabAt(2).select();
				 }
				getOrderList();
			}
		});
		
		check2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				check2.setChecked(true);
				check1.setChecked(false);
				linear2.setVisibility(View.VISIBLE);
				linear1.setVisibility(View.GONE);
				selectType = "出货单";
				getSalesList();
			}
		});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("error:", "ondestroy");
		
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	private void getOrderList() {
		System.out.println("type:" + type);
		// Posted so the spinner shows once the view has been laid out; the callback turns it off.
		mSwipeLayout1.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout1.setRefreshing(true);
			}
		});
 		// Only onSuccess is implemented, so the spinner is turned off only after a successful
 		// load.
 		OApi.getOrderHttp(getActivity(), type, new IOrderListCallBack() {
 			@Override
 			public void onSuccess(ArrayList<OrderBean> list) {
 				mSwipeLayout1.setRefreshing(false);
 				list1 = list;
 				adapter1 = new OrderListAdapter(getActivity(),0, list1);
 				listView1.setAdapter(adapter1);
			}
		});
	}
	
	private void getSalesList() {
		mSwipeLayout2.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout2.setRefreshing(true);
			}
		});
 		// Same flow as getOrderList but with no status filter; it fills list2 and listView2.
 		OApi.getSalesHttp(getActivity(), new IOrderListCallBack() {
 			@Override
 			public void onSuccess(ArrayList<OrderBean> list) {
 				mSwipeLayout2.setRefreshing(false);
 				list2 = list;
				adapter2 = new SalesListAdapter(getActivity(),0, list2);
				listView2.setAdapter(adapter2);
			}
		});
	}
   

	
}
