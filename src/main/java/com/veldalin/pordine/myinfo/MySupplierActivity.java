package com.veldalin.pordine.myinfo;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.MySupplierListAdapter;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.impl.ISupplierCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.supplier.listener.InsertSupplier;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * The linked suppliers. A tap moves a supplier to the top and saves the new order on the server.
 */
public class MySupplierActivity extends AppCompatActivity {

	public static ListView listView;
	public static ArrayList<SupplierBean> list;
	public static MySupplierListAdapter adapter;
	public static MySupplierActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_supplier_activity);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		activity = this;
		initView();
	}

	public void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.mySupplier);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(MySupplierActivity.this));

		ImageView button5 = (ImageView) findViewById(R.id.button5);
		button5.setImageDrawable(getResources().getDrawable(R.mipmap.add));
		button5.setVisibility(View.VISIBLE);
		button5.setOnClickListener(new InsertSupplier(MySupplierActivity.this, 1));

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 调整绑定供应商的显示位置：点击的供应商排到第一位
				list.add(0, list.remove(position));
				adapter.notifyDataSetChanged();
				OApi.changeSupplierPositionHttp(activity, list, new IStringCallBack() {
					@Override
					public void onSuccess(String info) {
						SupplierFragment.isRefresh = true;
					}
				});
			}
		});

		OApi.supplierHttp(this, new ISupplierCallBack() {
			@Override
			public void onSuccess(ArrayList<SupplierBean> list) {
				refreshSupplier(list);
			}
		});
	}

	/**
	 * Refills the list; does nothing before this screen has been created, or when the request
	 * failed (null).
	 */
	public static void refreshSupplier(ArrayList<SupplierBean> list) {
		if (listView == null || list == null) {
			return;
		}
		MySupplierActivity.list = list;
		adapter = new MySupplierListAdapter(activity, 0, list);
		listView.setAdapter(adapter);
	}
}
