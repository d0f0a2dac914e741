/*
 * Callback receiving a successful result as a list of CpflBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.CpflBean;

import java.util.ArrayList;

public interface ICategoryCallBack {
    void onSuccess(ArrayList<CpflBean> result);
}
