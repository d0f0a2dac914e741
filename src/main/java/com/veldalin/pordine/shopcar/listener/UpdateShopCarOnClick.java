/*
 * Plus or minus button for one cart product, stepping its quantity by one pack per click. It keeps
 * the server cart, the product object and the static ShopCarFragment list and totals in step. Type
 * "pack" adds getPackQuantity, and any other type subtracts it with a floor of 0. A result of 0
 * asks for confirmation and then deletes the item on the server. Any other result goes through
 * insertShopCar, which changes the local quantity only after the server answers "success".
 */
package com.veldalin.pordine.shopcar.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class UpdateShopCarOnClick implements View.OnClickListener {
    private Context mContext;
    private String type;
    private ProductsBean product;
    private int status;
    private String supplierID, clientID;
    private Dialog mDialog;

    public UpdateShopCarOnClick(Context context, ProductsBean product, String type, int status) {
        this.mContext = context;
        this.type = type;
        this.product = product;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // The ids are taken from the fragment at click time. Both the insert and the delete
        // request use them.
        supplierID = ShopCarFragment.fragment.supplierID;
        clientID = ShopCarFragment.fragment.clientID;
        int num;
        if (type.equals("pack")) {
            // For example, quantity 6 with a pack of 6 sends 12.
            num = product.getQuantity() + product.getPackQuantity();
            insertShopCar(num);
        } else {
            System.out.println("调用");
            // For example, quantity 10 with a pack of 4 gives 6. Quantity 4 with a pack of 6 would
            // go negative, so it falls to 0 instead.
            if (product.getQuantity() - product.getPackQuantity() > 0) {
                num = product.getQuantity() - product.getPackQuantity();
            } else {
                num = 0;
            }
            System.out.println("num:" + num);
            // Zero means removal, so the item is only deleted after the user confirms the dialog.
            if (num == 0) {
                CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isDelete), new ICallBack() {
                    @Override
                    public void onSuccess() {
                        // The list is captured when the user confirms, and the same list is later
                        // edited and totalled in the reply.
                        final ArrayList<ProductsBean> list = ShopCarFragment.fragment.dataList;
                        OApi.deleteShopCarHttp(mContext, clientID, supplierID, product.getBarcode(), product.getIdno(), new IStringCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                if (result.equals("success")) {

                                    // The product is removed from the list only after the server
                                    // reports success. The adapter and the totals are then
                                    // refreshed from that list.
                                    list.remove(product);
                                    ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                                    ShopCarFragment.fragment.CalculateTotal(list);
                                }
                            }
                        });


                    }
                });
            } else {
                insertShopCar(num);
            }
        }
    }

    /**
     * num is the new total quantity, not a step. The loading dialog cannot be cancelled, so the
     * user cannot start another change before the reply arrives.
     */
    private void insertShopCar(final int num) {
        mDialog = CommonUtils.createLoadingDialog(mContext, "");
        mDialog.setCancelable(false);
        mDialog.show();
        // The product keeps its old quantity until success, so a failed call leaves the shown
        // count unchanged.
        OApi.insertShopCarHttp(mContext, clientID, supplierID, product.getIdno(), product.getBarcode(), num, product.getcNote(), null, 0, new IStringCallBack() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed for any reply that reaches this callback, success or not.
                mDialog.dismiss();
                if (result.equals("success")) {
                    product.setQuantity(num);
                    ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                    ShopCarFragment.fragment.CalculateTotal(ShopCarFragment.fragment.dataList);

                } else {
                    // A non-success reply is treated as the name of a string resource.
                    // getIdentifier returns 0 when no such resource exists, and then the raw reply
                    // text is shown instead.
                    int resId = mContext.
                            getResources().getIdentifier(result, "string", mContext.getPackageName());
                    System.out.println("resId:" + resId);
                    if (resId != 0) {
                        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
