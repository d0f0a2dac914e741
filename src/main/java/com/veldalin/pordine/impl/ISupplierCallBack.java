/*
 * Callback receiving a successful result as a list of SupplierBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.SupplierBean;

import java.util.ArrayList;

public interface ISupplierCallBack {
    void onSuccess(ArrayList<SupplierBean> result);
}
