/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Answers at once on the caller's thread and logs every call under the tag "UCSDK". A session
 * starts at login and ends at logout. A payment answers unpaid unless a test sets nextOrder.
 */
public class UCGameSDK {
    private static final String TAG = "UCSDK";
    private static final UCGameSDK sdk = new UCGameSDK();

    /** Set only by tests: login's code, the exit dialog's code, a throwing exitSDK, a paid order. */
    public int loginCode = 0;
    public int exitCode = -702;
    public boolean exitThrows = false;
    public OrderInfo nextOrder = null;

    private UCCallbackListener<String> logoutListener;
    private String sid;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    /**
     * Only logs in this stub, while the UC SDK applies the orientation to its own screens.
     */
    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.i(TAG, "setLoginUISwitch " + type);
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "initSDK " + level + " debug=" + debug + " " + info);
        listener.callback(0, "init");
    }

    /**
     * Opens no login screen in this stub, unlike the UC SDK, where the player signs in through its
     * own UI before the callback comes.
     */
    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (loginCode == 0) {
            sid = UUID.randomUUID().toString();
        }
        Log.i(TAG, "login " + loginCode + " sid=" + sid);
        listener.callback(loginCode, loginCode == 0 ? "login" : "login failed");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        int code = sid == null ? -1 : 0;
        Log.i(TAG, "logout " + code + " sid=" + sid);
        sid = null;
        logoutListener.callback(code, code == 0 ? "logout" : "not logged in");
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "exitSDK " + exitCode + (exitThrows ? " throws" : ""));
        if (exitThrows) {
            throw new IllegalStateException("exit dialog failed");
        }
        listener.callback(exitCode, "exit dialog closed");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    /**
     * Draws no floating button in this stub, unlike the UC SDK, which puts one over the game.
     */
    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        Log.i(TAG, "createFloatButton");
        listener.callback(0, "float button created");
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    /**
     * Opens no payment screen in this stub, unlike the UC SDK, where the player pays through its
     * own UI before the callback comes.
     */
    public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        OrderInfo order = nextOrder;
        nextOrder = null;
        Log.i(TAG, "pay " + payment + (order == null ? " unpaid" : " paid"));
        listener.callback(order == null ? -1 : 0, order);
    }
}
