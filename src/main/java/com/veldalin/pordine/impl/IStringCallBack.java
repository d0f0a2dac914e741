/*
 * Callback receiving a single String result on success.
 */
package com.veldalin.pordine.impl;

public interface IStringCallBack {
    void onSuccess(String string);
}
