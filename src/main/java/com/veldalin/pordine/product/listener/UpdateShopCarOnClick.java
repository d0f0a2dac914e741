/*
 * Handles the plus and minus buttons on the cart screen. "pack" adds the product's pack quantity;
 * any other type subtracts it, floored at zero. A non-zero result goes through insertShopCar,
 * which on success updates the cart bean, the matching product list entry and the cart total. A
 * zero result first asks for confirmation, then calls OApi.deleteShopCarHttp. On success the item
 * is removed from the cart list, the product list entry is zeroed and the total recomputed. Client
 * and supplier IDs come from the static ShopCarActivity.activity at click time.
 */
package com.veldalin.pordine.product.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class UpdateShopCarOnClick implements View.OnClickListener {

	private Context mContext;
	private String clientID;
	private String supplierID;
	private String type;
	private ProductsBean product;
	private int status;
	private Dialog mDialog;
	
	public UpdateShopCarOnClick(Context context, ProductsBean product, String type, int status){
		mContext = context;
		this.type = type;
		this.product = product;
		this.status = status;
	}
	@Override
	public void onClick(View v) {
		supplierID = ShopCarActivity.activity.supplierID;
		clientID  = ShopCarActivity.activity.clientID;
		int num = 0;
		if(type.equals("pack")){
			num = product.getQuantity()+product.getPackQuantity();
			insertShopCar(num);
		}else{
			System.out.println("调用");
			// Example: quantity 12 with pack 6 gives 6, which is saved. Quantity 6 or less leaves
			// num at 0, which brings up the delete prompt instead.
			if(product.getQuantity()-product.getPackQuantity()>0){
				num = product.getQuantity()-product.getPackQuantity();
			}
			System.out.println("num:"+num);
			if(num ==0 ){
				CommonUtils.TipsDialog(mContext,mContext.getResources().getString(R.string.isDelete),
						new ICallBack() {
							
							@Override
							public void onSuccess() {
								final ArrayList<ProductsBean> list = ShopCarActivity.activity.dataList;
								System.out.println("list:"+list.size());
								// The delete path shows no loading dialog. A reply other than
								// "success" leaves both lists unchanged and shows no message.
								OApi.deleteShopCarHttp(mContext, clientID, supplierID,product.getBarcode(),product.getIdno(), new IStringCallBack() {
									
									@Override
									public void onSuccess(String info) {
										if(info.equals("success")){
											list.remove(product);
											ShopCarActivity.activity.adapter.notifyDataSetChanged();
											for (ProductsBean p:ProductListActivity.activity.dataList) {
												System.out.println("p1.getBarcode():"+p.getBarcode()+"------product.getBarcode():"+product.getBarcode());
												// Only the first product-list entry with the same
												// barcode is reset before the loop stops.
												if(p.getBarcode().equals(product.getBarcode())){
													p.setQuantity(0);
													ProductListActivity.adapter.notifyDataSetChanged();
													break;
												}
											}
											ShopCarActivity.activity.CalculateTotal(list);
										}
									}
								});
							}
						});
			}else{
				insertShopCar(num);
			}
		}
		
	}
	private void insertShopCar(final int num){
		mDialog = CommonUtils.createLoadingDialog(mContext, "");
		mDialog.setCancelable(false);
		mDialog.show();
		// Quantity changes here carry the product's existing note and no colour, with a colour
		// count of 0.
		OApi.insertShopCarHttp(mContext, clientID, supplierID, product.getIdno(), product.getBarcode(), num, product.getcNote(), null, 0, new IStringCallBack() {
			
			@Override
			public void onSuccess(String info) {
				mDialog.dismiss();
				if(info.equals("success")){
					product.setQuantity(num);
					ShopCarActivity.activity.adapter.notifyDataSetChanged();
					for (ProductsBean p:ProductListActivity.activity.dataList) {
						System.out.println("p1.getBarcode():"+p.getBarcode()+"------product.getBarcode():"+product.getBarcode());
						if(p.getBarcode().equals(product.getBarcode())){
							p.setQuantity(num);
							ProductListActivity.adapter.notifyDataSetChanged();
							break;
						}
					}
					ArrayList<ProductsBean> list = ShopCarActivity.activity.dataList;
					ShopCarActivity.activity.CalculateTotal(list);
				}else{
					// An error reply that names a string resource is shown from that resource;
					// otherwise the raw text is shown.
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
