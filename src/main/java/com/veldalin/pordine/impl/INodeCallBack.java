/*
 * Callback receiving a tree Node together with the clicked position.
 */
package com.veldalin.pordine.impl;

import com.veldalin.pordine.tree.Node;

public interface INodeCallBack {
    void onSuccess(Node node, int clickPosition);
}
