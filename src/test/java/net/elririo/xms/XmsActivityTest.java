/*
 * Checks what XmsActivity does at launch and close through the UCSDK log. It also checks that the
 * message service the activity starts posts notification 1000 within the wait, with the expected
 * title, text, icon and tap target.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxMessageService;
import org.junit.Test;
import org.robolectric.Robolectric;

public class XmsActivityTest extends LaunchedGame {

    @Test
    public void launchInitialisesTheSdkAndCloseDestroysTheFloatButton() {
        // Launch must make exactly these three SDK calls in this order, with cpId 36446, gameId
        // 543098 and serverId 3323.
        assertEquals(Arrays.asList("setOrientation LANDSCAPE", "setLoginUISwitch USE_WIDGET",
                "initSDK WARN debug=false cpId=36446 gameId=543098 serverId=3323"), logs("UCSDK"));
        controller.pause().stop().destroy();
        assertEquals("destoryFloatButton", last("UCSDK"));
    }

    @Test
    public void messageServicePostsANotificationAMinuteAfterTheStart() throws Exception {
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(Cocos2dxMessageService.class.getName(), started.getComponent().getClassName());
        long threads = messageThreads();
        // Two start commands on one service must add just one message thread, so a repeated start
        // may not spawn a second thread.
        Robolectric.buildService(Cocos2dxMessageService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(threads + 1, messageThreads());

        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls once a second for up to 75 seconds and stops as soon as notification 1000 appears;
        // if it never does, the reads below fail on null.
        for (int s = 0; s < 75 && shadowOf(manager).getNotification(1000) == null; s++) {
            Thread.sleep(1000);
        }
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("new message", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ttttyes!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(net.elririo.xms.uc.R.drawable.ic_launcher_uc, notification.icon);
        assertEquals(XmsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Counts live threads whose class name ends in $messagethread, a nested class, and compares
     * the counts before and after so that threads left by earlier tests do not matter.
     */
    private static long messageThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("$messagethread")).count();
    }
}
