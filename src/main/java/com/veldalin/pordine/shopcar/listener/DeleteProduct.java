/*
 * Deletes one cart row chosen through the swipe menu. After confirmation, it looks up the row's
 * product in the fragment's current list and asks the server to remove it by barcode and idno. On
 * a "success" reply it removes that product locally and recomputes the total.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * 删除商品
 */

public class DeleteProduct implements SwipeMenuListView.OnMenuItemClickListener {

    private Context mContext;
    private SwipeRefreshLayout mSwipeLayout;
    private String supplierID;
    private String clientID;

    public DeleteProduct(Context context, SwipeRefreshLayout mSwipeLayout){
        this.mContext=context;
        this.mSwipeLayout=mSwipeLayout;

    }
    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // Taken at click time, so the delete follows whichever supplier is currently chosen in the
        // fragment.
        supplierID=ShopCarFragment.fragment.supplierID;
        clientID= ShopCarFragment.fragment.clientID;
        CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isDelete), new ICallBack() {
            @Override
            public void onSuccess() {
                final ArrayList<ProductsBean> list=ShopCarFragment.fragment.dataList;
                // The product is fetched when the user confirms, and the object, not the position,
                // is what gets removed after the server replies.
                final ProductsBean product=list.get(position);
                    OApi.deleteShopCarHttp(mContext, clientID, supplierID, product.getBarcode(), product.getIdno(), new IStringCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            if(result.equals("success")) {
                                list.remove(product);
                                ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                                // Recalculating updates the total text, the button state and the
                                // total in the supplier list.
                                ShopCarFragment.fragment.CalculateTotal(list);
                            }
                        }
                    });
                 }
        });

        return false;
    }
}
