/*
 * Callback receiving a successful result as a list of OrderBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.OrderBean;

import java.util.ArrayList;

public interface IOrderListCallBack {
    void onSuccess(ArrayList<OrderBean> result);
}
