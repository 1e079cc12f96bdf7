/* Stand-in for the cocos2d-x engine, native code that is not here. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** Shows the GL view that Cocos2dxGLSurfaceView.getInstance() then gives. */
public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
