/*
 * Callback receiving a successful result as a list of ProductsBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.ProductsBean;

import java.util.ArrayList;

public interface IProductCallBack {
    void onSuccess(ArrayList<ProductsBean> result);
}
