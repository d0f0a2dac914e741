/*
 * Hosts a bottom tab bar and swaps five tab fragments in and out of one container view. onCreate
 * sets the layout, locks portrait orientation, registers itself as the tab listener and shows the
 * tab in mIndex. Each tab switch runs one transaction: hideFragments hides or removes the other
 * fragments, then the chosen one is created and added if its field is null, or shown if it still
 * exists. The static fields mTabWidget, activity and fstuts are shared with other code, and fstuts
 * makes the next switch rebuild the supplier fragment. Back returns to the home tab, or exits from
 * it.
 */
package com.veldalin.pordine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.veldalin.pordine.myinfo.MyInfoFragment;
import com.veldalin.pordine.order.OrderFragment;
import com.veldalin.pordine.product.ProductFragment;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.util.ConstantValues;
import com.veldalin.pordine.util.MainControll;

public class MenuActivity extends FragmentActivity implements MyTabWidget.OnTabSelectedListener{
	private static final String TAG = "MenuActivity";
	/**
	 * When true, the next hideFragments call removes the home fragment so that it is rebuilt.
	 * Whenever a home fragment exists, hideFragments sets this back to false.
	 */
	private static boolean fstuts=false;
	private FragmentManager mFragmentManager;
	/**
	 * Assigned in init and static, so other code can reach the tab bar and, through activity, this
	 * instance after onCreate.
	 */
	public static MyTabWidget mTabWidget;
	
	private SupplierFragment mHomeFragment = null;
    public  ProductFragment mProductFragment;
    public  ShopCarFragment mShopCarFragment;
    public  OrderFragment mOrderFragment;
    private MyInfoFragment mMyInfoFragment;
    
    /**
     * Index of the tab last selected. It starts at home and is saved and restored under the key
     * "index".
     */
    private int mIndex = ConstantValues.HOME_FRAGMENT_INDEX;
    
    public static FragmentActivity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		//设置只能竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		init();
		initEvents();
		onTabSelected(mIndex);
		
	} 
	public boolean isFstuts() {
		return fstuts;
	}
	public static void setFstuts(boolean stuts) {
		fstuts = stuts;
	}
	private void init() {
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
		System.out.println("MainControll.supplierName :"+MainControll.supplierName);
		activity=this;
	}
	
	private void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume: highlights the tab for mIndex and always switches on the indicator
		// of the order tab.
		mTabWidget.setTabsDisplay(this, mIndex);
		mTabWidget.setIndicateDisplay(this, ConstantValues.ORDER_FRAGMENT_INDEX,true);
	}
	
	@Override
	public void onTabSelected(int index) {
		// Hiding, adding and showing all happen in this one transaction, so the switch is applied
		// as a single change when it is committed.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Runs before mIndex is updated, so hideFragments compares the new index with the previous
		// tab.
		hideFragments(transaction,index);
		switch (index) {
		case ConstantValues.HOME_FRAGMENT_INDEX:
			// A null field means the fragment is not in the container, either never created or
			// removed by hideFragments, so a new one is added. Otherwise the retained instance is
			// only shown.
			if (mHomeFragment == null) {
				mHomeFragment = new SupplierFragment();
				transaction.add(R.id.center_layout, mHomeFragment);
			} else {
				transaction.show(mHomeFragment);
			}
			break;
		case ConstantValues.PRODUCT_FRAGMENT_INDEX:
			if (mProductFragment == null) {
				mProductFragment = new ProductFragment();
				transaction.add(R.id.center_layout, mProductFragment);
			} else {
				transaction.show(mProductFragment);
			}
			break;
		// hideFragments has already removed and nulled the shop-car and order fragments, so each
		// visit to these tabs builds a new instance.
		case ConstantValues.SHOPCAR_FRAGMENT_INDEX:
			if (mShopCarFragment == null) {
				mShopCarFragment = new ShopCarFragment();
				transaction.add(R.id.center_layout, mShopCarFragment);
			} else {
				transaction.show(mShopCarFragment);
			}
			break;
		case ConstantValues.ORDER_FRAGMENT_INDEX:
			if (mOrderFragment == null) {
				mOrderFragment = new OrderFragment();
				transaction.add(R.id.center_layout, mOrderFragment);
			} else {
				transaction.show(mOrderFragment);
			}
			break;
		case ConstantValues.MYINFO_FRAGMENT_INDEX:
			if (mMyInfoFragment == null) {
				mMyInfoFragment = new MyInfoFragment();
				transaction.add(R.id.center_layout, mMyInfoFragment);
			} else {
				transaction.show(mMyInfoFragment);
			}
			break;
		}
		mIndex = index;
		// commitAllowingStateLoss lets a switch run after the state has been saved without
		// throwing IllegalStateException, but that switch may be lost when the activity is
		// restored.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Product is always hidden and kept. Home is hidden, or removed when fstuts is set. Shop car
	 * and order are always removed. My-info is hidden, unless its tab is selected again (index ==
	 * mIndex), in which case it is reset.
	 */
	private void hideFragments(FragmentTransaction transaction,int index) {
		System.out.println("mHomeFragment:"+index+"；mClientDetailFragment:"+mIndex+";是否进入："+isFstuts());
		if (mHomeFragment != null) {
			if(isFstuts()) {
				transaction.remove(mHomeFragment); mHomeFragment=null; setFstuts(false);
			}else {
				transaction.hide(mHomeFragment);
				setFstuts(false);
			}
		}
		if (mProductFragment != null) {
			transaction.hide(mProductFragment);
		}
		if(mShopCarFragment != null) {
			transaction.remove(mShopCarFragment); mShopCarFragment=null;
		}
		if(mOrderFragment != null) {
			transaction.remove(mOrderFragment); mOrderFragment=null;
		}
		if (mMyInfoFragment != null) {
			if(index==mIndex) {
				int backStackEntryCount=MyInfoFragment.fm.getBackStackEntryCount();
				System.out.println("backStackEntryCount:"+backStackEntryCount);
				// Pops once per back-stack entry of MyInfoFragment.fm; a count of 3 queues three
				// pops, which clears the stack before the fragment is removed.
				for(int i=backStackEntryCount;i>0;i--) {
					MyInfoFragment.fm.popBackStack();//退出多标签片段
				}
				transaction.remove(mMyInfoFragment); mMyInfoFragment=null;
			}else {
				transaction.hide(mMyInfoFragment);
			}
			
		}
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", mIndex);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate has already shown the default tab, so the restored index first
		// affects onResume's highlighting and later hideFragments comparisons.
		mIndex = savedInstanceState.getInt("index");
	}
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed: ");
		// On the home tab, back ends the whole process. On any other tab it switches to home and
		// refreshes the tab bar, since mIndex is home by then.
		if(mIndex == ConstantValues.HOME_FRAGMENT_INDEX) {
			System.exit(0);
		}else {
			onTabSelected(ConstantValues.HOME_FRAGMENT_INDEX);
			mTabWidget.setTabsDisplay(this, mIndex);
			mTabWidget.setIndicateDisplay(this, ConstantValues.HOME_FRAGMENT_INDEX,true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is sent to onBackPressed and consumed by returning true, so the default
		// handling does not also run. All other keys fall through to the default.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
