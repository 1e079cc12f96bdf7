/*
 * Runs UC game SDK account calls for the cocos2d-x account plugin, posting each SDK call except
 * createRole to the main thread. A successful login reports its session id and then creates and
 * shows the float button. Exit reports 200 when the SDK signals it. createRole turns the game's
 * JSON role data into the SDK's role keys. The static mContext and mAdapter set by the constructor
 * are shared by every call, so an instance must be built first.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceAcc;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for login, logout, exit and role reporting through the UC game SDK. Results go to the
 * plugin layer through the static accResult.
 */
public class IAccBase implements InterfaceAcc.AccAdapter {

    private static final String LOG_TAG = "MyAccountIAccDownjoy";
    private static Activity mContext = null;
    /**
     * LogD writes only while this is true; nothing in this class sets it.
     */
    private static boolean bDebug = false;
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
     * The context must be an Activity for the cast; it also becomes the adapter that accResult
     * reports against.
     */
    public IAccBase(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
    }


    @Override
    public void login() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e("MyGame", "login1");
                try {
                    UCGameSDK.defaultSDK().login(IAccBase.mContext,
                            new UCCallbackListener<String>() {
                                @Override
                                public void callback(int code, String msg) {
                                    Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
                                    if(code == 0){
                                        // The result message is two tab characters followed by the
                                        // SDK session id, e.g. sid "abc" gives "\t\tabc"; creation
                                        // is queued on the UI thread before showing, so the button
                                        // exists before it is shown.
                                        accResult(0, "\t\t"+UCGameSDK.defaultSDK().getSid());//返回Int,返回String,Sid
                                        ucSdkCreateFloatButton();
                                        ucSdkShowFloatButton();
                                    }else{
                                        // Any nonzero login code reports 2 with "fail".
                                        accResult(2, "fail");
                                    }
                                }
                    });
                } catch (UCCallbackListenerNullException e) {
                    // If the SDK rejects the listener, only the stack trace is printed and no
                    // result reaches the plugin.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void logout() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e("MyGame", "logout1");
                try {
                    // No result is reported for logout here; the logout listener set in
                    // XmsActivity destroys the float button when it gets code 0.
                    UCGameSDK.defaultSDK().logout();
                } catch (UCCallbackListenerNullException e) {
                }
                Log.e("MyGame", "logout1");
            }
        });
    }

    @Override
    public void setAccount() {

        // Only a warning is logged; nothing is reported to the plugin.
        Log.w("MyGame", "wdj Downjoy not impl");
    }

    @Override
    public void gameExit() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    UCGameSDK.defaultSDK().exitSDK(IAccBase.mContext, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            // Code -702 reports 200 "exit"; -703 and every other code report
                            // nothing, so the game keeps running.
                            if( -703 == code ){
                                //如果关闭SDK退出框,则接入游戏方代码.
                            }else if( -702 == code ) {
                                accResult(200, "exit");
                            }
                        }
                    });
                }catch (Exception e){
                    // If exitSDK throws, 200 "exit" is still reported, so the game can leave even
                    // without the SDK dialog.
                    accResult(200, "exit");
                }
            }
        });
    }

    /**
     * "roleId" 角色id。
     * "roleName" 角色名称。
     * "roleLevel" 角色等级。
     * "zoneId"区服id。
     * "zoneName" 区服名称。
     *
     * @param userInfo
     */
    @Override
    public void createRole(final Hashtable<String, String> userInfo)
    {
        // Runs on the caller's thread; para1 must be JSON with AppUserId, AppUserName, grade,
        // serverId and serverName, and on any parse failure it returns without a report.
        final String para1=userInfo.get("para1");

        String roleId,roleName,grade,zoneId,zoneName;
        try{
            JSONObject info = new JSONObject(para1);
            roleId = info.getString("AppUserId");
            roleName = info.getString("AppUserName");
            grade = info.getString("grade");
            zoneId = info.getString("serverId");
            zoneName = info.getString("serverName");
        }catch (JSONException e){
            return;
        }

        try {
            // The game keys map to SDK keys (grade becomes roleLevel, serverId becomes zoneId,
            // serverName becomes zoneName) and are sent as "loginGameRole"; any exception is
            // ignored.
            JSONObject gameRoleInfo = new JSONObject();
            gameRoleInfo.put("roleId", roleId );
            gameRoleInfo.put("roleName", roleName);
            gameRoleInfo.put("roleLevel", grade);
            gameRoleInfo.put("zoneId", zoneId);
            gameRoleInfo.put("zoneName", zoneName);

            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", gameRoleInfo);
        } catch(Exception exc){

        }
    }

    /**
     * Posted through the activity's UI thread; the creation callback only logs its code and data.
     */
    private void ucSdkCreateFloatButton(){
        //创建悬浮按钮.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton( IAccBase.mContext, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String arg1) {
                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + code
                                    + "  data == " + arg1);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void ucSdkShowFloatButton(){
        /*
         * 显示悬浮按钮. 请注意此代码, 需要在主线程中调用.
         */
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Passes the fixed arguments 100, 50 and true; a listener exception only
                    // prints its trace.
                    UCGameSDK.defaultSDK().showFloatButton( IAccBase.mContext,
                            100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static IAccBase mAdapter = null;
    /**
     * Forwards to the plugin layer with the last constructed adapter, which is null if no
     * constructor has run.
     */
    private static void accResult(int ret, String msg) {
        InterfaceAcc.onAccResult(mAdapter, ret, msg);
    }
}
