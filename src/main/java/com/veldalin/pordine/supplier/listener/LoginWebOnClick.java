/*
 * Click listener whose handler is empty, so clicks have no effect.
 */
package com.veldalin.pordine.supplier.listener;

import android.view.View;

public class LoginWebOnClick implements View.OnClickListener{

	@Override
	public void onClick(View arg0) {
	}

}
