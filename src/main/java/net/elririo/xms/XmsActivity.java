/*
 * The game's main activity. It loads the native library, sets up the plugin wrapper and GL view,
 * and starts the message service. It then registers a logout listener and initialises the UC SDK
 * with the static ids. serverId is also read by IAPBase for payments. The float button created at
 * login is destroyed both when the SDK reports a logout and when the activity is destroyed.
 */
package net.elririo.xms;

import android.content.Intent;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxMessageService;
import org.cocos2dx.plugin.PluginWrapper;

public class XmsActivity extends Cocos2dxActivity
{
    static
    {
        // Runs once when the class loads, before any instance, so the native code is present
        // before onCreate.
        System.loadLibrary("game");
    }

    /**
     * cpId, gameId and serverId go into GameParamInfo at SDK start-up.
     */
    static public int cpId = 36446;
    static public int gameId = 543098;
    static public int serverId = 3323;
    static public String channel="uc";

    public static int cztype=1005;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin wrapper gets this activity before its GL view is set; starting
        // Cocos2dxMessageService begins its once-a-minute notification thread.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        Cocos2dxMessageService.setContext(this);
        startService(new Intent(this, Cocos2dxMessageService.class));

        // 为SDK设置登出监听器
        try {
            // Registered before initSDK; code 0 tears down the float button that IAccBase created
            // at login.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

                @Override
                public void callback(int code, String msg) {
                    if (code == 0) {
                        // 销毁浮动按钮
                        ucSdkDestoryFloatButton();
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
        }

        // Orientation and login UI style are set before initSDK; the init callback is empty and
        // exceptions are ignored, so a failed start-up is not visible here.
        try {

            // 创建游戏参数信息对象
            GameParamInfo gameParamInfo = new GameParamInfo();

            gameParamInfo.setCpId(cpId);// 游戏在UC的CPID.

            gameParamInfo.setGameId(gameId);// 游戏在UC的ID.

            gameParamInfo.setServerId(serverId); // 游戏的区服编号

            // 设置SDK横屏
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            // 设置SDK界面使用悬浮窗口
            UCGameSDK.defaultSDK().setLoginUISwitch(
                    UCLoginFaceType.USE_WIDGET);

            // 初始化SDK
            UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.WARN, false,
                    gameParamInfo, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
        }
    }
    private void ucSdkDestoryFloatButton() {
        /*
         * 销毁悬浮按钮. 请注意此代码, 需要在主线程中调用.
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Wrapping this in runOnUiThread keeps destruction on the UI thread whichever
                // thread calls the method, including SDK callbacks.
                UCGameSDK.defaultSDK().destoryFloatButton(XmsActivity.this);
            }
        });
    }
    @Override
    protected void onResume() {
        // Focus goes to the GL view before the base class resumes.
        Cocos2dxGLSurfaceView.getInstance().requestFocus();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // onDestroy is already on the UI thread, so runOnUiThread runs the destruction right
            // away, before super.onDestroy; if it throws, the catch also skips super.onDestroy.
            ucSdkDestoryFloatButton();
            super.onDestroy();
        } catch (Exception exitApp) {
        }
    }
}
