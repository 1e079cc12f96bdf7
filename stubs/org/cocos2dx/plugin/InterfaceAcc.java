/* Stand-in for the cocos2d-x plugin layer; the game that gets the results is native code that is not here. */
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceAcc {
    public interface AccAdapter {
        void login();
        void logout();
        void setAccount();
        void gameExit();
        void createRole(Hashtable<String, String> userInfo);
    }

    /** Logs the result that the game would get. */
    public static void onAccResult(AccAdapter adapter, int ret, String msg) {
        Log.i("InterfaceAcc", adapter.getClass().getName() + " " + ret + " " + msg);
    }
}
