/*
 * Runs the game's Java side by hand. It launches XmsActivity and runs each service the activity
 * asked to start. It then reads a commands file and maps each line's first word to one IAccBase or
 * IAPBase call. After every command it idles the main looper, so that queued callbacks log before
 * the next line runs. At the end it prints the notifications posted from id 1000 upward and tears
 * the activity down.
 */
package net.elririo.xms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does Android's and the native engine's part under Robolectric, then makes the calls
 * of the commands file named by -Dplay, one a line. Run it with: mvn -q test -Dtest=Play -Dplay=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    @SuppressWarnings("unchecked")
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<XmsActivity> controller =
                Robolectric.buildActivity(XmsActivity.class).create().start().resume();
        XmsActivity activity = controller.get();
        Intent started;
        // Robolectric only records started services without running them, so this loop builds and
        // starts each one itself, passing flags 0 and start id 1.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service =
                    (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        IAccBase acc = new IAccBase(activity);
        IAPBase iap = new IAPBase(activity);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            // Splits on the first run of white space only: "pay para1=tk para2=6" gives the
            // command pay and the rest "para1=tk para2=6". An empty line gives an empty command,
            // which falls to unknown command.
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            System.out.println("> " + line);
            switch (words[0]) {
                case "login": acc.login(); break;
                case "logout": acc.logout(); break;
                case "account": acc.setAccount(); break;
                case "exit": acc.gameExit(); break;
                case "role": acc.createRole(pairs(rest)); break;
                case "pay": iap.payForProduct(pairs(rest)); break;
                // Any word other than exactly on turns debug mode off.
                case "debug": iap.setDebugMode("on".equals(rest)); break;
                case "info": iap.configDeveloperInfo(pairs(rest)); break;
                case "version": System.out.println(iap.getSDKVersion()); break;
                // wait takes whole seconds; a word that is not a number throws
                // NumberFormatException and ends the run.
                case "wait": Thread.sleep(Long.parseLong(rest) * 1000); break;
                default: System.out.println("unknown command");
            }
            ShadowLooper.idleMainLooper();
        }

        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids are scanned upward from 1000 and stop at the first id with no notification, so a gap
        // ends the listing.
        for (int id = 1000; shadowOf(manager).getNotification(id) != null; id++) {
            Notification n = shadowOf(manager).getNotification(id);
            System.out.println("notification " + id + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        controller.pause().stop().destroy();
    }

    /** key=value pairs, separated by white space. */
    private static Hashtable<String, String> pairs(String text) {
        Hashtable<String, String> table = new Hashtable<>();
        // Values cannot hold white space, so a JSON role with spaces is split apart. A later
        // duplicate key overwrites an earlier one, and an empty text gives an empty table.
        for (String pair : text.split("\\s+")) {
            int i = pair.indexOf('=');
            // A pair with no = sign, or one that starts with =, is dropped. Only the first =
            // splits, so a=b=c gives key a with value b=c.
            if (i > 0) {
                table.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return table;
    }
}
