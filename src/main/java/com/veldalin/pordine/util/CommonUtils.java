package com.veldalin.pordine.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.ProgressBar;

import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.impl.ICallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class CommonUtils {

    /**
     * The sign every request carries: the md5 of its data followed by the device id.
     */
    public static String getSign(String data, String udid) {
        return md5.Encryptionmd5(data + udid);
    }

    /**
     * A modal spinner; callers decide whether it can be cancelled.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }

    /**
     * Asks msg; OK dismisses and calls back, cancel only dismisses.
     */
    public static void TipsDialog(Context context, String msg, final ICallBack callBack) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Tells msg with one OK button, which dismisses and calls back when a callback is given.
     */
    public static void TipsDialog1(Context context, String msg, final ICallBack callBack) {
        new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                }).show();
    }

    /**
     * Rounds half up to scale decimals.
     */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Sets the app's locale from the saved "languageCode" (zh_CN, it_IT, en_US, el_GR).
     */
    public static void switchLanguage(Context context, SharedPreferences sp) {
        String[] code = sp.getString("languageCode", "zh_CN").split("[-_]");
        Locale locale = new Locale(code[0], code.length > 1 ? code[1] : "");
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Copies of the categories in display order: each parent followed by its children. Each copy
     * holds copies of its children, and its _id is its index in the result. A category whose
     * parent code is not in the list stands at the top level.
     */
    public static ArrayList<CpflBean> createTemp(ArrayList<CpflBean> list) {
        HashSet<String> codes = new HashSet<String>();
        for (CpflBean cpfl : list) {
            codes.add(cpfl.getCode());
        }
        ArrayList<CpflBean> result = new ArrayList<CpflBean>();
        for (CpflBean cpfl : list) {
            if (!codes.contains(cpfl.getParentId())) {
                addTemp(list, cpfl, result);
            }
        }
        return result;
    }

    private static CpflBean addTemp(ArrayList<CpflBean> list, CpflBean cpfl, ArrayList<CpflBean> result) {
        CpflBean temp = new CpflBean(result.size(), cpfl.getParentId(), cpfl.getName(), cpfl.getCode(),
                cpfl.getIsShow(), cpfl.getCount(), cpfl.getImgPath(), new ArrayList<CpflBean>());
        result.add(temp);
        ArrayList<CpflBean> children = new ArrayList<CpflBean>();
        for (CpflBean child : list) {
            if (cpfl.getCode().equals(child.getParentId())) {
                children.add(addTemp(list, child, result));
            }
        }
        temp.setChildren(children);
        return temp;
    }
}
