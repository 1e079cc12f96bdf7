/*
 * Base for the activity and plugin tests. Before each test it resets the singleton UCGameSDK's
 * test fields and runs XmsActivity through its launch under Robolectric. It also offers helpers
 * that read Android log messages by tag.
 */
package net.elririo.xms;

import cn.uc.gamesdk.UCGameSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the game as Android does, with the SDK stand-in answering as it does by default. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    /**
     * defaultSDK returns one shared instance, so its fields carry over from test to test unless
     * launch resets them.
     */
    protected final UCGameSDK sdk = UCGameSDK.defaultSDK();
    protected ActivityController<XmsActivity> controller;
    protected XmsActivity activity;

    @Before
    public void launch() {
        sdk.loginCode = 0;
        sdk.exitCode = -702;
        sdk.exitThrows = false;
        sdk.nextOrder = null;
        // setup runs the activity through creation up to visible, so its SDK initialisation has
        // already logged by the time a test body starts.
        controller = Robolectric.buildActivity(XmsActivity.class).setup();
        activity = controller.get();
    }

    /** The messages logged under the tag, oldest first. */
    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Gives null when nothing was logged under the tag, which tests use to assert that no result
     * was sent.
     */
    protected static String last(String tag) {
        List<String> logs = logs(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1);
    }
}
