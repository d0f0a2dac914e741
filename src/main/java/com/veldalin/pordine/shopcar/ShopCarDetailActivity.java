/*
 * Checkout screen for the cart. It takes the product list from ShopCarActivity when the type extra
 * is 1, and from ShopCarFragment otherwise. The user picks invoice and delivery addresses through
 * SelectAddressOnClick, chooses between the two document types with the radio group, and confirms
 * through MakeOrderOnClick. Each change of document type reruns CalculateTotal, which refills the
 * public amount, tax and taxAmount fields and updates the total labels. The fields are public and
 * activity is static, so the listeners can read and write this screen's state.
 */
package com.veldalin.pordine.shopcar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.shopcar.listener.MakeOrderOnClick;
import com.veldalin.pordine.shopcar.listener.SelectAddressOnClick;
import com.veldalin.pordine.util.CommonUtils;

import java.util.ArrayList;

/**
 * 购物车详情
 * 
 * 
 */
public class ShopCarDetailActivity extends AppCompatActivity {
	// 购物车商品数据
	public ArrayList<ProductsBean> list;
	private String clientID;
	private String supplierID;
	public static ShopCarDetailActivity activity;
	// 选择
	public RadioGroup docTypeRg;
	public RadioButton ludan, fapiao;
	// 选择发票地址布局
	public LinearLayout selectInvoice, selectDelivery;
	// 选择发票地址
	public TextView invoice, invoiceAddress;
	// 选择送货地址
	public TextView delivery, deliveryAddress;
	public Button btn_comferma;

	public EditText remark;// 备注
	public double tax;// 税额
	public double taxAmount;// 不含税金额
	public double amount;// 含税总金额

	public TextView lbl_total, lbl_tax, lbl_taxAmount;
	// 标题
	private TextView mTitleTv;
	public ClientBean invoice_client;
	public ClientBean delivery_client;
	/**
	 * Set from the "type" Intent extra, 0 when absent; 1 means the cart list comes from
	 * ShopCarActivity.
	 */
	private int type;// 区别从购物车进入还是产品界面进入

