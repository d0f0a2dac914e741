/*
 * Callback receiving a single int, named position, on success.
 */
package com.veldalin.pordine.impl;

public interface IIntegerCallBack {
    void onSuccess(int position);
}
