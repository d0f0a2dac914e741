/*
 * Callback invoked with a successful result as a list of AdBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.AdBean;

import java.util.ArrayList;

public interface IAdListCallBack {
    void onSuccess(ArrayList<AdBean> result);
}
