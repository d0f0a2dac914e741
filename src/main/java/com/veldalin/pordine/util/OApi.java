/*
 * Wraps the app's server calls in static methods. Each method builds a form-parameter map from its
 * arguments and, in most cases, from session values held in MainControll: user name, password,
 * device id, user, client, supplier, node, salesman and language. Most methods add a sign value
 * from CommonUtils.getSign, and every method posts through the shared OkHttpEngine instance to an
 * endpoint URL composed when the class loads. String callbacks receive "fail" when the request
 * errors, and on HTTP 200 they receive either the response's msg or the raw body. List callbacks
 * receive null on error and a list of beans on 200. Other status codes, and bodies that fail JSON
 * parsing, reach no callback, so the MainControll fields a method reads must be set before it
 * runs.
 */
package com.veldalin.pordine.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.AdBean;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.bean.OrderBean;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.http.OkHttpEngine;
import com.veldalin.pordine.http.ResultCallBack;
import com.veldalin.pordine.impl.IAdListCallBack;
import com.veldalin.pordine.impl.ICategoryCallBack;
import com.veldalin.pordine.impl.IClientListCallBack;
import com.veldalin.pordine.impl.IOrderListCallBack;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IProductColorCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.impl.IStringListCallBack;
import com.veldalin.pordine.impl.ISupplierCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OApi {
    public static String server = System.getProperty("pordine.server", "http://w3.orderapp.example");//服务器地址, 可用系统属性 pordine.server 指定
    /**
     * Shared prefix for every endpoint except URL_VERIFYCODE; each URL_ constant appends a module
     * name plus query pairs. All of these are static fields evaluated in declaration order at
     * class initialisation, so assigning a new value to server or url afterwards does not rebuild
     * any of them.
     */
    public static String url = server + "/Apis/Phone/V1.3/index.php?";
    /**
     * Endpoints from here to URL_DELETEMULTI are public and not final, so other classes can read
     * or replace them; the private ones further down are reachable only through the methods of
     * this class.
     */
    public static String URL_REGISTER = url + "user&code=main&opr=register";
    public static String URL_FORGET = url + "user&code=main&opr=forget";//获取验证码的URL
    public static String URL_UPDATEPASS = url + "user&code=main&opr=update";//更改密码的URL
    public static String URL_FORGETTELPASS = url + "user&code=main&opr=forgetPass";//忘记密码更改密码的URL
    public static String URL_LOGIN = url + "user&code=main&opr=login";
    public static String URL_VERIFYACCOUNT = url + "user&code=main&opr=verficaAccount";//子账号登录验证分店账号是否存在
    public static String URL_REGISTERACCOUNT = url + "user&code=main&opr=registAccount";//子账号注册
    public static String URL_USERADDRESS = url + "user&code=main&opr=address";//获取总账号下所有分店/街口
    /**
     * Used by supplierHttp; each row of its response carries a numeric total alongside the
     * supplier fields.
     */
    public static String URL_SUPPLIER = url + "supplier&code=main&opr=shopcarTotal";
    public static String URL_INSERTSUPPLIER = url + "supplier&code=main&opr=insert";
    public static String URL_CHANGEPOSITION = url + "supplier&code=main&opr=change";//调整所有绑定供应商和顾客的显示位置
    public static String URL_PRODUCT = url + "product&opr=product";
    public static String URL_COLOR = url + "product&opr=color";
    public static String URL_PRODUCTPHOTO = url + "product&opr=photo";
    public static String URL_COMBINALIST = url + "product&opr=combination";
    public static String URL_COMBINAPRODUCT = url + "product&opr=comProduct";
    public static String URL_ADINFO = url + "advertise&opr=ad";//首页大图
    public static String URL_CATEGORIE = url + "categorie&opr=categorie";
    public static String URL_INSERTSHOPCAR = url + "shopcar&opr=insert";//添加商品进购物车
    public static String URL_INSERTSHOPCARCOMBINA = url + "shopcar&opr=insertCombina";
    public static String URL_GETSHOPCAR = url + "shopcar&opr=get";
    public static String URL_DELETESHOPCAR = url + "shopcar&opr=delete";
    public static String URL_DELETEALL = url + "shopcar&opr=deleteAll";
    public static String URL_UPDATEDATE = url + "client&opr=updateLookDate";
    public static String URL_ADDRESS = url + "client&opr=address";
    public static String URL_MULTIADDRESS = url + "client&opr=multiple";
    public static String URL_SAVEMULTI = url + "client&opr=saveMulti";
    public static String URL_DELETEMULTI = url + "client&opr=delete";

    /**
     * Order and sales endpoints; among them only URL_UPDATEORDERQUANTITY carries code=main in its
     * query.
     */
    private static String URL_MAKEORDER = url + "order&opr=make";
    private static String URL_UPDATEORDERQUANTITY = url + "order&code=main&opr=insertOrderQuantity";
    private static String URL_GETAllORDER = url + "order&opr=getAll";
    private static String URL_ORDERPRODUCT = url + "order&opr=orderProduct";
    private static String URL_GETALLSALES = url + "sales&opr=getAll";
    private static String URL_GETSALESPRODUCT = url + "sales&opr=salesProduct";

    private static String URL_LANGUAGE = url + "language&opr=getAll";
    /**
     * Concatenated from server directly instead of url, so it points at a separate script path
     * rather than the index.php router used by the other endpoints.
     */
    private static String URL_VERIFYCODE = server + "/Apis/APIAndroid/Login/LoginGetVerifyCode.php";
    /**
     * Used by scanLoginHttp, the only request in this class that sends MainControll.password
     * without passing it through md5.Encryptionmd5.
     */
    private static String URL_SCANLOGIN = url + "user&opr=loginScan";


    /**
     * Registers a main account. The sign is built from the user name and MainControll.androidId,
     * so that field must be set before this call, and the password argument is sent exactly as
     * given. The callback gets the response's msg on HTTP 200 or "fail" when the request errors.
     */
    public static void registerHttp(Context mContext, String userName, String password, final IStringCallBack callBack) {
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(userName, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("pass", password);
        params.put("udid", udid);
        params.put("sign", sign);
        // The method itself returns nothing; the result arrives only through the ResultCallBack
        // handed to post.
        OkHttpEngine.getInstance(mContext).post(URL_REGISTER, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // Transport failures are reported through onSuccess with the literal "fail", so
                // callers tell errors apart by comparing the string, not through a separate error
                // method; every string-callback method in this class follows this pattern.
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                // Only status 200 is handled; any other code leaves the callback uninvoked, so a
                // caller waiting on it gets no answer at all.
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        // get is used rather than optString, so a body without a msg key throws
                        // JSONException, lands in the catch below and produces no callback.
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits a verification code for a recipient to the standalone verify-code script. Unlike the
     * account calls around it, it sends no udid and no sign, so it does not depend on
     * MainControll.androidId. Its callback contract matches registerHttp: msg on 200, "fail" on
     * error.
     */
    public static void verifyCodeHttp(Context mContext, String userName, String verifyCode, final IStringCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("recipient", userName);
        params.put("verifyCode", verifyCode);
        // The language code is fixed here and does not follow MainControll.language.
        params.put("lan", "zh");
        OkHttpEngine.getInstance(mContext).post(URL_VERIFYCODE, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks whether a sub-account name exists, using the same user-name-plus-device sign as
     * registration; no password is sent. Returns msg on 200 and "fail" on error.
     */
    public static void verifyAccountHttp(Context mContext, String userName, final IStringCallBack callBack) {
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(userName, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_VERIFYACCOUNT, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the same four parameters and the same sign as registerHttp, but to the sub-account
     * registration endpoint; if the sign scheme for one changes, the other must change with it.
     */
    public static void registAccountHttp(Context mContext, String userName, String password, final IStringCallBack callBack) {
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(userName, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("pass", password);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_REGISTERACCOUNT, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Password recovery step that posts only the user name, device id and the name-based sign to
     * URL_FORGET; the result is the server msg or "fail". forgetTelPassWordHttp is the call that
     * carries the new password.
     */
    public static void forgetHttp(Context mContext, String userName, final IStringCallBack callBack) {
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(userName, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_FORGET:" + URL_FORGET);
        OkHttpEngine.getInstance(mContext).post(URL_FORGET, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Logs in and, on 200, hands the caller the whole response body instead of just msg, so
     * parsing the login data is left to the caller. The sign uses the same user-name-plus-device
     * formula as registration.
     */
    public static void loginHttp(Context mContext, String userName, String password, final IStringCallBack callBack) {
        // Reads the device id straight from Settings.Secure.ANDROID_ID instead of
        // MainControll.androidId, so this call does not depend on that session field being filled.
        String udid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("androidid:" + udid);
        String sign = CommonUtils.getSign(userName, udid);
        String brand = Build.BRAND;//手机品牌
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        // The label is followed by model, then brand, then release, each joined with "--". For
        // model M, brand B and release R the value is "Brand:M--B--R".
        String vi = "Brand:" + model + "--" + brand + "--" + systemVersion;
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("pass", password);
        params.put("vi", vi);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_LOGIN, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("error：" + e.getMessage());
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    System.out.println("3---------info:" + str);
                    // The raw body is passed on unparsed, so even a non-JSON body reaches the
                    // caller as long as the status is 200.
                    callBack.onSuccess(str);
                }
            }
        });
    }

    /**
     * Loads the suppliers bound to the logged-in user as SupplierBeans. The sign is the user name
     * concatenated with the md5.Encryptionmd5 value of the stored password, together with the
     * device id, so username, password, androidId and userID in MainControll must all be set. On
     * error the callback gets null. On 200 it gets the parsed list, or a one-element placeholder
     * list when msg is not the success text.
     */
    public static void supplierHttp(Context mContext, final ISupplierCallBack callBack) {
        String user = MainControll.username;
        String udid = MainControll.androidId;
        // The stored password itself is never sent here; only its md5.Encryptionmd5 form enters
        // the sign.
        String password = md5.Encryptionmd5(MainControll.password);
        String userID = MainControll.userID;
        String sign = CommonUtils.getSign(user + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", user);
        params.put("userID", userID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_SUPPLIER:" + URL_SUPPLIER + "udid:" + udid);
        OkHttpEngine.getInstance(mContext).post(URL_SUPPLIER, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<SupplierBean> list = new ArrayList<>();
                        System.out.println("info1111:" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            // topics is re-parsed from its string form, so it parses whether the
                            // server sends it as a JSON array or as a string holding array text.
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                // Each topics element must be a JSON object. Every getString and
                                // getDouble below throws JSONException for a missing key, which
                                // discards the whole list and skips the callback rather than
                                // dropping just one row.
                                JSONObject dic = (JSONObject) data.get(i);
                                SupplierBean supplier = new SupplierBean();
                                // RegID becomes the supplier id and widno the client id;
                                // changeSupplierPositionHttp later sends these two values back for
                                // each supplier.
                                supplier.setSupplierID(dic.getString("RegID"));
                                supplier.setSupplierName(dic.getString("RegCnName"));
                                supplier.setClientID(dic.getString("widno"));
                                supplier.setTele(dic.getString("RegMobile"));
                                // The response key is IsColore, not IsColor; the lookup must match
                                // that exact spelling.
                                supplier.setIsColor(dic.getString("IsColore"));
                                supplier.setSupplierDesc(dic.getString("RegDesc"));
                                supplier.setImgPath(dic.getString("imgPath"));
                                supplier.setSalesman(dic.getString("Salesman"));
                                System.out.println("salesmanid:" + dic.getString("SalesmanID"));
                                supplier.setSalesmanID(dic.getString("SalesmanID"));
                                supplier.setUserID(dic.getString("UserID"));
                                // getDouble accepts a JSON number or a numeric string, so a total
                                // sent as "12.5" is read as 12.5.
                                supplier.setTotal(dic.getDouble("total"));
                                list.add(supplier);
                            }
                        } else {
                            // 没有绑定的供应商时，使用测试账号
                            SupplierBean supplier = new SupplierBean();
                            supplier.setSupplierID("SuDingTong1");
                            supplier.setSupplierName("速订通测试账号");
                            supplier.setClientID("");
                            supplier.setTele("3400000000");
                            supplier.setIsColor("1");
                            supplier.setSupplierDesc("示例测试系统，可以进行订货");
                            supplier.setImgPath("http://w3.orderapp.example/User/SuDingTong1/logo/indexlogo.png");
                            // Sentinel salesman value. Every isTest check in this class compares
                            // MainControll.salesman with this exact string and sends isTest=1 on a
                            // match, so the literal here and in those checks must stay identical.
                            supplier.setSalesman("sdNoInfoTest");
                            // Uses the logged-in user's id; SalesmanID is left unset on this
                            // placeholder, unlike on the suppliers parsed from the response.
                            supplier.setUserID(MainControll.userID);
                            supplier.setTotal(0.0);
                            list.add(supplier);
                        }
                        // Runs for both branches, so any 200 response that parses delivers a
                        // non-null list with at least the placeholder in it.
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Saves a new display order for the user's suppliers. Positions are the 1-based order of the
     * given list and are sent as a JSON array string in dataList; a null list sends "[]". The
     * callback receives the raw response body on 200 or "fail" on error.
     */
    public static void changeSupplierPositionHttp(Context mContext, ArrayList<SupplierBean> list, final IStringCallBack callBack) {
        String user = MainControll.username;
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(user + password, udid);
        JSONArray json = new JSONArray();
        // Building the array and posting both happen inside this try, so a JSONException while
        // building means no request is sent and the callback never fires.
        try {
            if(list != null){
                // Positions start at 1 and follow list order. For suppliers A, B and C the array
                // holds A with position 1, B with 2 and C with 3, each entry also carrying its
                // supplierID and clientID.
                int i = 1;
                for(SupplierBean supplier : list){
                    JSONObject object = new JSONObject();
                    object.put("supplierID", supplier.getSupplierID());
                    object.put("clientID", supplier.getClientID());
                    object.put("position", i);
                    json.put(object);
                    System.out.println("i::"+i+"------supplier:"+supplier.getSupplierName());
                    i++;
                }
            }
            String text = json.toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("email", user);
            params.put("userID", userID);
            // The array travels as one form field holding JSON text, alongside the other string
            // fields, not as a JSON request body.
            params.put("dataList", text);
            params.put("udid", udid);
            params.put("sign", sign);

            OkHttpEngine.getInstance(mContext).post(URL_CHANGEPOSITION, params, new ResultCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    callBack.onSuccess("fail");
                }

                @Override
                public void onResponse(int code, String str) throws IOException {
                    if (code == 200) {
                        callBack.onSuccess(str);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the session's client, user, node and supplier context to the updateLookDate endpoint,
     * all read from MainControll. The sign is supplierID plus the md5.Encryptionmd5 password, with
     * the device id. Returns the raw body on 200 and "fail" on error.
     */
    public static void updateUserLookDateHttp(Context mContext, final IStringCallBack callBack) {
        String clientID = MainControll.clientID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientID", clientID);
        params.put("userID", userID);
        // nodeID is an int and is sent as its decimal string; 3 becomes "3". The other node-bound
        // calls convert it the same way.
        params.put("nodeID", nodeID + "");
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_UPDATEDATE, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {

                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    callBack.onSuccess(str);
                }
            }
        });

    }


    /**
     * Binds a supplier to the current user. RegID is sent under the key regidJ and the pass
     * argument is sent as given. The sign uses RegID plus the md5.Encryptionmd5 of the user's own
     * stored password, not the pass argument. Returns msg on 200 and "fail" on error.
     */
    public static void insertSupplierHttp(Context mContext, String RegID, String pass, final IStringCallBack callBack) {
        String userID = MainControll.userID;
        String user = MainControll.username;
        String udid = MainControll.androidId;
        String password = md5.Encryptionmd5(MainControll.password);
        // Unlike most session calls, the first sign component is the RegID argument rather than
        // MainControll.supplierID, so it always matches the regidJ value sent with it.
        String sign = CommonUtils.getSign(RegID + password, udid);
        System.out.println("sign:" + sign);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userID);
        params.put("user", user);
        params.put("pass", pass);
        params.put("regidJ", RegID);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_INSERTSUPPLIER, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {

                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 首页获取商品的URL
     */
    public static void getProductHttp(Context mContext, String type, String filter, final IProductCallBack callBack) {
        // When MainControll.clientID is empty, isUser becomes "0" and userID is sent in the
        // clientID slot; otherwise isUser is "1" and the real client id is sent. clientID must not
        // be null, because equals is called on it before any request is built.
        String isUser = "1";
        String clientID = MainControll.clientID;
        if (clientID.equals("")) {
            isUser = "0";
            clientID = MainControll.userID;
        }
        // isTest is "1" only when the session salesman equals the sentinel that supplierHttp puts
        // on its placeholder supplier.
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        String password = md5.Encryptionmd5(MainControll.password);
        String supplierID = MainControll.supplierID;
        int nodeID = MainControll.nodeID;
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        // This is the sign scheme most session calls share: MainControll.supplierID concatenated
        // with the md5.Encryptionmd5 password, combined with the device id.
        String sign = CommonUtils.getSign(supplierID + password, udid);

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("userID", userID);
        params.put("filter", filter);
        params.put("type", type);
        params.put("isUser", isUser);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_PRODUCT:" + URL_PRODUCT + "&nodeID=" + nodeID + "&filter=" + filter + "&type=" + type + "&clientID=" + clientID + "&regID=" + supplierID + "&userID=" + userID + "&isUser=" + "&sign=" + sign + "&udid=" + udid);
        OkHttpEngine.getInstance(mContext).post(URL_PRODUCT, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("数据");
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        System.out.println("str:" + str);
                        ArrayList<ProductsBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        // Only the exact success text leads to product parsing. "noActivity" shows
                        // a short toast, and any other msg yields an empty list.
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                ProductsBean product = new ProductsBean();
                                // A PackQuantity of 0 becomes 1, while any other value, negative
                                // included, is kept. For example, 0 gives 1 and 12 gives 12.
                                // BoxQuantity below follows the same rule.
                                int packQuantity = 1;
                                if (dic.getInt("PackQuantity") == 0) {
                                    packQuantity = 1;
                                } else {
                                    packQuantity = dic.getInt("PackQuantity");
                                }
                                int boxQuantity = 1;
                                if (dic.getInt("BoxQuantity") == 0) {
                                    boxQuantity = 1;
                                } else {
                                    boxQuantity = dic.getInt("BoxQuantity");
                                }
                                product.setIdno(dic.getString("id_no"));
                                product.setBarcode(dic.getString("Barcode"));
                                product.setNameIt(dic.getString("NameIt"));
                                product.setNameCn(dic.getString("NameCn"));
                                // Both prices are read as doubles; getDouble also accepts numeric
                                // strings.
                                product.setsPrice(dic.getDouble("sPrice"));
                                product.setmPrice(dic.getDouble("mPrice"));
                                product.setPackQuantity(packQuantity);
                                product.setBoxQuantity(boxQuantity);
                                product.setQuantity(dic.getInt("Quantity1"));
                                product.setCode(dic.getString("Code"));
                                // The ImgPath key feeds setPath and the Path key feeds setImgPath;
                                // getShopCarHttp uses the same pairing, so change both together.
                                product.setPath(dic.getString("ImgPath"));
                                product.setImgPath(dic.getString("Path"));
                                product.setImgPathBig(dic.getString("BigPath"));
                                product.setWebdescription(dic.getString("Description"));
                                product.setcNote(dic.getString("cNote"));
                                // Lowercase priceType here, whereas getShopCarHttp reads
                                // PriceType; each lookup must match the key its own endpoint
                                // returns.
                                product.setPriceType(dic.getString("priceType"));
                                product.setImgSort(dic.getInt("ImgSort"));
                                product.setKc(dic.getInt("kc"));
                                product.setIsShowStock(dic.getString("isShowStock"));
                                product.setHasColor(dic.getInt("HasColor"));
                                list.add(product);
                            }
                        } else if (info.get("msg").toString().equals("noActivity")) {
                            // The toast uses the Context given to the outer call; after it is
                            // shown, the empty list is still delivered below.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.noActivity), Toast.LENGTH_SHORT).show();
                        }
                        // Delivered for the success text, for noActivity and for any other msg;
                        // only the success branch fills the list.
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 获取商品相关照片
     */
    public static void getProductPhotoHttp(Context mContext, String barcode, final String imgPath, final IStringListCallBack callBack) {
        // Builds the photo list for one product: the caller's imgPath comes first, followed by a
        // small-image version of every path the server returns. The sign here is supplierID alone
        // with the device id, with no password part. On error the callback gets null.
        String clientID = MainControll.clientID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID, udid);

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("barcode", barcode);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_PRODUCTPHOTO, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<String> photoList = new ArrayList<String>();
                        JSONObject info = new JSONObject(str);
                        // Added before msg is checked, so even a non-success answer yields a
                        // one-element list holding the caller's image.
                        photoList.add(imgPath);
                        // Server photos are appended only when msg is the exact success text.
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                String path = data.getString(i);
                                // Each path must contain '?' and, before it, end in a
                                // four-character extension. For "p/a.jpg?t=5", Prefix is "p/a.jpg"
                                // and suffix is "t=5"; dropping ".jpg" and appending "_s.jpg?"
                                // gives "p/a_s.jpg?t=5". A path without '?' leaves no second split
                                // element and throws ArrayIndexOutOfBoundsException, and only the
                                // part between the first and second '?' survives.
                                String Prefix = path.split("[?]")[0];
                                String suffix = path.split("[?]")[1];
                                //换成小图路径
                                path = Prefix.substring(0, Prefix.length() - 4) + "_s.jpg?" + suffix;
                                System.out.println("Barcode--------path:" + path);
                                photoList.add(path);
                            }
                        }

                        callBack.onSuccess(photoList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 获取首页大图
     */
    public static void getAdInfoHttp(Context mContext, final IAdListCallBack callBack) {
        // Fetches the home-page banner entries as AdBeans for the session's supplier and node; no
        // clientID is sent. isTest and the sign follow the same rules as getProductHttp. Null on
        // error; on 200, a list that is empty unless msg is the success text.
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_ADINFO, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {

                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<AdBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                AdBean ad = new AdBean();
                                ad.setAdEvent(dic.getString("AdEvent"));
                                ad.setAdType(dic.getString("AdType"));
                                ad.setAdEventPath(dic.getString("AdEventPath"));
                                ad.setAdImgPath(dic.getString("AdImagePath"));
                                list.add(ad);
                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 获取商品分类
     */
    public static void getCategorieHttp(Context mContext, final ICategoryCallBack callBack) {
        // Loads product categories whose codes are at most four characters long, each as a
        // CpflBean with an empty child list. isTest and the sign follow getProductHttp. Null on
        // error; on 200, a list that is empty unless msg is the success text.
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String userID = MainControll.userID;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_CATEGORIE:" + URL_CATEGORIE + "&nodeID=" + nodeID + "&userID=" + userID + "&regID=" + supplierID + "&udid=" + udid + "&sign=" + sign);
        OkHttpEngine.getInstance(mContext).post(URL_CATEGORIE, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("e：" + e.getMessage());
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<CpflBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            System.out.println("data：" + data);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                String name = "";
                                // Only the exact language value "中文" selects fl_name; any other
                                // value, including an empty one, selects it_name.
                                if (MainControll.language.equals("中文")) {
                                    name = dic.getString("fl_name");
                                } else {
                                    name = dic.getString("it_name");
                                }
                                String count = dic.getString("count");
                                String codeID = dic.getString("fl_code");
                                String IsShow = dic.getString("fl_IsShow");
                                String imgPath = dic.getString("ImgPath");
                                // parent is the code without its last two characters: "0103" gives
                                // "01" and "01" gives "". It is computed before the length filter,
                                // so a code shorter than two characters throws
                                // StringIndexOutOfBoundsException even when it would be kept.
                                String parent = codeID.substring(0, codeID.length() - 2);
                                System.out.println("code:" + i + "------name:" + name);
                                // Keeps codes of up to four characters: "0103" is kept and
                                // "010305" is dropped, so longer codes never appear in the result,
                                // not even as children.
                                if (codeID.length() <= 4) {
                                    // The loop index i is the first constructor argument, so it
                                    // reflects the row's position in topics including skipped
                                    // rows. For codes "01", "010203", "02", the kept beans get 0
                                    // and 2.
                                    CpflBean cpfl = new CpflBean(i, parent, name, codeID, IsShow, count,imgPath,new ArrayList<CpflBean>());
                                    list.add(cpfl);
                                }


                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 获取商品的颜色
     */
    public static void getProductColorHttp(Context mContext, String idno, String clientID, String supplierID, final IProductColorCallBack callBack) {
        // Fetches the color variants of product idno for the given client and supplier, turning
        // each C_ColoreCode into a six-character string prefixed with '#'. An empty clientID is
        // replaced by MainControll.userID, but unlike getProductHttp no isUser flag is sent. The
        // sign uses the supplierID argument. Null on error, a list otherwise.
        System.out.println("---------clientID:" + clientID + "------supplierID:" + supplierID);
        if (clientID.equals("")) {
            clientID = MainControll.userID;
        }
        int nodeID = MainControll.nodeID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String userID = MainControll.userID;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("userID", userID);
        params.put("idno", idno);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_COLOR:" + URL_COLOR + "&nodeID=" + nodeID + "&clientID=" + clientID + "&userID=" + userID + "&idno=" + idno + "&regID=" + supplierID + "&isTest=" + isTest + "&sign=" + sign + "&udid=" + udid);
        OkHttpEngine.getInstance(mContext).post(URL_COLOR, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<ProductColorBean> list = new ArrayList<>();
                        System.out.println("strResult::" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                String C_ColoreCode = dic.getString("C_ColoreCode");
                                // Left-pads the code with zeros to six characters, since 0 +
                                // String concatenates. "FF00" needs two zeros, becoming "00FF00"
                                // and then "#00FF00". A code of six or more characters gives len
                                // zero or negative, so the loop does nothing and the code passes
                                // through unchanged.
                                int len = 6 - C_ColoreCode.length();
                                for (int j = 0; j < len; j++) {
                                    C_ColoreCode = 0 + C_ColoreCode;
                                }
                                String colorString = "#" + C_ColoreCode;
                                ProductColorBean color = new ProductColorBean();
                                color.setColornum(dic.getInt("Color_Num"));
                                color.setColorCode(colorString);
                                // setCode keeps the code exactly as received, while setColorCode
                                // holds the padded '#' form; insertShopCarHttp later sends getCode
                                // as colorCode.
                                color.setCode(dic.getString("C_ColoreCode"));
                                color.setColorname(dic.getString("C_ColoreText"));
                                // Each color bean records its product id, which insertShopCarHttp
                                // sends back as cpidno.
                                color.setCpid(idno);
                                System.out.println("color.getColornum()==========:"+color.getColornum());
                                list.add(color);

                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    /**
     * 添加进购物车的URL
     */
    public static void insertShopCarHttp(Context mContext, String clientID, String supplierID, String idno, String barcode, int quantity, String cNote, ProductColorBean color, int colorQuantity, final IStringCallBack callBack) {
        // Adds one product line to the cart, with an empty clientID replaced by
        // MainControll.userID. The sign and isTest use the supplierID argument and the session
        // salesman. Returns msg on 200 and "fail" on error.
        if (clientID.equals("")) {
            clientID = MainControll.userID;
        }
        int nodeID = MainControll.nodeID;
        String password = md5.Encryptionmd5(MainControll.password);
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        System.out.println("colorQuantity:" + colorQuantity);
        JSONArray json = new JSONArray();
        // The request is built and posted inside this try, so a JSONException while building the
        // color object means nothing is sent and the callback is never invoked.
        try {
            JSONObject object = new JSONObject();
            // At most one color travels per request: the array is either empty or holds this
            // single object. Its colorNum is the colorQuantity argument, separate from quantity.
            if (color != null) {
                object.put("colorNum", colorQuantity);
                object.put("colorName", color.getColorname());
                object.put("colorCode", color.getCode());
                object.put("cpidno", color.getCpid());
                json.put(object);
            }
            String text = json.toString();
            System.out.println("text--------:" + text);
            Map<String, String> params = new HashMap<String, String>();
            params.put("nodeID", nodeID + "");
            params.put("clientID", clientID);
            params.put("userID", userID);
            params.put("idno", idno);
            params.put("barcode", barcode);
            params.put("quantity", quantity + "");
            params.put("cNote", cNote);
            // colorList is the JSON text of the array, "[]" when color is null.
            params.put("colorList", text);
            params.put("regID", supplierID);
            params.put("isTest", isTest);
            params.put("udid", udid);
            params.put("sign", sign);

            System.out.println("clientID=" + clientID + "&idno=" + idno + "&barcode=" + barcode + "&quantity=" + quantity + "&colorList=" + text + "&udid=" + udid);
            OkHttpEngine.getInstance(mContext).post(URL_INSERTSHOPCAR, params, new ResultCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    System.out.println("insertShopCarHttp:" + "fail");
                    callBack.onSuccess("fail");
                }

                @Override
                public void onResponse(int code, String str) throws IOException {
                    System.out.println("insertShopCarHttp:" + str);
                    if (code == 200) {
                        try {
                            JSONObject info = new JSONObject(str);
                            System.out.println("info.get(\"msg\").toString():" + info.get("msg").toString());
                            callBack.onSuccess(info.get("msg").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取购物车的商品
     */
    public static void getShopCarHttp(Context mContext, String clientID, String supplierID, final IProductCallBack callBack) {
        // Reads the cart for the given client and supplier, with the same isUser and isTest rules
        // as getProductHttp but with clientID and supplierID taken from the arguments. Besides the
        // product fields, each row must carry DdtIsNonTax, color, MinOrder and iva; one missing
        // key aborts the whole list.
        String isUser = "1";
        if (clientID.equals("")) {
            isUser = "0";
            clientID = MainControll.userID;
        }
        String password = md5.Encryptionmd5(MainControll.password);
        int nodeID = MainControll.nodeID;
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        // Built from the supplierID argument, not MainControll.supplierID, so it always agrees
        // with the regID sent below.
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("isUser", isUser);
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println(URL_GETSHOPCAR + "&nodeID=" + nodeID + "&clientID=" + clientID + "&isUser=" + isUser + "&userID=" + userID + "&regID=" + supplierID + "&isTest=" + isTest + "&udid=" + udid + "&sign" + sign);
        OkHttpEngine.getInstance(mContext).post(URL_GETSHOPCAR, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                System.out.println("getShopCarHttp-------str:" + str);
                if (code == 200) {
                    try {
                        ArrayList<ProductsBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        System.out.println("info:" + info);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                ProductsBean product = new ProductsBean();
                                // The same zero-to-one rule for pack and box quantities as in
                                // getProductHttp.
                                int packQuantity = 1;
                                if (dic.getInt("PackQuantity") == 0) {
                                    packQuantity = 1;
                                } else {
                                    packQuantity = dic.getInt("PackQuantity");
                                }
                                int boxQuantity = 1;
                                if (dic.getInt("BoxQuantity") == 0) {
                                    boxQuantity = 1;
                                } else {
                                    boxQuantity = dic.getInt("BoxQuantity");
                                }
                                product.setIdno(dic.getString("id_no"));
                                product.setBarcode(dic.getString("Barcode"));
                                product.setNameIt(dic.getString("NameIt"));
                                product.setNameCn(dic.getString("NameCn"));
                                product.setsPrice(dic.getDouble("sPrice"));
                                product.setmPrice(dic.getDouble("mPrice"));
                                product.setPackQuantity(packQuantity);
                                product.setBoxQuantity(boxQuantity);
                                product.setQuantity(dic.getInt("Quantity1"));
                                product.setCode(dic.getString("Code"));
                                product.setPath(dic.getString("ImgPath"));
                                product.setImgPath(dic.getString("Path"));
                                product.setImgPathBig(dic.getString("BigPath"));
                                product.setWebdescription(dic.getString("Description"));
                                product.setcNote(dic.getString("cNote"));
                                // PriceType with a capital P here, while getProductHttp reads
                                // priceType.
                                product.setPriceType(dic.getString("PriceType"));
                                product.setDdtIsNonTax(dic.getString("DdtIsNonTax"));
                                // The color field is stored as the raw response string and is not
                                // parsed here.
                                product.setColorInfo(dic.getString("color"));
                                product.setMinOrder(dic.getDouble("MinOrder"));
                                product.setIva(dic.getDouble("iva"));
                                product.setHasColor(dic.getInt("HasColor"));
                                list.add(product);

                            }

                        } else if (info.get("msg").toString().equals("noActivity")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.noActivity), Toast.LENGTH_SHORT).show();
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 从购物车中删除商品
     */
    public static void deleteShopCarHttp(Context mContext, String clientID, String supplierID, String barcode, String idno, final IStringCallBack callBack) {
        // Removes one product line, identified by barcode and idno, from the cart of the given
        // client and supplier; an empty clientID targets the user's own cart through userID. No
        // isUser or isTest is sent. Returns msg on 200 and "fail" on error.
        if (clientID.equals("")) {
            clientID = MainControll.userID;
        }
        String password = md5.Encryptionmd5(MainControll.password);
        int nodeID = MainControll.nodeID;
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("userID", userID);
        params.put("idno", idno);
        params.put("barcode", barcode);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("clientID:" + clientID + "----userID:" + userID);
        OkHttpEngine.getInstance(mContext).post(URL_DELETESHOPCAR, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {

                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }


    /**
     * 清空当前客户的购物车数据的URL
     */
    public static void deleteAllShopCarHttp(Context mContext, String clientID, String supplierID, final IStringCallBack callBack) {
        // Empties the whole cart of the given client and supplier, with the same clientID
        // fallback, sign and callback rules as deleteShopCarHttp but no product key.
        if (clientID.equals("")) {
            clientID = MainControll.userID;
        }
        int nodeID = MainControll.nodeID;
        String password = md5.Encryptionmd5(MainControll.password);
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_DELETEALL, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 获取该供应商下所有的顾客
     */
    public static void getClientAddressHttp(Context mContext, String supplierID, String clientID, final IClientListCallBack callBack) {
        // Lists a supplier's customers as ClientBeans built from the W_-prefixed keys, keeping
        // each row's type value. clientID is sent as given, without the empty-to-userID
        // replacement used by the cart calls. A noActivity answer shows a toast and delivers an
        // empty list.
        int nodeID = MainControll.nodeID;
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("clientID", clientID);
        params.put("regID", supplierID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_ADDRESS, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {

                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {

                        ArrayList<ClientBean> list = new ArrayList<>();
                        System.out.println("clientinfo:" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                ClientBean client = new ClientBean();
                                // This endpoint uses W_-prefixed keys; getAddressHttp and
                                // getMultiAddressHttp fill the same setters from differently named
                                // keys.
                                client.setWnameIt(dic.getString("W_NameIt"));
                                client.setWaddress(dic.getString("W_Address"));
                                client.setWcity(dic.getString("W_City"));
                                client.setWcodiceFiscale(dic.getString("W_CodiceFiscale"));
                                client.setWpiva(dic.getString("W_Piva"));
                                client.setWtele(dic.getString("W_Tele"));
                                client.setWzip(dic.getString("W_Zip"));
                                client.setWidno(dic.getString("id_no"));
                                client.setType(dic.getString("type"));
                                list.add(client);
                            }
                        } else if (info.get("msg").toString().equals("noActivity")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.noActivity), Toast.LENGTH_SHORT).show();
                        }
                        callBack.onSuccess(list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lists the addresses under the logged-in user from URL_USERADDRESS. Rows use unprefixed keys
     * and id instead of id_no, and every bean gets type "child". No nodeID is sent. Null on error;
     * a noActivity answer shows a toast and delivers an empty list.
     */
    public static void getAddressHttp(Context mContext, String supplierID, String clientID, final IClientListCallBack callBack) {
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        // Unlike the other client-list calls, the sign starts with userID rather than a supplier
        // id.
        String sign = CommonUtils.getSign(userID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userID);
        params.put("udid", udid);
        params.put("regID", supplierID);
        params.put("sign", sign);
        System.out.println(URL_USERADDRESS + "userID=" + userID + "&udid=" + udid + "&sign=" + sign);
        OkHttpEngine.getInstance(mContext).post(URL_USERADDRESS, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {

                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {

                        ArrayList<ClientBean> list = new ArrayList<>();
                        System.out.println("clientinfo:" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                ClientBean client = new ClientBean();
                                client.setWnameIt(dic.getString("NameIt"));
                                client.setWaddress(dic.getString("Address"));
                                client.setWcity(dic.getString("City"));
                                client.setWcodiceFiscale(dic.getString("CodiceFiscale"));
                                client.setWpiva(dic.getString("Piva"));
                                client.setWtele(dic.getString("Tele"));
                                client.setWzip(dic.getString("Zip"));
                                client.setWidno(dic.getString("id"));
                                // The type is fixed here instead of being read from the row as
                                // getClientAddressHttp does.
                                client.setType("child");
                                list.add(client);
                            }
                        } else if (info.get("msg").toString().equals("noActivity")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.noActivity), Toast.LENGTH_SHORT).show();
                        }
                        callBack.onSuccess(list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取该客户下所有的子客户
     */
    public static void getMultiAddressHttp(Context mContext, String supplierID, String clientID, final IClientListCallBack callBack) {
        // Lists the extra addresses stored under one client, read from Add_W_-prefixed keys with
        // Add_Index_Id as the bean id. No type is set on these beans and no noActivity toast is
        // shown; any msg other than the success text yields an empty list.
        int nodeID = MainControll.nodeID;
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String password = md5.Encryptionmd5(MainControll.password);
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("clientID:" + clientID);
        OkHttpEngine.getInstance(mContext).post(URL_MULTIADDRESS, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {

                    try {
                        ArrayList<ClientBean> list = new ArrayList<>();
                        System.out.println("clientinfo:" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dic = (JSONObject) data.get(i);
                                ClientBean client = new ClientBean();
                                client.setWnameIt(dic.getString("Add_W_NameIt"));
                                client.setWaddress(dic.getString("Add_W_Address"));
                                client.setWcity(dic.getString("Add_W_City"));
                                client.setWcodiceFiscale(dic.getString("Add_W_CodiceFiscale"));
                                client.setWpiva(dic.getString("Add_W_Piva"));
                                client.setWtele(dic.getString("Add_W_Tele"));
                                client.setWzip(dic.getString("Add_W_Zip"));
                                // This id becomes widno, which saveMultiAddressHttp and
                                // deleteMultiAddressHttp send back to identify the address.
                                client.setWidno(dic.getString("Add_Index_Id"));
                                list.add(client);
                            }
                        }
                        callBack.onSuccess(list);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Sends one address bean's fields to URL_SAVEMULTI, with the stuts argument passed through
     * unchanged and clientID used as given; client must be non-null because its getters are called
     * directly. isTest follows the sentinel rule. Returns msg on 200 and "fail" on error.
     */
    public static void saveMultiAddressHttp(Context mContext, ClientBean client, String stuts, String clientID, String supplierID, final IStringCallBack callBack) {
        String password = md5.Encryptionmd5(MainControll.password);
        String userID = MainControll.userID;
        int nodeID = MainControll.nodeID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        String isTest = "0";
        if (MainControll.salesman.equals("sdNoInfoTest")) {
            isTest = "1";
        }
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("stuts", stuts);
        // widno identifies the address, matching the value getMultiAddressHttp reads from
        // Add_Index_Id.
        params.put("widno", client.getWidno());
        params.put("nameIt", client.getWnameIt());
        params.put("city", client.getWcity());
        params.put("address", client.getWaddress());
        params.put("zip", client.getWzip());
        params.put("tel", client.getWtele());
        params.put("piva", client.getWpiva());
        params.put("cf", client.getWcodiceFiscale());
        params.put("regID", supplierID);
        params.put("userID", userID);
        params.put("isTest", isTest);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_SAVEMULTI, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {

                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Deletes one extra address of a client. Only the bean's widno is read, so its other fields
     * may be empty. Returns msg on 200 and "fail" on error.
     */
    public static void deleteMultiAddressHttp(Context mContext, ClientBean client, String clientID, String supplierID, final IStringCallBack callBack) {
        String userID = MainControll.userID;
        int nodeID = MainControll.nodeID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("clientID", clientID);
        params.put("widno", client.getWidno());
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("client:" + clientID);
        OkHttpEngine.getInstance(mContext).post(URL_DELETEMULTI, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 客户利用购物车提交订单
     */
    public static void insertOrderHttp(Context mContext, String clientID, String supplierID, String salesman, String cNote, double taxAmount, double tax, double amount, ClientBean invoiceClient, ClientBean deliveryClient, String docType, final IStringCallBack callBack) {
        // Turns the current cart into an order. The invoice and delivery ClientBeans are flattened
        // into clientNote, and their ids and names are also sent as separate fields, so both beans
        // must be non-null. An empty clientID means isUser "0" with userID in its place. Returns
        // msg on 200 and "fail" on error.
        int nodeID = MainControll.nodeID;
        String password = md5.Encryptionmd5(MainControll.password);
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        // Layout: invoice name, address, zip, city and phone, then "P.iva " plus the VAT field and
        // "C.F. " plus the fiscal code, each on its own line, followed by "|". Next come a
        // newline, the same seven delivery lines, a newline, "|" and the session user name. With
        // invoice name A the text begins "A\n", and the delivery block begins right after "|\n". A
        // null field shows up as the text null.
        String clientNote = "" + invoiceClient.getWnameIt() + "\n" + invoiceClient.getWaddress()
                + "\n" + invoiceClient.getWzip() + "\n" + invoiceClient.getWcity()
                + "\n" + invoiceClient.getWtele() + "\n" + "P.iva " + invoiceClient.getWpiva()
                + "\n" + "C.F. " + invoiceClient.getWcodiceFiscale() + "|"
                + "\n" + deliveryClient.getWnameIt() + "\n" + deliveryClient.getWaddress()
                + "\n" + deliveryClient.getWzip() + "\n" + deliveryClient.getWcity() + "\n"
                + deliveryClient.getWtele() + "\n" + "P.iva " + deliveryClient.getWpiva() + "\n" + "C.F. " +
                deliveryClient.getWcodiceFiscale() + "\n" + "|" + MainControll.username;
        String isUser = "1";
        if (clientID.equals("")) {
            clientID = MainControll.userID;
            isUser = "0";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("isUser", isUser);
        params.put("cNote", cNote);
        params.put("iClientID", invoiceClient.getWidno());
        params.put("iClient", invoiceClient.getWnameIt());
        params.put("dClientID", deliveryClient.getWidno());
        params.put("dClient", deliveryClient.getWnameIt());
        params.put("docType", docType);
        params.put("salesman", salesman);
        params.put("clientNote", clientNote);
        params.put("userID", userID);
        // The three amounts are doubles turned into text by concatenation: 12.5 becomes "12.5", 10
        // becomes "10.0", and very small values use exponent form, so 0.0001 becomes "1.0E-4".
        params.put("amount", amount + "");
        params.put("taxAmount", taxAmount+"");
        params.put("tax", tax+"");
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("invoiceClient.getWidno():"+taxAmount);
        OkHttpEngine.getInstance(mContext).post(URL_MAKEORDER, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        System.out.println("info.get(\"msg\").toString():" + str);
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新当前客户所对应的销售的订单提交的状态
     */
    public static void updateSalesmanOrderQuantityHttp(Context mContext, String clientID, String supplierID, final IStringCallBack callBack) {
        // Posts type "add" for the given client and supplier to the order-quantity endpoint, with
        // clientID sent as given and no fallback to userID. The sign is supplierID alone with the
        // device id, as in getProductPhotoHttp. Returns msg on 200 and "fail" on error.
        String userID = MainControll.userID;
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientID", clientID);
        params.put("type", "add");
        params.put("userID", userID);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        System.out.println("URL_UPDATEORDERQUANTITY:" + URL_UPDATEORDERQUANTITY + "&clientID=" + clientID + "&type=" + "add" + "&userID=" + userID + "&regID=" + supplierID + "&udid=" + udid + "sign=" + sign);
        OkHttpEngine.getInstance(mContext).post(URL_UPDATEORDERQUANTITY, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });


    }

    /**
     * 获取所有的订单
     */
    public static void getOrderHttp(Context mContext, String type, final IOrderListCallBack callBack) {
        // Lists orders for the session's client and supplier, sending the type argument under the
        // stuts key and the session user name as user. An empty MainControll.clientID means isUser
        // "0" with userID in its place. Null on error; on 200, a list that is empty unless msg is
        // the success text.
        String clientID = MainControll.clientID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String userID = MainControll.userID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        String user = MainControll.username;
        String isUser = "1";
        if (clientID.equals("")) {
            clientID = MainControll.userID;
            isUser = "0";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("clientID", clientID);
        params.put("user", user);
        params.put("stuts", type);
        params.put("isUser", isUser);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_GETAllORDER, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<OrderBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        System.out.println("info:" + info);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                OrderBean order = new OrderBean();
                                JSONObject dic = (JSONObject) data.get(i);
                                order.setXsdhdid(dic.getString("XsdhdId"));
                                // Amount is stored as total and TaxAmount as preTotal;
                                // getSalesHttp maps its rows the same way.
                                order.setTotal(dic.getDouble("Amount"));
                                order.setDinitDate(dic.getString("D_IntDate"));
                                order.setOperaDate(dic.getString("OperatingDate"));
                                order.setMark(dic.getString("Mark"));
                                order.setDocType(dic.getString("DocType"));
                                order.setTokenID(dic.getString("Token"));
                                order.setPreTotal(dic.getDouble("TaxAmount"));
                                order.setTax(dic.getDouble("Tax"));
                                order.setClientName(dic.getString("Client"));
                                order.setClientID(dic.getString("Client_Id"));
                                order.setRemark(dic.getString("D_Note"));
                                order.setStuts(dic.getString("Status"));
                                // N_Note is split into lines, and when the order has no Client_Id
                                // its first line replaces the client name. "Shop A\nStreet 1\n..."
                                // gives "Shop A". An empty N_Note still yields one empty element,
                                // so all[0] always exists. insertOrderHttp likewise puts the
                                // invoice name on the first line of its clientNote.
                                String[] all = dic.getString("N_Note").split("\n");
                                if (order.getClientID().equals("")) {
                                    order.setClientName(all[0]);
                                }
                                System.out.println("dic.getString(\"XsdhdId\"):" + dic.getString("XsdhdId") + "=====dic.getString(\"D_Note\"):" + dic.getString("D_Note"));
                                list.add(order);

                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取订单下的商品
     */
    public static void getOrderProductHttp(Context mContext, String xsdhdid, final IProductCallBack callBack) {
        // Loads the lines of one order, identified by the xsdhdid argument, the kind of id
        // getOrderHttp stores through setXsdhdid. Prices are read as doubles and narrowed to
        // float. The display name chosen by language goes into nameIt whichever language wins.
        // Null on error; on 200, a list that is empty unless msg is the success text.
        String clientID = MainControll.clientID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String userID = MainControll.userID;
        String sign = CommonUtils.getSign(supplierID + password, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("clientID", clientID);
        params.put("xsdhdid", xsdhdid);
        params.put("regID", supplierID);
        params.put("userID", userID);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_ORDERPRODUCT, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<ProductsBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        System.out.println("getOrderProductHttp:" + info);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                String productName = "";
                                JSONObject dic = (JSONObject) data.get(i);
                                // Narrowed to float here, so prices keep only about seven
                                // significant digits.
                                float sPrice = (float) dic.getDouble("S_Price1");
                                float S_Discount = (float) dic.getDouble("S_Discount");
                                float S_Discount2 = (float) dic.getDouble("S_Discount_2");
                                float S_Discount3 = (float) dic.getDouble("S_Discount_3");
                                float S_Discount4 = (float) dic.getDouble("S_Discount_4");
                                // The net price applies four successive percent discounts.
                                // S_Price1 10 with discounts 10, 5, 0 and 0 gives 10 × 0.90 × 0.95
                                // × 1 × 1 = 8.55, computed in float, so the last digits can drift.
                                float mPrice = sPrice * (1 - S_Discount / 100) * (1 - S_Discount2 / 100) * (1 - S_Discount3 / 100) * (1 - S_Discount4 / 100);
                                String nameCn = dic.getString("NameCn");
                                // With language "中文", the NameCn value is used unless it is empty,
                                // in which case NameIt is used; any other language always uses
                                // NameIt.
                                if (MainControll.language.equals("中文")) {
                                    if (nameCn.equals("")) {
                                        productName = dic.getString("NameIt");
                                    } else {
                                        productName = dic.getString("NameCn");
                                    }
                                } else {
                                    productName = dic.getString("NameIt");
                                }
                                ProductsBean product = new ProductsBean();
                                product.setIdno(dic.getString("id_no"));
                                product.setBarcode(dic.getString("Barcode"));
                                product.setNameIt(productName);
                                product.setmPrice(mPrice);
                                product.setsPrice(sPrice);
                                product.setCode(dic.getString("Code"));
                                // Pack and box quantities are taken as received, without the
                                // zero-to-one rule used by getProductHttp and getShopCarHttp.
                                product.setPackQuantity(dic.getInt("PackQuantity"));
                                product.setBoxQuantity(dic.getInt("BoxQuantity"));
                                product.setImgPath(dic.getString("imgPath"));
                                // Only the first two discounts are stored on the bean; the third
                                // and fourth affect mPrice alone.
                                product.setsDiscount(S_Discount);
                                product.setsDiscount2(S_Discount2);
                                product.setcNote(dic.getString("CNote"));
                                product.setIva((float) dic.getDouble("Iva"));
                                product.setPriceType(dic.getString("PriceType"));
                                product.setHasColor(dic.getInt("HasColor"));
                                product.setColorInfo(dic.getString("color"));
                                product.setDdtIsNonTax(dic.getString("DdtIsNonTax"));
                                product.setQuantity(dic.getInt("Quantity1"));
                                list.add(product);
                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 获取供应商所有的sales
     */
    public static void getSalesHttp(Context mContext, final IOrderListCallBack callBack) {
        // Lists sales documents for the session's client and supplier as OrderBeans; clientID is
        // sent as stored, even when empty. Null on error; on 200, a list that is empty unless msg
        // is the success text.
        String clientID = MainControll.clientID;
        String userID = MainControll.userID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(supplierID + password, udid);

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("clientID", clientID);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);

        OkHttpEngine.getInstance(mContext).post(URL_GETALLSALES, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<OrderBean> list = new ArrayList<>();
                        JSONObject info = new JSONObject(str);
                        System.out.println("info:" + info);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                OrderBean order = new OrderBean();
                                JSONObject dic = (JSONObject) data.get(i);
                                // XschdId is stored through setXsdhdid, so callers read it back
                                // the same way as an order id; getSalesProductHttp takes such an
                                // id and posts it under the token key.
                                order.setXsdhdid(dic.getString("XschdId"));
                                order.setTotal(dic.getDouble("Amount"));
                                order.setOperaDate(dic.getString("OperatingDate"));
                                order.setDocType(dic.getString("DocType"));
                                order.setTokenID(dic.getString("Token"));
                                order.setPreTotal(dic.getDouble("TaxAmount"));
                                order.setTax(dic.getDouble("Tax"));
                                order.setClientName(dic.getString("Client"));
                                order.setStuts(dic.getString("Status"));
                                list.add(order);

                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 获取sales下的商品
     */
    public static void getSalesProductHttp(Context mContext, String xschdid, final IProductCallBack callBack) {
        // Loads the lines of one sales document, whose id is posted under the token key. For each
        // row it derives a net unit price from three discounts, then a net amount, tax and gross
        // total from the quantity and the Iva rate, depending on PriceType.
        String clientID = MainControll.clientID;
        int nodeID = MainControll.nodeID;
        String supplierID = MainControll.supplierID;
        String password = md5.Encryptionmd5(MainControll.password);
        String udid = MainControll.androidId;
        String userID = MainControll.userID;
        String sign = CommonUtils.getSign(supplierID + password, udid);

        Map<String, String> params = new HashMap<String, String>();
        params.put("nodeID", nodeID + "");
        params.put("userID", userID);
        params.put("clientID", clientID);
        params.put("token", xschdid);
        params.put("regID", supplierID);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_GETSALESPRODUCT, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess(null);
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        ArrayList<ProductsBean> list = new ArrayList<>();
                        System.out.println("strResult:" + str);
                        JSONObject info = new JSONObject(str);
                        if (info.get("msg").toString().equals("操作成功!!")) {
                            JSONArray data = new JSONArray(info.get("topics").toString());
                            for (int i = 0; i < data.length(); i++) {
                                String productName;
                                JSONObject dic = (JSONObject) data.get(i);
                                dic.getString("IsDiscount");
                                double sPrice = dic.getDouble("S_Price1");
                                double S_Discount = dic.getDouble("S_Discount");
                                double S_Discount2 = dic.getDouble("S_Discount_2");
                                double S_Discount3 = dic.getDouble("S_Discount_3");
                                int quantity = dic.getInt("Quantity1");
                                // Three successive discounts in double precision; unlike
                                // getOrderProductHttp, no fourth discount is applied. S_Price1 20
                                // with discounts 10, 0 and 0 gives 18.0.
                                double mPrice = sPrice * (1 - S_Discount / 100) * (1 - S_Discount2 / 100) * (1 - S_Discount3 / 100);
                                String nameCn = dic.getString("NameCn");
                                if (MainControll.language.equals("中文")) {
                                    if (nameCn.equals("")) {
                                        productName = dic.getString("NameIt");
                                    } else {
                                        productName = dic.getString("NameCn");
                                    }
                                } else {
                                    productName = dic.getString("NameIt");
                                }
                                // Iva is a percentage: 22 means 22%, applied below as iva / 100.
                                double iva = dic.getDouble("Iva");
                                double total = 0;
                                double tax = 0;
                                double preTotal = 0;

                                // PriceType "0" treats the price as net. Quantity 3 at 8.55 gives
                                // 25.65, tax is 22% of that, 5.643 before CommonUtils.round(…, 2),
                                // and the total is net plus rounded tax. Any other PriceType
                                // treats quantity × price as the rounded gross total, and net is
                                // total / 1.22, about 21.0246 before rounding.
                                if (dic.getString("PriceType").equals("0")) {
                                    preTotal = CommonUtils.round(quantity * mPrice, 2);
                                    tax = CommonUtils.round(iva / 100 * preTotal, 2);
                                    total = preTotal + tax;
                                } else {
                                    total = CommonUtils.round(quantity * mPrice, 2);
                                    preTotal = CommonUtils.round(total / (1 + iva / 100), 2);
                                    // The tax here is whatever remains of the total after the
                                    // rounded net amount, so it is not rounded separately.
                                    tax = total - preTotal;
                                }
                                ProductsBean product = new ProductsBean();
                                product.setIdno(dic.getString("id_no"));
                                product.setBarcode(dic.getString("Barcode"));
                                product.setNameIt(productName);
                                product.setmPrice(mPrice);
                                product.setsPrice(sPrice);
                                product.setCpflCode(dic.getString("CpflCode"));
                                product.setCode(dic.getString("Code"));
                                product.setNote(dic.getString("Note"));
                                product.setPackQuantity(dic.getInt("PackQuantity"));
                                product.setBoxQuantity(dic.getInt("BoxQuantity"));
                                product.setImgPath(dic.getString("imgPath"));
                                product.setImgPathBig(dic.getString("imgBigPath"));
                                product.setPreTotal(preTotal);
                                product.setIva(iva);
                                product.setTotal(total);
                                product.setQuantity(quantity);
                                product.setPriceType(dic.getString("PriceType"));
                                product.setDdtIsNonTax(dic.getString("DdtIsNonTax"));
                                list.add(product);

                            }
                        }
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 忘记密码第二步：更改密码
     */
    public static void forgetTelPassWordHttp(Context mContext, String userName, String passWord, final IStringCallBack callBack) {
        // Sends the new password, as given, under the passWord key, with the user-name-plus-device
        // sign used by the other pre-login calls. It reads MainControll.androidId rather than
        // looking up ANDROID_ID as loginHttp does. Returns msg on 200 and "fail" on error.
        String udid = MainControll.androidId;
        String sign = CommonUtils.getSign(userName, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("passWord", passWord);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_FORGETTELPASS, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");

            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 输入旧密码跟新密码，更改密码
     */
    public static void updatePassWordHttp(Context mContext, String userName, String oldPass, String newPass, final IStringCallBack callBack) {
        // Changes a logged-in user's password. oldPass and newPass are sent exactly as passed in,
        // while the sign is built from userName plus the md5.Encryptionmd5 of
        // MainControll.password as it stands at call time. Returns msg on 200 and "fail" on error.
        String udid = MainControll.androidId;
        String userID = MainControll.userID;
        String pass = md5.Encryptionmd5(MainControll.password);
        String sign = CommonUtils.getSign(userName + pass, udid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", userName);
        params.put("userID", userID);
        params.put("oldPass", oldPass);
        params.put("newPass", newPass);
        params.put("udid", udid);
        params.put("sign", sign);
        OkHttpEngine.getInstance(mContext).post(URL_UPDATEPASS, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if (code == 200) {
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Confirms a scanned login token using the session user name and stored password, with no udid
     * and no sign. Returns msg on 200 and "fail" on error.
     */
    public static void scanLoginHttp(Context mContext,String token,final IStringCallBack callBack){
        String user = MainControll.username;
        String pass = MainControll.password;
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", user);
        // The value is MainControll.password as stored, not passed through md5.Encryptionmd5 as
        // the session calls do when they build their sign.
        params.put("password", pass);
        params.put("token", token);

        OkHttpEngine.getInstance(mContext).post(URL_SCANLOGIN, params, new ResultCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onSuccess("fail");
            }

            @Override
            public void onResponse(int code, String str) throws IOException {
                if(code == 200){
                    try {
                        JSONObject info = new JSONObject(str);
                        callBack.onSuccess(info.get("msg").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }
}
