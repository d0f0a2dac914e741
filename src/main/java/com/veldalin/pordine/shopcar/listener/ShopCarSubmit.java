/*
 * Submit button of the shopping cart. Each click reads the supplier, client and salesman ids, the
 * cart list and the isSubmit flag from the static ShopCarFragment.fragment, so the values always
 * match the fragment's current state rather than the state at construction. When isSubmit is false
 * it only explains why the order cannot continue: an empty cart gets the "no list" tip, and a
 * non-empty one gets the minimum-order tip with the amount. Otherwise it opens
 * ShopCarDetailActivity with the ids and salesman.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.shopcar.ShopCarDetailActivity;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;

import java.util.ArrayList;

public class ShopCarSubmit implements View.OnClickListener {
    private Context mContext;
    private String supplierID, clientID;
    public String salesman, salesmanID;
    ArrayList<ProductsBean> dataList;

    public ShopCarSubmit(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // These are read on every click because the fragment can change supplier or client after
        // this listener was created.
        supplierID = ShopCarFragment.fragment.supplierID;
        clientID = ShopCarFragment.fragment.clientID;
        salesman = ShopCarFragment.fragment.salesman;
        salesmanID = ShopCarFragment.fragment.salesmanID;
        ArrayList<ProductsBean> list = ShopCarFragment.fragment.dataList;
        // A false flag blocks the order. The cart size then picks which tip is shown.
        if (!ShopCarFragment.fragment.isSubmit) {
            if (list.size() == 0) {
                CommonUtils.TipsDialog1(mContext, mContext.getResources().getString(R.string.noList), null);
            } else {
                // minOrder is shown with two decimals, e.g. 12.5 becomes
                // "€ 12.50"; String.format uses the device locale, so the separator may be a
                // comma.
                CommonUtils.TipsDialog1(mContext, mContext.getResources().getString(R.string.noProduct) + "€ " + String.format("%.2f", ShopCarFragment.fragment.minOrder), null);

            }
        } else {

            // Only the ids and salesman travel in the intent, not the cart list itself.
            Intent intentShopCar = new Intent(mContext, ShopCarDetailActivity.class);
            intentShopCar.putExtra("clientID", clientID);
            intentShopCar.putExtra("supplierID", supplierID);
            intentShopCar.putExtra("salesman", salesman);
            intentShopCar.putExtra("salesmanID", salesmanID);
            mContext.startActivity(intentShopCar);
        }
    }
}
