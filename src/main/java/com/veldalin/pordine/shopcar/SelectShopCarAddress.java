/*
 * Activity that lists addresses for the client and supplier passed in the launching Intent, with a
 * swipe-out delete item on each row and pull-to-refresh. getAddress shows the refresh spinner,
 * then sends one of two OApi requests depending on whether clientID is empty. On success it
 * replaces dataList and installs a fresh adapter. listView, adapter, activity and isRefresh are
 * public static, so the row-click, delete and add listeners and other screens reach this instance
 * through them. Setting isRefresh to true before this screen resumes makes onResume reload the
 * list once.
 */
package com.veldalin.pordine.shopcar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ShopCarAddressAdapter;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.impl.IClientListCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.myinfo.listener.InsertMultiOnClick;
import com.veldalin.pordine.shopcar.listener.DeleteShopCarAddress;
import com.veldalin.pordine.shopcar.listener.ShopCarAddressOnItemClick;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuCreator;
import com.veldalin.pordine.swipemenulistview.SwipeMenuItem;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.VerticalSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 选择购物车送货地址
 * 
 * 
 */
public class SelectShopCarAddress extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
	private String clientID;
	private String supplierID;
	public String type;
	// listView
	public static SwipeMenuListView listView;
	public ArrayList<ClientBean> dataList;
	// 适配器
	public static ShopCarAddressAdapter adapter;
	public VerticalSwipeRefreshLayout mSwipeLayout;
	public static boolean isRefresh = false;
	public static SelectShopCarAddress activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcar_detail_address_activity);
		// getAddress calls clientID.equals, so the Intent has to carry a clientID extra, even an
		// empty one.
		type = this.getIntent().getStringExtra("type");
		supplierID = this.getIntent().getStringExtra("supplierID");
		clientID = this.getIntent().getStringExtra("clientID");
		// Assigned before initView because TitleTabBar and the list listeners are handed the
		// static activity, not this.
		activity = this;
		initView();
	}

	private void initView() {
		TitleTabBar();
		listView = (SwipeMenuListView) findViewById(R.id.listView1);
		// 新建滑动菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 创建删除菜单
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// 设置背景
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setTitle(R.string.delete);
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				// 设置宽度
				deleteItem.setWidth(180);
				// 添加到菜单项
				menu.addMenuItem(deleteItem);
			}


		};
		// set creator
		listView.setMenuCreator(creator);
		mSwipeLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipeLayout);
		mSwipeLayout.setOnRefreshListener(this);
		// The spinner alternates between these two colours while a load is running.
		mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		System.out.println("clientID:" + clientID + "-------supplierID:" + supplierID);
		// Loads the list right away; the listeners below are attached afterwards, but clicks
		// cannot arrive before onCreate returns.
		getAddress();

		listView.setOnItemClickListener(new ShopCarAddressOnItemClick(activity, clientID, supplierID));
		// The delete handler also gets the swipe layout and both ids, presumably so it can show
		// progress and reload after deleting.
		listView.setOnMenuItemClickListener(new DeleteShopCarAddress(activity, mSwipeLayout, clientID, supplierID));

	}

	private void TitleTabBar() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.multi);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(this));
		// ----------------------------------------
		ImageView button5 = (ImageView) findViewById(R.id.button5);
		button5.setImageDrawable(getResources().getDrawable(R.mipmap.add));
		button5.setVisibility(View.VISIBLE);
		System.out.println("clientID:" + clientID + "------supplierID:" + supplierID);
		button5.setOnClickListener(new InsertMultiOnClick(activity, clientID, supplierID));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when another component has set the flag, then clears it so the next resume
		// does not fetch again.
		if (isRefresh) {
			getAddress();
			isRefresh = false;
		}

	}

	@Override
	public void onRefresh() {// 刷新
		// Guards against reentry; the flag is cleared as soon as getAddress returns, so it is only
		// true while the request is being issued.
		if (!isRefresh) {
			isRefresh = true;
			getAddress();
			isRefresh = false;
		}

	}

	// 获得网络数据
	private void getAddress() {
		// 加载数据
		mSwipeLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(true);
			}
		});
		// An empty clientID selects getAddressHttp, and any other value selects
		// getClientAddressHttp; both get the same arguments.
		if (clientID.equals("")) {
			OApi.getAddressHttp(this, supplierID, clientID, new IClientListCallBack() {
				public void onSuccess(ArrayList<ClientBean> data) {
					// Stops the spinner, then builds a new adapter over the returned list instead
					// of updating the old one, and the static adapter field points at it.
					mSwipeLayout.setRefreshing(false);
					dataList = data;
					adapter = new ShopCarAddressAdapter(activity, 0, dataList, type);
					listView.setAdapter(adapter);
				}

			});
		} else {
			OApi.getClientAddressHttp(this, supplierID, clientID, new IClientListCallBack() {
				public void onSuccess(ArrayList<ClientBean> data) {
					mSwipeLayout.setRefreshing(false);
					dataList = data;
					adapter = new ShopCarAddressAdapter(activity, 0, dataList, type);
					listView.setAdapter(adapter);
				}
			});
		}

	}

}
