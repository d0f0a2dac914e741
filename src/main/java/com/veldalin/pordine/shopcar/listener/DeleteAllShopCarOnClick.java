/*
 * Empties the current supplier's cart after the user confirms. The IDs are read from
 * ShopCarFragment.fragment when clicked. The server deletes the whole cart, and only a "success"
 * reply clears the local list and recomputes the total.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;
import android.view.View;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * 清空购物车
 */
public class DeleteAllShopCarOnClick implements View.OnClickListener{

    private Context mContext;
    private String supplierID;
    private String clientID;

    public DeleteAllShopCarOnClick(Context context){
        this.mContext=context;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than in the constructor, so a supplier picked later in the
        // popup is the one whose cart is deleted.
        supplierID=ShopCarFragment.fragment.supplierID;
        clientID= ShopCarFragment.fragment.clientID;
        CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isAllDelete), new ICallBack() {
            @Override
            public void onSuccess() {
                final ArrayList<ProductsBean> list=ShopCarFragment.fragment.dataList;
                OApi.deleteAllShopCarHttp(mContext, clientID, supplierID, new IStringCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if(result.equals("success")) {
                            // Cleared in place, because it is the same object the fragment passed
                            // to its adapter. CalculateTotal then shows the empty-cart button
                            // text.
                            list.clear();
                            ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                            ShopCarFragment.fragment.CalculateTotal(list);
                        }
                    }
                });
            }
        });
    }
}
