/*
 * Copies a fixed request message containing MainControll.username to the system clipboard on
 * click, replacing its previous text, and confirms with a long toast.
 */
package com.veldalin.pordine.supplier.listener;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.util.MainControll;

public class CopyOnClick implements View.OnClickListener{

	private Context mContext;
	
	public CopyOnClick(Context context) {
		this.mContext = context;
	}

	@Override
	public void onClick(View arg0) {
        ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
        // 将文本内容放到系统剪贴板里。
        cm.setText("客户："+MainControll.username+"向您申请关联速订通(客户)账号！"); 
        Toast.makeText(mContext, mContext.getResources().getString(R.string.copySuccess), Toast.LENGTH_LONG).show();
	}

}
