/*
 * Lists the addresses for the client and supplier IDs held in MainControll, with a swipe-out
 * delete action per row, pull-to-refresh, a back button and an add button. getAddress loads the
 * list over OApi, choosing the endpoint by whether a client ID is set, and each result replaces
 * the static list and adapter. Loading runs on create, on each pull, and on resume when isRefresh
 * is set. The list, adapter, list view, flag and activity instance are public static fields, so
 * every instance shares them and other classes can reach them.
 */
package com.veldalin.pordine.myinfo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.MultiListAdapter;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.impl.IClientListCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.myinfo.listener.DeleteMultiAddress;
import com.veldalin.pordine.myinfo.listener.InsertMultiOnClick;
import com.veldalin.pordine.myinfo.listener.MultiOnItemClick;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuCreator;
import com.veldalin.pordine.swipemenulistview.SwipeMenuItem;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.VerticalSwipeRefreshLayout;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MultiAddressActivity extends AppCompatActivity
		implements SwipeRefreshLayout.OnRefreshListener {

	public static SwipeMenuListView listView;
	public static ArrayList<ClientBean> list;
	public static MultiListAdapter adapter;
	/**
	 * Inside this class the flag is always false again once onRefresh returns, so onResume reloads
	 * only after code outside this class has set it to true.
	 */
	public static boolean isRefresh = false;
	public static MultiAddressActivity activity;
	public VerticalSwipeRefreshLayout mSwipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_multi_fragment);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Stored before initView because the load callbacks build the adapter with activity as its
		// context.
		activity = this;
		initView();
	}

	public void initView() {
		TitleTabBar();

		listView = (SwipeMenuListView) findViewById(R.id.listView1);
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item title
				deleteItem.setTitle(R.string.delete);
				// set item title fontsize
				deleteItem.setTitleSize(16);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// set item width
				deleteItem.setWidth(180);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// The layout must be found before getAddress runs, since getAddress posts to it and its
		// callbacks stop its spinner.
		mSwipeLayout = (VerticalSwipeRefreshLayout) this.findViewById(R.id.swipeLayout);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		getAddress();

		// The IDs are read once here; if MainControll's values change later, these listeners keep
		// the old ones.
		listView.setOnItemClickListener(
				new MultiOnItemClick(MultiAddressActivity.this, MainControll.clientID, MainControll.supplierID));
		listView.setOnMenuItemClickListener(new DeleteMultiAddress(MultiAddressActivity.this, mSwipeLayout));

	}

	private void TitleTabBar() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.multi);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(MultiAddressActivity.this));

		ImageView button5 = (ImageView) findViewById(R.id.button5);
		button5.setImageDrawable(getResources().getDrawable(R.mipmap.add));
		button5.setVisibility(View.VISIBLE);
		button5.setOnClickListener(
				new InsertMultiOnClick(MultiAddressActivity.this, MainControll.clientID, MainControll.supplierID));
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared right after the load starts, so one request triggers one reload.
		if (isRefresh) {
			getAddress();
			isRefresh = false;
		}
	}

	@Override
	public void onRefresh() {
		if (!isRefresh) {
			isRefresh = true;
			getAddress();
			isRefresh = false;
		}

	}

	private void getAddress() {
		// Posted to the layout's message queue, so the spinner is switched on on the UI thread
		// after the current work finishes.
		mSwipeLayout.post(new Runnable() {

			@Override
			public void run() {
				mSwipeLayout.setRefreshing(true);
			}
		});
		// An empty client ID selects getAddressHttp, otherwise getClientAddressHttp; both take the
		// same IDs and have identical callbacks.
		if (MainControll.clientID.equals("")) {
			OApi.getAddressHttp(MultiAddressActivity.this, MainControll.supplierID, MainControll.clientID,
					new IClientListCallBack() {

						@Override
						public void onSuccess(ArrayList<ClientBean> list) {
							mSwipeLayout.setRefreshing(false);
							// A fresh adapter is built on each load instead of updating the old
							// one, so any reference other code kept to the earlier list or adapter
							// no longer matches the screen.
							MultiAddressActivity.list = list;
							adapter = new MultiListAdapter(activity, 0, MultiAddressActivity.list);
							listView.setAdapter(adapter);

						}

					});
		} else {
			OApi.getClientAddressHttp(this, MainControll.supplierID, MainControll.clientID,
					new IClientListCallBack() {

						@Override
						public void onSuccess(ArrayList<ClientBean> list) {
							mSwipeLayout.setRefreshing(false);
							MultiAddressActivity.list = list;
							adapter = new MultiListAdapter(activity, 0, MultiAddressActivity.list);
							listView.setAdapter(adapter);

						}

					});

		}

	}

}
