/*
 * Callback receiving a successful result as a list of ProductColorBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.ProductColorBean;

import java.util.ArrayList;

public interface IProductColorCallBack {
    void onSuccess(ArrayList<ProductColorBean> result);
}
