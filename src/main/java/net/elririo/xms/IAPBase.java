/*
 * Connects the cocos2d-x IAP plugin to UC game SDK payments. payForProduct reads the product
 * fields from the hashtable and moves to the main thread. There it builds a PaymentInfo, submits
 * it to the SDK, and sends the outcome back through the static payResult. The constructor sets the
 * static mContext and mAdapter, so an instance must exist before payForProduct runs; otherwise
 * payment has no context and results go to a null adapter.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPBase implements InterfaceIAP.IAPAdapter {

    private static final String LOG_TAG = "IAPHLenovo";
    /**
     * Static and overwritten by every construction; payForProduct takes its application context
     * from here for the SDK call.
     */
    private static Activity mContext = null;
    /**
     * False by default, so LogD prints nothing until setDebugMode(true) is called.
     */
    private static boolean bDebug = false;
    /**
     * Unlike LogD, this logs whatever bDebug is, and also prints the stack trace.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; registering this as
     * mAdapter makes later payResult calls report against this instance.
     */
    public IAPBase(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
    }


    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        // The developer info is only logged, not kept; a null table throws NullPointerException
        // from toString.
        LogD("initDeveloperInfo invoked " + cpInfo.toString());

    }

    @Override
    public void payForProduct(final Hashtable<String, String> productInfo) {
        // The work is posted to the main thread, so this returns at once and the outcome arrives
        // later through payResult.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String paytk = productInfo.get("para1");
                    String productPrice = productInfo.get("para2");
                    String notifyUri = productInfo.get("para3");
                    String orderId  = productInfo.get("para4");
                    String userid = productInfo.get("para6");

                    // The merchant order id is orderId followed by the current time minus a fixed
                    // millisecond offset, e.g. "A12" with a difference of 1000 gives "A121000"; a
                    // null orderId becomes the text "null".
                    final String cp_orderid = orderId +
                            String.valueOf(System.currentTimeMillis()  -1356969600000L);

                    PaymentInfo payment = new PaymentInfo();
                    payment.setCustomInfo(cp_orderid);
                    // A null or non-numeric price throws here, and the outer catch reports 1 with
                    // "remote call failed"; "6" becomes 6.0.
                    payment.setAmount(Float.parseFloat(productPrice));
                    // Same server id that XmsActivity passes to the SDK at initialisation.
                    payment.setServerId(XmsActivity.serverId);

                    String roleId;
                    String roleName;
                    String grade;

                    try{
                        // para6 must be a JSON object with AppUserId, AppUserName and grade; bad
                        // JSON or a missing key reports 1 with an empty message and returns
                        // without paying.
                        JSONObject info = new JSONObject(userid);
                        roleId = info.getString("AppUserId");
                        roleName = info.getString("AppUserName");
                        grade = info.getString("grade");
                    }catch (JSONException e){
                        payResult(1,"");
                        return;
                    }
                    payment.setRoleId(roleId);
                    payment.setRoleName(roleName);
                    payment.setGrade(grade);
                    // The notify URL read from para3 is replaced by a fixed value, so callers
                    // cannot choose it.
                    notifyUri="http://pay.example/r/uc";
                    payment.setNotifyUrl(notifyUri);

                    // The calls to payResult inside this listener still reach the static method,
                    // because Java keeps method names apart from the local variable of the same
                    // name.
                    UCCallbackListener<OrderInfo> payResult = new UCCallbackListener<OrderInfo>() {

                        @Override
                        public void callback(int statusCode, OrderInfo orderInfo) {
                            //根据statusCode来分析是否支付成功
                            if (statusCode == 0 && orderInfo != null) {

                                //支付成功时,获取UC平台定义的合作商订单号,金额,支付方式编号及支付方式名称.
                                String orderId = orderInfo.getOrderId();//UC单号.
                                float orderAmount = orderInfo.getOrderAmount();
                                int payWay = orderInfo.getPayWay();
                                String payWayName = orderInfo.getPayWayName();

                                System.out.print(orderId+","+orderAmount+","+payWay+","+payWayName);
                                payResult(0,"sucess!");

                            }else{
                                payResult(1,"");
                            }

                        }
                    };
                    // The SDK gets the application context of the stored activity, not the
                    // activity itself.
                    UCGameSDK.defaultSDK().pay(IAPBase.mContext.getApplicationContext(), payment, payResult);

                } catch (Exception e) {
                    // Any exception thrown while building or submitting the payment is reported as
                    // failure code 1.
                    LogE("Remote call failed", e);
                    payResult(1, "remote call failed");
                }
            }
        });
    }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    @Override
    public String getSDKVersion() {
        return "Unknown version";
    }

    /**
     * 回调支付结果
     *
     * @param ret 0:支付成功，1:支付失败
     * @param msg
     */

    private static IAPBase mAdapter = null;
    /**
     * Forwards to the plugin layer with the most recently constructed adapter; mAdapter stays null
     * until a constructor has run.
     */
    private static void payResult(int ret, String msg) {
        InterfaceIAP.onPayResult(mAdapter, ret, msg);
    }

}
