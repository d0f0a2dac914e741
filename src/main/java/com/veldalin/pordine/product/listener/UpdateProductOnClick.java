/*
 * Changes a product's cart quantity from several screens. A status code fixed at construction
 * decides where the remark, the step size and an optional colour come from, and which screens are
 * refreshed afterwards. On click, "pack" adds the pack quantity, "meno" subtracts the step, and
 * any other type adds the box quantity. The result is sent with OApi.insertShopCarHttp behind a
 * loading dialog that cannot be cancelled. Only a "success" reply writes the quantity, note and
 * colour count back to the beans; any other reply becomes a toast. Much of the state lives in
 * static fields of the adapters and activities.
 */
package com.veldalin.pordine.product.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.adapter.ProductColorAdapter;
import com.veldalin.pordine.adapter.ProductDetailAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.ProductDetailActivity;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.SearchProductActivity;
import com.veldalin.pordine.product.SearchProductListActivity;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class UpdateProductOnClick implements View.OnClickListener {

	private Context mContext;
	private String clientID;
	private String supplierID;
	private String type;
	private ProductsBean product;
	private int status;
	private Dialog mDialog;
	/**
	 * Step used by "meno". It starts at the pack quantity and is overwritten by most statuses, so
	 * for status 1 and unhandled statuses it keeps its last value across clicks.
	 */
	int menoQuantity;
	public UpdateProductOnClick(Context context, ProductsBean product, String type, int status){
		mContext = context;
		this.type = type;
		this.product = product;
		this.status = status;
		menoQuantity = product.getPackQuantity();
	}
	@Override
	public void onClick(View v) {
		supplierID = MainControll.supplierID;
		clientID  = MainControll.clientID;
		String remark = "";
		ProductColorBean color = null;
		System.out.println("status:"+status);
		int quantity = 0;
		int colorQuantity = 0;
		// Statuses without a case, such as 6, leave the remark empty, the colour null and
		// menoQuantity unchanged.
		switch(status){
		case 1:
			remark = product.getcNote();
			break;
		case 2:
			ArrayList<ProductColorBean> colorList = ProductDetailAdapter.ColorList;
			// With an empty colour list, color stays null. Otherwise the position selected in
			// ProductColorAdapter picks the colour, so that position must lie within the list.
			if(colorList.size()>0){
				color = colorList.get(ProductColorAdapter.mSelectedPos);
			}
			menoQuantity = ProductDetailAdapter.menoQuantity;
			remark = ProductDetailAdapter.holder.remark.getText().toString();
			break;
		case 3:
			menoQuantity = product.getPackQuantity();
			remark = ProductDetailAdapter.holder.remark.getText().toString();
			break;
		case 4:
			menoQuantity = ProductDetailAdapter.menoQuantity;
			remark = ProductDetailAdapter.holder.remark.getText().toString();
			break;
		case 5:
			menoQuantity = ProductDetailAdapter.menoQuantity;
			remark = product.getcNote();
			break;
		case 7:
			menoQuantity = product.getPackQuantity();
			remark = product.getcNote();
			break;
		case 8:
			ArrayList<ProductColorBean> colorList2 = ProductDetailAdapter.ColorList;
			if(colorList2.size()>0){
				color = colorList2.get(ProductColorAdapter.mSelectedPos);
			}
			menoQuantity = ProductDetailAdapter.menoQuantity;
			remark = product.getcNote();
			break;
		case 9:
			menoQuantity = product.getPackQuantity();
			remark = product.getcNote();
			break;
		}
		
		// The pack step is also stored as the detail adapter's step, so a later "meno" click in
		// statuses 2, 4, 5 and 8 subtracts a pack. Example: quantity 4 with pack 6 gives 10.
		if(type.equals("pack")){
			if(color!=null)
				colorQuantity = color.getColornum()+product.getPackQuantity();
			ProductDetailAdapter.menoQuantity = product.getPackQuantity();
			quantity = product.getQuantity()+product.getPackQuantity();
		}else if(type.equals("meno")){
			// The subtraction is capped at the colour's own count and never goes below zero.
			// Example: quantity 10, colour count 3 and step 6 give meno 3, quantity 7 and colour
			// count 0. With colour count 0, the quantity stays 10 and the colour count 0.
			if(color!=null){
				int meno = 0;
				if(color.getColornum()-menoQuantity>0){
					meno = menoQuantity;
				}else {
					meno = color.getColornum();
				}
				if(color.getColornum()>0){
					if(product.getQuantity()-meno>0){
						quantity = product.getQuantity()-meno;
					}
				}else{
					quantity = product.getQuantity();
				}
				if(color.getColornum()-meno>0){
					colorQuantity = color.getColornum()-meno;
				}
			}else {
				// Without a colour, the result is floored at zero: quantity 10 with step 6 gives
				// 4, while quantity 5 gives 0.
				if(product.getQuantity()-menoQuantity>0){
					quantity = product.getQuantity()-menoQuantity;
				}
			}
			System.out.println("menoQuantity:"+menoQuantity);
		}else{
			// Any type other than "pack" or "meno" adds the box quantity and makes it the detail
			// adapter's step.
			ProductDetailAdapter.menoQuantity = product.getBoxQuantity();
			if(color!=null)
				colorQuantity = color.getColornum()+product.getBoxQuantity();
			quantity = product.getQuantity()+product.getBoxQuantity();
		}
		final int fquantity = quantity;
		final String fremark = remark;
		mDialog = CommonUtils.createLoadingDialog(mContext, "");
		mDialog.setCancelable(false);
		mDialog.show();
		final ProductColorBean finalColor = color;
		final int finalColorQuantity = colorQuantity;
		OApi.insertShopCarHttp(mContext, clientID, supplierID, product.getIdno(), product.getBarcode(), quantity, remark, color, colorQuantity, new IStringCallBack() {
			
			@Override
			public void onSuccess(String info) {
				mDialog.dismiss();
				// Beans change only after the server accepts, so a failed call leaves the local
				// quantity, note and colour count as they were. Unhandled statuses update the
				// beans but refresh no screen.
				if(info.equals("success")){
					if(finalColor!=null){
						finalColor.setColornum(finalColorQuantity);
					}
					product.setQuantity(fquantity);
					product.setcNote(fremark);
					switch(status){
					case 1:
						ProductListActivity.adapter.notifyDataSetChanged();
						break;
					case 2:
						if(ProductDetailActivity.activity!=null){
							if(fquantity>0){
								ProductDetailAdapter.holder.quantity.setText(""+fquantity);
								ProductDetailAdapter.holder.quantity.setVisibility(View.VISIBLE);
							}else {
								ProductDetailAdapter.holder.quantity.setVisibility(View.GONE);
							}
						}
						ProductListActivity.adapter.notifyDataSetChanged();
						break;
					case 3:
						// Status 3 first syncs the first search-result entry with the same
						// barcode, which needs SearchProductActivity.activity to exist while the
						// detail screen is open. It then syncs the product list entry. The search
						// adapter refresh after the loops runs whether or not the detail screen is
						// open.
						if(ProductDetailActivity.activity!=null){
							System.out.println("ProductDetailActivity.activity.position:"+ProductDetailActivity.activity.position);
							if(fquantity>0){
								ProductDetailAdapter.holder.quantity.setText(""+fquantity);
								ProductDetailAdapter.holder.quantity.setVisibility(View.VISIBLE);
							}else {
								ProductDetailAdapter.holder.quantity.setVisibility(View.GONE);
							}
							for (ProductsBean p:SearchProductActivity.activity.dataList) {
								if(p.getBarcode().equals(product.getBarcode())){
									p.setQuantity(fquantity);
									p.setcNote(ProductDetailAdapter.holder.remark.getText().toString());
									break;
								}
							}
						}
						for (ProductsBean p:ProductListActivity.activity.dataList) {
							if(p.getBarcode().equals(product.getBarcode())){
								p.setQuantity(fquantity);
								ProductListActivity.adapter.notifyDataSetChanged();
								break;
							}
						}
						SearchProductActivity.adapter.notifyDataSetChanged();
						SearchProductActivity.activity.et_search.clearFocus();
						break;
					case 4:
						if(fquantity>0){
							ProductDetailAdapter.holder.quantity.setText(""+fquantity);
							ProductDetailAdapter.holder.quantity.setVisibility(View.VISIBLE);
						}else {
							ProductDetailAdapter.holder.quantity.setVisibility(View.GONE);
						}
						// The detail screen's position indexes SearchProductListActivity's list
						// directly, so both must be in the same order.
						ProductsBean  p = SearchProductListActivity.activity.dataList.get(ProductDetailActivity.activity.position);
						p.setQuantity(fquantity);
						p.setcNote(ProductDetailAdapter.holder.remark.getText().toString());
						SearchProductListActivity.adapter.notifyDataSetChanged();
						break;
					case 5:
						ShopCarFragment.fragment.adapter.notifyDataSetChanged();
						ShopCarFragment.fragment.CalculateTotal(ShopCarFragment.fragment.dataList);
						break;
					case 7:
						if(ProductDetailActivity.activity!=null){
							if(fquantity>0){
								ProductDetailAdapter.holder.quantity.setText(""+fquantity);
								ProductDetailAdapter.holder.quantity.setVisibility(View.VISIBLE);
							}else {
								ProductDetailAdapter.holder.quantity.setVisibility(View.GONE);
							}
						}
						SearchProductListActivity.adapter.notifyDataSetChanged();
						break;
					case 8:
						if(fquantity>0){
							ProductDetailAdapter.holder.quantity.setText(""+fquantity);
							ProductDetailAdapter.holder.quantity.setVisibility(View.VISIBLE);
						}else{
							ProductDetailAdapter.holder.quantity.setVisibility(View.GONE);
						}
						break;
					case 9:
						SearchProductActivity.adapter.notifyDataSetChanged();
						SearchProductActivity.activity.et_search.clearFocus();
						for (ProductsBean p1:ProductListActivity.activity.dataList) {
							if(p1.getBarcode().equals(product.getBarcode())){
								p1.setQuantity(fquantity);
								ProductListActivity.adapter.notifyDataSetChanged();
								break;
							}
						}
						break;
					}
				}else{
					// The reply is looked up as the name of a string resource. getIdentifier
					// returns 0 when none exists, and then the raw reply is shown.
					int resId = mContext.getResources().getIdentifier(info, "string", mContext.getPackageName());
					System.out.println("resId:"+resId);
					if(resId!=0){
					    Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
	}
	
}
