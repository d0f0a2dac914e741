/*
 * Shows the products that match a barcode from the intent in a horizontally paged RecyclerView,
 * and lets the user change their cart quantities. onCreate stores the barcode and type, publishes
 * itself in the static activity field and copies the client and supplier IDs from MainControll;
 * init then fetches the products and wires the adapter, whose add and minus clicks call back here.
 * Each change sends the new totals through OApi.insertShopCarHttp. Only on a "success" reply are
 * the bean and adapter updated, and changeData copies the result into same-barcode rows of any
 * open product list or search screen.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductDetailAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.horizontalpage.view.DividerItemDecoration;
import com.veldalin.pordine.horizontalpage.view.PagingScrollHelper;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class AdProductDetailActivity extends AppCompatActivity implements
		ProductDetailAdapter.OnAddClickListener,ProductDetailAdapter.OnMinusClickListener {

	/**
	 * Attached to the RecyclerView in init so scrolling snaps by page, and told the current index
	 * in switchLayout.
	 */
	PagingScrollHelper scrollHelper = new PagingScrollHelper();
	/**
	 * Static self-reference set in onCreate; used as context for OApi calls and as the adapter's
	 * click listener.
	 */
	public static AdProductDetailActivity activity;
	public SwipeRefreshLayout mSwipeLayout;
	private Dialog mDialog;
	/**
	 * Replaced by the fetched list in init; add and minus clicks index into it by adapter
	 * position.
	 */
	private ArrayList<ProductsBean> dataList=new ArrayList<ProductsBean>();
	/**
	 * Index to select and scroll to after loading; nothing here assigns it, so unless set from
	 * outside it stays 0.
	 */
	public int position;
	private int type;
	/**
	 * Last step added by addClick; minusClick subtracts this same amount and falls back to the
	 * pack quantity while it is still 0.
	 */
	private int menoQuantity;
	public String clientID;
	public String supplierID;
	public String Barcode;
	private TextView mTitleTv;
	public ProductDetailAdapter mLayoutAdapter;
	private RecyclerView recyclerView;
	/**
	 * Kept so switchLayout can remove the previous decoration before adding the new one; null
	 * before the first layout.
	 */
	private RecyclerView.ItemDecoration lastItemDecoration = null;
	private LinearLayoutManager hLinearLayoutManager = null;
	private DividerItemDecoration hDividerItemDecoration = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_activity);
		// Defaults to 0 when the extra is missing, and is passed unchanged to
		// ProductDetailAdapter.
		this.type = getIntent().getIntExtra("type", 0);
		Barcode = getIntent().getStringExtra("barcode");
		activity = this;
		supplierID = MainControll.supplierID;
		clientID=MainControll.clientID;
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void TitleTabBar() {
		mTitleTv = (TextView) findViewById(R.id.title);
		mTitleTv.setText(Barcode);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(this));
	}
	
	  @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	    

	/**
	 * New totals are computed before the request, and the bean only changes if the server reports
	 * success. Example: product quantity 6, colour count 2, quantity 3 sends 9 for the product and
	 * 5 for the colour. Without a colour the colour count sent is 0.
	 */
	public void addClick(int position,final int quantity,final String remark,final ProductColorBean color) {
		ProductsBean product=dataList.get(position);
		int colorQuantity=0;
		if(color!=null){
			colorQuantity=color.getColornum()+quantity;
		}
		final int ProductQuanity = product.getQuantity()+quantity;
		// Remembered so a later minus click takes off the same step.
		menoQuantity=quantity;
		// mDialog is created in init, which onCreate always runs before any click can arrive.
		mDialog.show();
		final int finalColorQuantity = colorQuantity;
		OApi.insertShopCarHttp(activity, clientID, supplierID,product.getIdno(),
				product.getBarcode(), ProductQuanity,remark,color,colorQuantity, new IStringCallBack() {			
			@Override
			public void onSuccess(String info) {
				mDialog.dismiss();
				// Any reply other than exactly "success" leaves local quantities and remark
				// untouched.
				if(!info.equals("success")){
					return;
				}
				if(color!=null){
				color.setColornum(finalColorQuantity);
				}
				product.setcNote(remark);
				product.setQuantity(ProductQuanity);
				mLayoutAdapter.updateStatus(ProductQuanity);
				changeData(ProductQuanity,product.getBarcode(),remark);
			}
		});

	}

	@Override
	public void minusClick(int position,String remark,final ProductColorBean color) {
		ProductsBean product=dataList.get(position);
		// Before any add, the step is the pack quantity, for example 12, and it then stays at that
		// value for later minus clicks.
		if(menoQuantity==0){
			menoQuantity=product.getPackQuantity();
		}
		final int quantity;
		final int colorQuantity;
		System.out.println("menoQuantity:"+menoQuantity);
		if(color!=null){
			int meno;
			// Only a strictly positive remainder keeps the full step; otherwise the whole colour
			// count is taken.
			if((color.getColornum()-menoQuantity)>0){
				meno=menoQuantity;
			}else{
				meno=color.getColornum();
			}
			if(color.getColornum()>0){
			    if((product.getQuantity()-meno)>0){
			        quantity=product.getQuantity()-meno;
			    }else{
				    quantity=0;
			    }
			}else{
				quantity=product.getQuantity();
			}
			if((color.getColornum()-meno)>0){
				colorQuantity=color.getColornum()-meno;
			}else{
				colorQuantity=0;
			}	
		}else{
			if((product.getQuantity()-menoQuantity)>0){
			    quantity=product.getQuantity()-menoQuantity;
			}else{
				quantity=0;
			}
			colorQuantity=0;
		}
		mDialog.show();
		OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(),
				product.getBarcode(),quantity,remark,color,colorQuantity, new IStringCallBack() {			
			@Override
			public void onSuccess(String info) {
				mDialog.dismiss();
				if(!info.equals("success")){
					return;
				}
				if(color!=null){
					color.setColornum(colorQuantity);
				}
				product.setQuantity(quantity);
				product.setcNote(remark);
				mLayoutAdapter.updateStatus(quantity);
				changeData(quantity,product.getBarcode(),remark);
			}
		});
		
	}
	
	  /**
	   * Copies a new quantity and remark into every other open product screen (the product list,
	   * product search and search result list) by matching the barcode, then notifies each
	   * screen's static adapter, so they show the change without reloading. Each screen is skipped
	   * when its static activity reference is null.
	   */
	  private void changeData(int quantity,String Barcode,String remark){
		if(ProductListActivity.activity!=null){
			for(ProductsBean product:ProductListActivity.activity.dataList){
				if(product.getBarcode().equals(Barcode)){
					product.setQuantity(quantity);
					product.setcNote(remark);
					// Only the first row with a matching barcode is updated in each list.
					break;
				}

			}
            ProductListActivity.adapter.notifyDataSetChanged();
		}
		if(SearchProductActivity.activity!=null && SearchProductActivity.activity.dataList!=null){
			for(ProductsBean product:SearchProductActivity.activity.dataList){
				if(product.getBarcode().equals(Barcode)){
					product.setQuantity(quantity);
					product.setcNote(remark);
					break;
				}

			}
			SearchProductActivity.adapter.notifyDataSetChanged();
			// Focus is cleared from the search field after its list is refreshed.
			SearchProductActivity.activity.et_search.clearFocus();
		}
		if(SearchProductListActivity.activity!=null){
			for(ProductsBean product:SearchProductListActivity.activity.dataList){
				if(product.getBarcode().equals(Barcode)){
					product.setQuantity(quantity);
					product.setcNote(remark);
					break;
				}

			}
			SearchProductListActivity.adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Sets up the title bar, builds the horizontal layout manager and divider, and shows a
	 * non-cancelable loading dialog while products are fetched by barcode. In the callback it
	 * builds the adapter, sets the selection, registers this activity for add and minus clicks,
	 * attaches the pager and applies the layout.
	 */
	private void init() {
		TitleTabBar();

		// Vertical scrolling is switched off so the list only pages sideways.
		hLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		hDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
		mDialog = CommonUtils.createLoadingDialog(this, "");
		mDialog.setCancelable(false); 
		mDialog.show();
	// activity is already set, because onCreate assigns it before calling init.
	OApi.getProductHttp(activity,"barcode", Barcode,new IProductCallBack() {
	
			@Override
			public void onSuccess(ArrayList<ProductsBean> list) {
				mDialog.dismiss();
				dataList=list;
				mLayoutAdapter=new ProductDetailAdapter(activity, list,type);
				// The selection is set through a static method, so it applies to the adapter class
				// as a whole and not to this one instance.
				ProductDetailAdapter.setSeclection(position);
				recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
				recyclerView.setAdapter(mLayoutAdapter);
				mLayoutAdapter.setOnAddClickListener(activity);
				mLayoutAdapter.setOnMinusClickListener(activity);
				// The pager helper is attached before switchLayout, which then calls setIndex and
				// updateLayoutManger on it.
				scrollHelper.setUpRecycleView(recyclerView);
				switchLayout();
				recyclerView.scrollToPosition(position);
				recyclerView.setHorizontalScrollBarEnabled(true);
			} 
		});	
	}
	
    /**
     * hLinearLayoutManager is created in init before the fetch starts, so this branch runs
     * whenever the fetch succeeds. It installs the horizontal manager, swaps the item decoration,
     * scrolls to position and syncs the pager helper's index.
     */
    private void switchLayout( ) {
		RecyclerView.LayoutManager layoutManager = null;
		RecyclerView.ItemDecoration itemDecoration = null;
		if (hLinearLayoutManager != null) {
			layoutManager = hLinearLayoutManager;
			itemDecoration = hDividerItemDecoration;
		}
		if (null != layoutManager) {
			System.out.println("进入111111");
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.removeItemDecoration(lastItemDecoration);
			recyclerView.addItemDecoration(itemDecoration);
			recyclerView.scrollToPosition(position);
			scrollHelper.setIndex(position);
			scrollHelper.updateLayoutManger();
			lastItemDecoration = itemDecoration;
		}
	}
}
