/*
 * Single-method callback that receives the dismissed object, typed only as Object.
 */
package com.veldalin.pordine.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
