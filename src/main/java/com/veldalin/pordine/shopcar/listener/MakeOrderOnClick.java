/*
 * Places the order from the cart detail screen. It checks the salesman value and the required
 * invoice address, asks for confirmation, then sends the totals, note and addresses read from
 * ShopCarDetailActivity.activity. If the server reply equals the fixed success text, it closes the
 * detail screen, updates the salesman's order count, and resets the source screen chosen by type:
 * the product list when type is 1, otherwise the cart fragment. Any other reply is shown as a
 * toast.
 */
package com.veldalin.pordine.shopcar.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.shopcar.ShopCarDetailActivity;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * 立即下单
 */
public class MakeOrderOnClick implements View.OnClickListener{

    private Context mContext;
    private String clientID;
    private String supplierID;
    private String salesman;
    private String salesmanID;
    /**
     * 1 when the order was started from the product list, and any other value for the cart
     * fragment.
     */
    private int type;
    private Dialog mDialog;

    private ClientBean invoiceClient;
    private ClientBean deliveryClient;
    private double taxAmount;
    private double tax;
    private double amount;
    private String docType;


    public MakeOrderOnClick(Context context, int type, String clientID,
                            String supplierID, String salesman, String salesmanID){
        this.mContext=context;
        this.type=type;
        this.clientID=clientID;
        this.supplierID=supplierID;
        this.salesman=salesman;
        this.salesmanID=salesmanID;

        // Created once per listener and shown only while the insert request is pending.
        mDialog=CommonUtils.createLoadingDialog(context,"");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        System.out.println("supplierID:"+supplierID+"-----clientID:"+clientID);
        // The check uses the global MainControll.salesman, not the salesman passed to the
        // constructor. When it equals "sdNoInfoTest", the testAccount message is shown instead of
        // ordering.
        if(MainControll.salesman.equals("sdNoInfoTest")){
                Toast.makeText(mContext,mContext.getResources().getString(R.string.testAccount),Toast.LENGTH_SHORT).show();
        }else {
            // These values are read on each click, so edits made on the detail screen after this
            // listener was built are included.
            invoiceClient=ShopCarDetailActivity.activity.invoice_client;
            deliveryClient=ShopCarDetailActivity.activity.delivery_client;
            taxAmount=ShopCarDetailActivity.activity.taxAmount;
            tax=ShopCarDetailActivity.activity.tax;
            amount=ShopCarDetailActivity.activity.amount;
            docType =ShopCarDetailActivity.activity.docType;
            if(invoiceClient==null){//如果没有设置，则提示返回
                Toast.makeText(mContext,mContext.getResources().getString(R.string.PromptInvoiceClient),Toast.LENGTH_SHORT).show();
            }else{
                if(deliveryClient==null){//送货地址
                    // A missing delivery address falls back to the invoice address, so both are
                    // always non-null from here on.
                    deliveryClient=invoiceClient;
                }

                // Captured now as a final local, so the text sent is the note as it was when the
                // button was pressed.
                final String cNote=ShopCarDetailActivity.activity.remark.getText().toString();
                System.out.println("cNote:"+cNote+"-----taxAmount:"+taxAmount+"-----tax:"+tax+"----amount:"+amount

                        +"-----invoiceClient:"+invoiceClient.getWnameIt()+"-----deliveryClient:"+deliveryClient.getWnameIt()+
                        "-----salesmanID:"+salesmanID+"-------salesman:"+salesman);

                CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isMakeOrder), new ICallBack() {
                    @Override
                    public void onSuccess() {
                        mDialog.show();
                        OApi.insertOrderHttp(mContext, clientID, supplierID, salesman, cNote, taxAmount, tax, amount, invoiceClient, deliveryClient, docType, new IStringCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                mDialog.dismiss();
                                // Only this exact reply counts as success, and any other string
                                // goes to the failure branch.
                                if(result.equals("操作成功!!")){//下单成功!!
                                    ShopCarDetailActivity.activity.finish();
                                    // Skipped when salesman is empty or the "sdNoInfoTest" value.
                                    // The reply to the count update is ignored.
                                    if(!MainControll.salesman.equals("")&&!MainControll.salesman.equals("sdNoInfoTest")) {
                                        //更新销售员的订单数量
                                        OApi.updateSalesmanOrderQuantityHttp(mContext, clientID, supplierID, new IStringCallBack() {
                                            @Override
                                            public void onSuccess(String result) {

                                            }
                                        });
                                    }

                                    if(type==1){//产品列表
                                        ShopCarActivity.activity.finish();
                                        ArrayList<ProductsBean> products=ProductListActivity.activity.dataList;
                                        for(ProductsBean bean :products){
                                            // Every product's quantity is set to 0, so the list no
                                            // longer shows anything as in the cart.
                                            bean.setQuantity(0);
                                        }
                                        ProductListActivity.adapter.notifyDataSetChanged();
                                    }else{//购物车界面
                                        // Cleared in place and recomputed, which leaves the
                                        // fragment showing an empty cart and the no-list button
                                        // text.
                                        ShopCarFragment.fragment.dataList.clear();
                                        ShopCarFragment.fragment.adapter.notifyDataSetChanged();
                                        ShopCarFragment.fragment.CalculateTotal(ShopCarFragment.fragment.dataList);
                                    }
                                }else{//下单失败
                                    // The reply is treated as a string resource name, and 0 means
                                    // no such resource exists. A matching reply shows the
                                    // localized text, and anything else is shown as it came.
                                    int resId=mContext.getResources().getIdentifier(result,"string",mContext.getPackageName());
                                    System.out.println("resId:"+resId);
                                    if(resId!=0) {
                                        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(mContext,result,Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

    }
}
