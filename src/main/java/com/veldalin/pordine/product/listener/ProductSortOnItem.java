/*
 * Reorders the shared product list when a sort option is picked. The chosen position selects one
 * of seven comparators, then the product list screen's static adapter is refreshed. The choice is
 * saved under "sort" in the "userInfo" preferences, which are then handed to MainControll.setInfo.
 * The constructor applies the sort held in MainControll.sort at once, so the list is ordered
 * before any selection event arrives.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.util.ProductSort;
import com.veldalin.pordine.util.MainControll;

import java.util.ArrayList;
import java.util.Collections;

public class ProductSortOnItem implements AdapterView.OnItemSelectedListener{
	private Context mContext;
	private ArrayList<ProductsBean> list;
	private Boolean frist = true;
	public ProductSortOnItem(Context context, ArrayList<ProductsBean> dataList){
		mContext = context;
		list = dataList;
		System.out.println("eneter:"+MainControll.sort);
		// Runs on every construction, since the flag starts true. changeSort uses
		// ProductListActivity.adapter, so that adapter must already exist when this listener is
		// built.
		if(frist){
			changeSort(MainControll.sort);
			frist=false;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		changeSort(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Positions 0 to 6 each pick one comparator in the order listed. Any other position leaves the
	 * list order untouched but is still saved as the sort preference.
	 */
	private void changeSort(int position){
		switch(position){
		case 0:
			Collections.sort(list, new ProductSort.SortByBarcode());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 1:
			Collections.sort(list, new ProductSort.SortByCode());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 2:
			Collections.sort(list, new ProductSort.SortByNameIt());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 3:
			Collections.sort(list, new ProductSort.SortByNameCn());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 4:
			Collections.sort(list, new ProductSort.SortBymPrice());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 5:
			Collections.sort(list, new ProductSort.SortByImgSort());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		case 6:
			Collections.sort(list, new ProductSort.SortByCpflSort());
			ProductListActivity.adapter.notifyDataSetChanged();
			break;
		}
		// commit() updates the preferences before returning, so setInfo reads the new sort value.
		SharedPreferences sp = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sort", position);
		editor.commit();
		MainControll.setInfo(sp,mContext);
	}
}
