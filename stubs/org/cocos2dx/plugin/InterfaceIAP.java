/* Stand-in for the cocos2d-x plugin layer; the game that gets the results is native code that is not here. */
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceIAP {
    public interface IAPAdapter {
        void configDeveloperInfo(Hashtable<String, String> cpInfo);
        void payForProduct(Hashtable<String, String> productInfo);
        void setDebugMode(boolean debug);
        String getSDKVersion();
    }

    /** Logs the result that the game would get. */
    public static void onPayResult(IAPAdapter adapter, int ret, String msg) {
        Log.i("InterfaceIAP", adapter.getClass().getName() + " " + ret + " " + msg);
    }
}