	public String docType;// 单据类型
	public String salesman, salesmanID;// 销售员ID和名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcar_detail_activity);
		type = this.getIntent().getIntExtra("type", 0);
		supplierID = this.getIntent().getStringExtra("supplierID");
		clientID = this.getIntent().getStringExtra("clientID");
		salesman = this.getIntent().getStringExtra("salesman");
		salesmanID = this.getIntent().getStringExtra("salesmanID");
		activity = this;
		// Matches the ludan radio button, which is checked by default in initView.
		docType = "路单";
		if (type == 1) {
			// Takes the same ArrayList reference as the source screen, so it sees that screen's
			// cart contents and any changes it makes.
			list = ShopCarActivity.activity.dataList;
		} else {
			list = ShopCarFragment.fragment.dataList;
		}
		initView();
	}

	private void initView() {
		TitleTabBar();
		invoice = (TextView) findViewById(R.id.invoice);
		invoiceAddress = (TextView) findViewById(R.id.invoiceAddress);
		selectInvoice = (LinearLayout) findViewById(R.id.selectInvoice);
		// The same listener class serves both rows; the "invoice" or "delivery" string tells it
		// which address is being chosen.
		selectInvoice.setOnClickListener(new SelectAddressOnClick(activity, "invoice", clientID, supplierID));

		delivery = (TextView) findViewById(R.id.delivery);
		deliveryAddress = (TextView) findViewById(R.id.deliveryAddress);
		selectDelivery = (LinearLayout) findViewById(R.id.selectDelivery);
		selectDelivery.setOnClickListener(new SelectAddressOnClick(activity, "delivery", clientID, supplierID));

		lbl_taxAmount = (TextView) findViewById(R.id.taxAmount);
		lbl_tax = (TextView) findViewById(R.id.tax);
		lbl_total = (TextView) findViewById(R.id.total);
		lbl_total.setGravity(Gravity.RIGHT);
		// 单据类型选择
		docTypeRg = (RadioGroup) findViewById(R.id.sex_rg);
		ludan = (RadioButton) findViewById(R.id.ludan);
		fapiao = (RadioButton) findViewById(R.id.fapiao);

		remark = (EditText) findViewById(R.id.remark);
		btn_comferma = (Button) findViewById(R.id.btn_comferma);
		btn_comferma.setOnClickListener(new MakeOrderOnClick(this, type, clientID, supplierID, salesman, salesmanID));

		// 默认路单
		ludan.setChecked(true);
		// 计算总额
		CalculateTotal(list);
		// 根据选择单据类型，显示不同金额
		docTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == ludan.getId()) {
					docType = "路单";
				} else if (checkedId == fapiao.getId()) {
					docType = "发票";
				}
				CalculateTotal(list);
			}
		});

	}

	/**
	 * 计算购物车中商品的总价格
	 * 
	 */
	public void CalculateTotal(ArrayList<ProductsBean> list) {
		// The three totals are reset first, so repeated calls recompute the totals rather than add
		// to them. With an empty list, all three stay 0.
		int count = list.size();
		amount = 0;// 总额
		tax = 0;// 税额
		taxAmount = 0;// 不含税金额
		String DdtIsNonTax = "";
		String priceType = "";
		for (int i = 0; i < count; i++) {
			ProductsBean p = list.get(i);
			double MTotal = 0, taxTemp = 0, taxAmountTemp = 0;// 总额、税额、不含税金额
			// Overwritten on every pass, so after the loop these hold only the last product's
			// values; with an empty list they stay "".
			DdtIsNonTax = p.getDdtIsNonTax();
			priceType = p.getPriceType();
			System.out.println("getIva:" + p.getIva());
			// Price type "0" means the unit price excludes tax: net is price times quantity
			// rounded to 2 places, for example 10 times 3 giving 30.00, and tax is net times
			// Iva/100. Otherwise the rounded line amount is the gross, and net is found by
			// dividing by 1 + Iva/100.
			if (p.getPriceType().equals("0")) {// 价格不含税
				taxAmountTemp = CommonUtils.round(p.getmPrice() * p.getQuantity(), 2);
				taxTemp = taxAmountTemp * (p.getIva() / 100);
				MTotal = taxAmountTemp + taxTemp;
			} else {
				// 总额
				MTotal = CommonUtils.round(p.getmPrice() * p.getQuantity(), 2);
				taxAmountTemp = MTotal / (1 + p.getIva() / 100);
				taxTemp = MTotal - taxAmountTemp;
			}
			// Only the per-line amount is rounded; tax and net stay unrounded and are formatted to
			// 2 decimals only when shown.
			taxAmount += taxAmountTemp;
			amount += MTotal;
			tax += taxTemp;

		}
		// 单据类型
		lbl_total.setText(getResources().getString(R.string.total) + ": € " + String.format("%.2f", amount));
		lbl_taxAmount.setText(getResources().getString(R.string.taxLess) + ": " + String.format("%.2f", taxAmount));
		lbl_tax.setText(getResources().getString(R.string.tax) + ": € " + String.format("%.2f", tax, 2));
		// For 路单, the total shows the net only when the last product's price type is "0" and its
		// DdtIsNonTax is "1"; every other case shows the gross, and the tax and net lines are
		// hidden.
		if (docType.equals("路单")) {
			if (priceType.equals("0")) {
				if (DdtIsNonTax.equals("1")) {
					lbl_total.setText(getResources().getString(R.string.total) + ": € " + String.format("%.2f", taxAmount));
				} else {
					lbl_total.setText(getResources().getString(R.string.total) + ": € " + String.format("%.2f", amount));
				}
			} else {
				lbl_total.setText(getResources().getString(R.string.total) + ": € " + String.format("%.2f", amount));
			}
			lbl_taxAmount.setVisibility(View.GONE);
			lbl_tax.setVisibility(View.GONE);
		} else {
			// For 发票, the gross is shown under the taxed label, and the net and tax breakdown
			// lines are made visible.
			lbl_total.setText(getResources().getString(R.string.taxed) + ": € " + String.format("%.2f", amount));
			lbl_total.setGravity(Gravity.RIGHT);
			lbl_taxAmount.setVisibility(View.VISIBLE);
			lbl_tax.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Sets the cart title and shows the back button, which closes the screen through BackOnClick.
	 */
	private void TitleTabBar() {
		mTitleTv = (TextView) findViewById(R.id.title);// 获取页面标题TextView
		mTitleTv.setText(getResources().getString(R.string.shopcar));
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(this));

	}
}
