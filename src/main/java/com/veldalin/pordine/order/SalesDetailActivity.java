/*
 * Shows the product lines of one sales document, reusing the order detail layout. onCreate reads
 * the token, total, remark, number, mark and document type from the launching Intent. initView
 * fills in the title, total and remark, then asks OApi for the document's products using the token
 * and installs a SalesDetailAdapter when they arrive. Unlike the order detail screen, the total is
 * shown as received rather than computed from the products, and the remark is read-only.
 */
package com.veldalin.pordine.order;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.SalesDetailAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class SalesDetailActivity extends AppCompatActivity {

	public SalesDetailAdapter adapter;
	public ArrayList<ProductsBean> dataList = new ArrayList<ProductsBean>();
	public SwipeRefreshLayout mSwipeLayout;
	public ListView listView1;
	private String tokenID;
	private String total;
	private String remark;
	private String xsdhdid;
	private String mark;
	public static TextView lbl_total;
	/**
	 * Static, holding the type of the most recently opened document; it is also passed to the
	 * adapter.
	 */
	public static String docType;
	public static EditText lbl_remark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_fragment);
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	    }
	    tokenID = this.getIntent().getStringExtra("tokenID");
	    total = this.getIntent().getStringExtra("total");
	    // The remark comes from the "z_remark" extra, not "remark" as on the order detail screen.
	    remark = this.getIntent().getStringExtra("z_remark");
		 xsdhdid = this.getIntent().getStringExtra("xsdhdid"); 
		 mark = this.getIntent().getStringExtra("mark");
		 docType = this.getIntent().getStringExtra("docType");
	    initView();
	}
	
	
	public void initView() {
		TitleTabBar();
		 mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		 mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		 // Swipe is disabled, so the spinner appears only while the product request is pending.
		 mSwipeLayout.setEnabled(false);
		 listView1 = (ListView)findViewById(R.id.listView1);
		 lbl_total = (TextView) findViewById(R.id.Amount);
		 lbl_remark = (EditText) findViewById(R.id.remark);
		 // The total string from the Intent is shown unchanged and is not recomputed from the
		 // loaded lines.
		 lbl_total.setText(getResources().getString(R.string.total) + ": " + total);
		 lbl_remark.setText(remark);
		 // Posted so the spinner is switched on after the view has been laid out; the success
		 // callback turns it off.
		 mSwipeLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeLayout.setRefreshing(true);
				}
		   });
		 OApi.getSalesProductHttp(SalesDetailActivity.this, tokenID,new IProductCallBack() {
			
			@Override
			public void onSuccess(ArrayList<ProductsBean> list) {
				 mSwipeLayout.setRefreshing(false);
				 dataList = list;
				 adapter = new SalesDetailAdapter(SalesDetailActivity.this,0, dataList,  tokenID,mSwipeLayout,docType);
				 listView1.setAdapter(adapter);
			}
		 });
		 // Runs right after the request is issued, not in the callback, so the remark is read-only
		 // from the start.
		 lbl_remark.setEnabled(false);
	}
	
	 private void TitleTabBar(){
		 TextView mTitleTv = (TextView) findViewById(R.id.title);
		 mTitleTv.setText(this.getResources().getString(R.string.xsdhdid) + " : " + xsdhdid);
		 ImageView button1 = (ImageView) findViewById(R.id.button1);
		 button1.setVisibility(View.VISIBLE);
		 button1.setOnClickListener(new BackOnClick(SalesDetailActivity.this));
	 }
		
}
