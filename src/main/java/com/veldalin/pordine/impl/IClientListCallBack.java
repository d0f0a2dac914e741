/*
 * Callback receiving a successful result as a list of ClientBean objects.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.bean.ClientBean;

import java.util.ArrayList;

public interface IClientListCallBack {
    void onSuccess(ArrayList<ClientBean> result);
}
