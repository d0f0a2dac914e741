/*
 * Indexes 0 to 4 for the five main pages: home, products, shop car, orders and my info.
 */
package com.veldalin.pordine.util;

public class ConstantValues {
	public final static int HOME_FRAGMENT_INDEX = 0;				//首家頁
	public final static int PRODUCT_FRAGMENT_INDEX = 1;				//產品頁面
	public final static int SHOPCAR_FRAGMENT_INDEX = 2;				//購物車頁面
	public final static int ORDER_FRAGMENT_INDEX = 3;				//訂單頁面
	public final static int MYINFO_FRAGMENT_INDEX = 4;				//我的資訊頁面
}
