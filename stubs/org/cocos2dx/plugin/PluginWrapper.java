/* Stand-in for the cocos2d-x plugin layer; the game that gets the results is native code that is not here. */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

public class PluginWrapper {
    private static Handler sMainThreadHandler;

    public static void init(Activity activity) {
        sMainThreadHandler = new Handler(activity.getMainLooper());
    }

    /** The GL thread serves only the native game, which is not here. */
    public static void setGLSurfaceView(GLSurfaceView view) {
    }

    public static void runOnMainThread(Runnable runnable) {
        sMainThreadHandler.post(runnable);
    }
}
