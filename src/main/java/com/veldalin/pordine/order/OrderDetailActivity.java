/*
 * Shows the product lines of one order and totals them. onCreate reads the order's token, number,
 * remark, mark and document type from the launching Intent. initView then sets up the title bar,
 * list and total labels, and asks OApi for the order's products using the token. When the products
 * arrive, the callback installs an OrderDetailAdapter and calls Calculation, which writes the net,
 * tax and gross totals into the static labels. Calculation reads the static docType and label
 * fields, so it works only after this activity's onCreate has filled them.
 */
package com.veldalin.pordine.order;

import android.content.Context;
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
import com.veldalin.pordine.adapter.OrderDetailAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class OrderDetailActivity extends AppCompatActivity {

	public OrderDetailAdapter adapter;
	public ArrayList<ProductsBean> dataList = new ArrayList<ProductsBean>();
	public SwipeRefreshLayout mSwipeLayout;
	public ListView listView1;
	private String tokenID;
	private String total;
	private String remark;
	private String xsdhdid;
	private String mark;
	/**
	 * Static so the static Calculation can branch on it; "路单" switches the totals to a single
	 * figure with no tax breakdown.
	 */
	public static String docType;
	public static TextView lbl_taxAmount;// 无税金额
	public static TextView lbl_tax;// 税总金额
	public static TextView lbl_amount;// 含税总金额
	public static EditText lbl_remark;
	/**
	 * Running totals reset to zero at the start of every Calculation call, so they reflect only
	 * the last list passed in.
	 */
	public static double tax = 0;
	public static double taxAmount = 0;
	public static double amount = 0;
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
		 remark = this.getIntent().getStringExtra("remark");
		 xsdhdid = this.getIntent().getStringExtra("xsdhdid"); 
		 mark = this.getIntent().getStringExtra("mark"); 
		 docType = this.getIntent().getStringExtra("docType"); 
	    initView();
	}
	
	
	public void initView() {
		TitleTabBar();
		 mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		 mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
		 // Swipe-to-refresh is turned off, so the spinner appears only while the product request
		 // below is pending.
		 mSwipeLayout.setEnabled(false);
		 listView1 = (ListView)findViewById(R.id.listView1);
		 lbl_taxAmount = (TextView) findViewById(R.id.taxAmount);
		 lbl_tax = (TextView) findViewById(R.id.tax);
		 lbl_amount = (TextView) findViewById(R.id.Amount);
		 lbl_remark = (EditText)findViewById(R.id.remark);
		 lbl_remark.setText(remark);
		 // Posted rather than set directly so the spinner is switched on after the view has been
		 // laid out; setRefreshing called before that may not show it.
		 mSwipeLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeLayout.setRefreshing(true);
				}
		   });
		 OApi.getOrderProductHttp(OrderDetailActivity.this, tokenID,new IProductCallBack() {
			
			@Override
			public void onSuccess(ArrayList<ProductsBean> list) {
				 // The returned list replaces the field and feeds both the adapter and the totals,
				 // so the list and the totals show the same data.
				 dataList = list;
				 adapter = new OrderDetailAdapter(OrderDetailActivity.this,0, dataList,docType, tokenID,mark,mSwipeLayout);
				 listView1.setAdapter(adapter);
				 mSwipeLayout.setRefreshing(false);
				 // Runs after the adapter is set, once per successful load.
				 Calculation(OrderDetailActivity.this,list);
			}
		 });
		  
	}
	
	 private void TitleTabBar(){
		 TextView mTitleTv = (TextView) findViewById(R.id.title);
		 mTitleTv.setText(this.getResources().getString(R.string.xsdhdid) + " : " + xsdhdid);
		 ImageView button1 = (ImageView) findViewById(R.id.button1);
		 button1.setVisibility(View.VISIBLE);
		 button1.setOnClickListener(new BackOnClick(OrderDetailActivity.this));
	 }
	 
	 /**
	  * Sums every product into net (taxAmount), tax and gross (amount) totals and writes them into
	  * the labels. With priceType "0", price 10.00, quantity 3 and IVA 22, the line gives net
	  * 30.00, tax 6.60 and gross 36.60. With any other priceType, price 12.20, quantity 1 and IVA
	  * 22, it gives gross 12.20, net 12.20 / 1.22 = 10.00 and tax 2.20. An empty list leaves all
	  * three totals at 0 and shows 0.00.
	  */
	 public static void Calculation(Context mContext,ArrayList<ProductsBean> data) {
			int count = data.size();
			amount = 0;
			tax = 0;
			taxAmount = 0;
			 for (int i = 0; i < count; i++) {
					
					ProductsBean bean = data.get(i);
					double taxAmount1;
					double tax1;
					double amount1;
					// priceType "0": price without tax; otherwise price includes tax
					if (bean.getPriceType().equals("0")) {
						taxAmount1 = CommonUtils.round(bean.getmPrice() * bean.getQuantity(), 2);
						tax1 = taxAmount1 * (bean.getIva() / 100.0);
						amount1 = taxAmount1 + tax1;
					} else {
						amount1 = CommonUtils.round(bean.getmPrice() * bean.getQuantity(), 2);
						taxAmount1 = amount1 / (1 + bean.getIva() / 100.0);
						tax1 = amount1 - taxAmount1;
					}
					// For "路单", a line flagged ddtIsNonTax "1" with a net price adds only its net
					// value to the total, so no tax is added for it; for that document type the
					// tax and net totals stay 0 either way.
					if (bean.getDdtIsNonTax().equals("1") && bean.getPriceType().equals("0") && docType.equals("路单")) {
						 amount+=taxAmount1;
						 tax = 0;
						 taxAmount =0;
					}else {
						 amount+=amount1;
						 if (docType.equals("路单")) {
							 tax=0;
							 taxAmount=0;
						 }else {
							 tax+= tax1;
							 taxAmount+=taxAmount1;
						}
					}
					
				}
			 // Only the gross figure is shown for "路单"; the net and tax labels are blanked.
			 if (docType.equals("路单")) {
				 lbl_taxAmount.setText("");
				 lbl_tax.setText("");
				 lbl_amount.setText(mContext.getResources().getString(R.string.total) + ": " + "€ " + String.format("%.2f", amount));
			 }else {
				 lbl_taxAmount.setText(mContext.getResources().getString(R.string.taxLess) + ": " + String.format("%.2f", taxAmount));
				 lbl_tax.setText(mContext.getResources().getString(R.string.tax) + ": " + "€ " + String.format("%.2f", tax));
				 lbl_amount.setText(mContext.getResources().getString(R.string.taxed) + ": " + "€ " + String.format("%.2f", amount));
			 }
		
	
		
		}
		
}
