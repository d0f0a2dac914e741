/*
 * Handles the pack, minus and box buttons on the color sheet built by ColorOnClick. On a click it
 * reads the shared sheet state from ColorOnClick's static fields: the IDs, the note and the
 * selected color. It then computes the product's new total and the chosen color's new count. For
 * cart callers (type 5 or 6) a total of zero asks to delete the cart line; any other result is
 * saved through insertShopcar. Beans, the sheet and the calling screen are refreshed only after
 * the server replies "success", and the screen refreshed depends on type.
 */
package com.veldalin.pordine.product.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductColorAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.SearchProductActivity;
import com.veldalin.pordine.product.SearchProductListActivity;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class ColorOrderButtonClick implements View.OnClickListener{
	private Context mContext;
	/**
	 * "pack" and "meno" select those paths, and any other value is handled as a box.
	 */
	private String status;
	/**
	 * Step added by the pack and box paths. The minus path uses ColorOnClick.menoQuantity instead.
	 */
	private int quantity;
	private ProductsBean product ;
	private String clientID;
	private String supplierID;
	private String cNote;
	private int type;
	private Dialog bottomDialog;
	/**
	 * Loading dialog shown while a save is in flight.
	 */
	private Dialog mDialog;


	public ColorOrderButtonClick(Context mContext,String status,int quantity,ProductsBean product,int type,Dialog dialog){
		this.mContext = mContext;
		this.status =status;
		this.quantity = quantity;
		this.product = product;
		this.type=type;
		this.bottomDialog=dialog;

	}


	@Override
	public void onClick(View view) {
		// The IDs are read at click time, not in the constructor, so they match the latest opened
		// sheet.
		supplierID =ColorOnClick.supplierID;
		clientID =ColorOnClick.clientID;

		// Indexes ColorOnClick.list with the adapter's selection, so both must describe the same
		// sheet. The list is empty until this sheet's colors arrive, and a tap does nothing.
		int position = ProductColorAdapter.mSelectedPos;
		// The note is taken from the sheet's text box on every tap and saved with the quantity.
		cNote = ColorOnClick.editText.getText().toString();
		ArrayList<ProductColorBean> list = ColorOnClick.list;
		if (list.size() <= position) {
			return;
		}
		final ProductColorBean newBean = list.get(position);
		System.out.println("product.getQuantity():"+ColorOnClick.menoQuantity);
		int newQuantity = product.getQuantity();
		int newColornum =0;
		// Example: color count 2, pack 6, total 10 gives color 8 and total 16. The minus step then
		// becomes one pack.
		if (status.equals("pack")){
			newColornum=newBean.getColornum() + quantity;
			newQuantity=newQuantity+quantity;
			ColorOnClick.menoQuantity=product.getPackQuantity();
		}else if (status.equals("meno")){
			// Minus never goes below zero. Count 10 with step 6 removes 6 and leaves 4. Count 4
			// with step 6 removes only 4 and leaves 0.
			int num = 0;
			if (newBean.getColornum() - ColorOnClick.menoQuantity > 0) {
				num = ColorOnClick.menoQuantity;
			} else {
				num = newBean.getColornum();
			}
			newQuantity=newQuantity-num;
			if (newBean.getColornum() - ColorOnClick.menoQuantity > 0) {
				newColornum = newBean.getColornum() - ColorOnClick.menoQuantity;
			}else {
				newColornum=0;
			}
		}else {
			// After a box tap, later minus taps remove a whole box.
			ColorOnClick.menoQuantity=product.getBoxQuantity();
			newQuantity=newQuantity+quantity;
			newColornum=newBean.getColornum() + quantity;
		}

		System.out.println("type:"+type+"----quantity："+quantity);
		// && binds tighter than ||, so this reads (type 5 and zero) or (type 6 and zero). Other
		// callers save a zero total through insertShopcar.
		if (type==5 && newQuantity == 0 || type==6 && newQuantity == 0) {
            CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isDelete), new ICallBack() {
				@Override
				public void onSuccess() {
				    // Type 5 deletes from the cart fragment's list, and type 6 from the cart
				    // activity's list.
				    ArrayList<ProductsBean> list ;
                if (type==5){
                    list=ShopCarFragment.fragment.dataList;
                }else {
                    list=ShopCarActivity.activity.dataList;
                }
				final ArrayList<ProductsBean> finalList = list;
				OApi.deleteShopCarHttp(mContext, clientID, supplierID, product.getBarcode(), product.getIdno(), new IStringCallBack() {
						@Override
						public void onSuccess(String info) {
							// Any reply other than "success" changes nothing and leaves the sheet
							// open.
							if (info.equals("success")) {
                        	// ArrayList.remove drops the first element equal to product.
                        	finalList.remove(product);

								// The type 6 path also sets the first row with a matching barcode
								// in the product list back to zero.
								if (type!=5){
									for (ProductsBean p1 : ProductListActivity.activity.dataList) {
										System.out.println("p1.getBarcode():"+p1.getBarcode()+"------product.getBarcode():"+product.getBarcode());
										if (p1.getBarcode().equals(product.getBarcode())) {
											p1.setQuantity(0);
											ProductListActivity.adapter.notifyDataSetChanged();
											break;
										}
									}
									ShopCarActivity.activity.adapter.notifyDataSetChanged();
                                	ShopCarActivity.activity.CalculateTotal(finalList);
                            	} else {
                                	ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                                	ShopCarFragment.fragment.CalculateTotal(finalList);
                            	}
								// The sheet closes only after a successful delete.
								bottomDialog.dismiss();
							}

                        }
                    });
				}
			});
		}else {
            insertShopcar(newQuantity, newBean, list, position, newColornum);
        }
	}



	/**
	 * Saves the new total, note and color count through OApi. On success it writes the new values
	 * into the beans and the sheet, then refreshes the screen the sheet was opened from.
	 */
	private void insertShopcar(final int newQuantity, final ProductColorBean newBean, final ArrayList<ProductColorBean> list, final int position, final int newColornum) {
		// The loading dialog cannot be cancelled, so it blocks the sheet until the reply arrives,
		// and it is dismissed first for every outcome.
		mDialog=CommonUtils.createLoadingDialog(mContext,"");
		mDialog.setCancelable(false);
		mDialog.show();
        OApi.insertShopCarHttp(mContext, clientID, supplierID, product.getIdno(), product.getBarcode(), newQuantity,
				cNote, newBean, newColornum, new IStringCallBack() {
					@Override
					public void onSuccess(String info) {
						System.out.println("----------info:" + info);
						mDialog.dismiss();
						if (info.equals("success")) {
							// Beans change only on success, so a failed save leaves the sheet
							// showing the old counts.
							newBean.setColornum(newColornum);
							product.setQuantity(newQuantity);
							product.setcNote(cNote);
							ColorOnClick.orderNum.setText(mContext.getResources().getString(R.string.HasOrder)+newQuantity);
							ColorOnClick.adapter.setSeclection(position);
							ColorOnClick.adapter.notifyDataSetChanged();
							//根据哪个地方调用的更改页面商品的颜色信息
							if (type == 2) {
								//更新商品列表里面的个数
								for (ProductsBean p1 : ProductListActivity.activity.dataList) {
									// Type 2 updates the first product-list row with the same
									// barcode, then refreshes the search screen.
									if (p1.getBarcode().equals(product.getBarcode())) {
										p1.setQuantity(newQuantity);
										ProductListActivity.adapter.notifyDataSetChanged();
										break;
									}
								}
								SearchProductActivity.adapter.notifyDataSetChanged();
								//使焦点离开输入框，以便隐藏键盘
								SearchProductActivity.activity.et_search.clearFocus();
							} else if (type == 3) {
								SearchProductListActivity.adapter.notifyDataSetChanged();
							} else if (type == 5) {
								// Builds "name : count" for each color above zero, then drops the
								// trailing comma. Red 2, Blue 0, Green 3 gives "Red : 2,Green :
								// 3". With no colors above zero the result is "".
								String str = "";
								for (ProductColorBean bean1 : list) {
									if (bean1.getColornum() > 0) {
										str = str + bean1.getColorname() + " : " + bean1.getColornum() + ",";
									}
								}
								if (!str.equals("")) {
									str = str.substring(0, str.length() - 1);
								}
								product.setColorInfo(str);
								ShopCarFragment.fragment.adapter.notifyDataSetChanged();
								ShopCarFragment.fragment.CalculateTotal(ShopCarFragment.fragment.dataList);
							} else if (type == 6) {
								String str = "";
								for (ProductColorBean bean1 : list) {
									if (bean1.getColornum() > 0) {
										str = str + bean1.getColorname() + " : " + bean1.getColornum() + ",";
									}
								}
								if (!str.equals("")) {
									str = str.substring(0, str.length() - 1);
								}
								product.setColorInfo(str);
								ShopCarActivity.activity.adapter.notifyDataSetChanged();
								ShopCarActivity.activity.CalculateTotal(ShopCarActivity.activity.dataList);
								// Type 6 also copies the new total into the first matching
								// product-list row.
								for (ProductsBean p1 : ProductListActivity.activity.dataList) {
									System.out.println("p1.getBarcode():"+p1.getBarcode()+"------product.getBarcode():"+product.getBarcode());
									if (p1.getBarcode().equals(product.getBarcode())) {
										p1.setQuantity(newQuantity);
										ProductListActivity.adapter.notifyDataSetChanged();
										break;
									}
								}
							} else if (type == 7) {
								SearchProductListActivity.adapter.notifyDataSetChanged();
							} else {
								// Any type not matched above only refreshes the product list.
								ProductListActivity.adapter.notifyDataSetChanged();
							}
						} else {
							// The reply is looked up as a string resource name. getIdentifier
							// returns 0 when no resource has that name, and the raw reply is shown
							// instead.
							int resId = mContext.getResources().getIdentifier(info, "string",
									mContext.getPackageName());
							System.out.println("resId:"+resId);
							if (resId!=0){
								Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}
}
