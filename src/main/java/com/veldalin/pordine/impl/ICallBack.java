/*
 * Callback that signals completion and passes back no result value.
 */
package com.veldalin.pordine.impl;

public interface ICallBack {
    void onSuccess();
}
