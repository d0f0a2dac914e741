/*
 * Keeps session settings in public static fields that other classes read directly. setInfo copies
 * them from SharedPreferences, and until it runs they hold null or 0.
 */
package com.veldalin.pordine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class MainControll {
    public static String userID,password,username,Token;
    public static String language,languageCode,APNSToken;
    public static int nodeID,sort;
    public static String isColor;
    public static String supplierID,supplierName,salesmanID,salesman,logo;
    public static String androidId,clientID;
    public static String LoginToken;

    /**
     * Missing keys fall back to "" for strings, 1 for nodeID and 0 for sort. Keys are spelled as
     * stored, e.g. "userName" fills username. APNSToken and LoginToken are not read here.
     */
    public static void setInfo(SharedPreferences sp, Context mContext){
        nodeID = sp.getInt("nodeID", 1);
        username = sp.getString("userName", "");
        password = sp.getString("passWord", "");
        userID = sp.getString("userID", "");
        Token = sp.getString("Token","");
        languageCode = sp.getString("languageCode","");
        language = sp.getString("language","");
        isColor = sp.getString("isColor", "");
        supplierID = sp.getString("supplierID", "");
        supplierName = sp.getString("supplierName", "");
        salesmanID = sp.getString("salesmanID", "");
        salesman = sp.getString("salesman", "");
        clientID = sp.getString("clientID","");
        logo = sp.getString("logo", "");
        sort = sp.getInt("sort",0);
        // androidId comes from the system's ANDROID_ID setting, not from the preferences.
        androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
