/*
 * Callback receiving a list of strings on success.
 */
package com.veldalin.pordine.impl;

import java.util.ArrayList;

public interface IStringListCallBack {
    void onSuccess(ArrayList<String> strings);
}
