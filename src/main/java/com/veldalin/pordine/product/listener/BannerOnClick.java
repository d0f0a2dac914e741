/*
 * Sends a tap on a banner slide to a screen chosen by the tapped ad's type. An "image" ad opens
 * the photo viewer with its image path, an "html" ad opens the web page screen with its event
 * path, and a "product" ad opens the product detail screen with the event path as the barcode. Ads
 * are read from ProductFragment's static list on every click.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;

import com.veldalin.pordine.bean.AdBean;
import com.veldalin.pordine.product.AdProductDetailActivity;
import com.veldalin.pordine.product.HtmlActivity;
import com.veldalin.pordine.product.PhotoActivity;
import com.veldalin.pordine.product.ProductFragment;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;

public class BannerOnClick implements OnBannerClickListener {
    public Context mContext;
    public static ArrayList<AdBean> adList;


    public BannerOnClick(Context context) {
        mContext = context;
    }

    @Override
    public void OnBannerClick(int position) {
        adList = ProductFragment.adList;
        // Banner positions are one higher than list indexes here, so position 1 reads
        // adList.get(0) and position 0 is out of range.
        AdBean adBean = adList.get(position - 1);
        //点击的是图片
        if (adBean.getAdType().equals("image")) {
            // The three type checks are independent, so an ad whose type matches none of them
            // opens nothing.
            Intent intent = new Intent(mContext, PhotoActivity.class);
            intent.putExtra("path", adBean.getAdImgPath());
            mContext.startActivity(intent);
        }
        //点击的是超链接
        if (adBean.getAdType().equals("html")) {
            Intent intent = new Intent(mContext, HtmlActivity.class);
            intent.putExtra("path", adBean.getAdEventPath());
            mContext.startActivity(intent);
        }
        //点击的是商品
        if (adBean.getAdType().equals("product")) {
            Intent intent = new Intent(mContext, AdProductDetailActivity.class);
            // Product ads always send position 0, an empty count and type 8, whatever banner slot
            // was tapped.
            intent.putExtra("position", 0);
            intent.putExtra("count", "");
            intent.putExtra("type", 8);
            intent.putExtra("barcode", adBean.getAdEventPath());
            mContext.startActivity(intent);
        }
    }

}
