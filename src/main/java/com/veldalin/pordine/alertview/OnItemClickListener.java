/*
 * Callback that receives an Object and the int position of a clicked item.
 */
package com.veldalin.pordine.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
