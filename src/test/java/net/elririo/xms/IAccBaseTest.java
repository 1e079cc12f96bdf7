/*
 * Drives IAccBase's login, logout, exit, role and account-switch calls against the shared
 * UCGameSDK. It checks what reaches the game through the InterfaceAcc log and what the SDK was
 * asked through the UCSDK log. The SDK fields loginCode, exitCode and exitThrows choose which
 * answer path a call takes, and LaunchedGame resets them before every test.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class IAccBaseTest extends LaunchedGame {

    @Test
    public void loginReportsTheSessionAndShowsTheFloatButtonOrFails() {
        IAccBase acc = new IAccBase(activity);
        acc.login();
        ShadowLooper.idleMainLooper();
        // The success message is two tabs followed by the session id that the SDK made at login,
        // read back through getSid.
        assertEquals("net.elririo.xms.IAccBase 0 \t\t" + sdk.getSid(), last("InterfaceAcc"));
        List<String> calls = logs("UCSDK");
        assertEquals(Arrays.asList("createFloatButton", "showFloatButton 100,50 true"),
                calls.subList(calls.size() - 2, calls.size()));

        // Any nonzero code makes the SDK keep its earlier sid and answer failure, which the test
        // expects to reach the game as result 2.
        sdk.loginCode = -10;
        acc.login();
        ShadowLooper.idleMainLooper();
        assertEquals("net.elririo.xms.IAccBase 2 fail", last("InterfaceAcc"));
    }

    @Test
    public void logoutAfterLoginDestroysTheFloatButtonAndWithoutLoginDoesNot() {
        IAccBase acc = new IAccBase(activity);
        acc.login();
        acc.logout();
        ShadowLooper.idleMainLooper();
        assertEquals("destoryFloatButton", last("UCSDK"));

        // The first logout ended the session, so this one finds no sid: the SDK logs code -1, and
        // no second destoryFloatButton is expected.
        acc.logout();
        ShadowLooper.idleMainLooper();
        assertEquals("logout -1 sid=null", last("UCSDK"));
    }

    @Test
    public void exitReportsOnConfirmOrSdkErrorAndNothingWhenTheDialogIsClosed() {
        IAccBase acc = new IAccBase(activity);
        acc.gameExit();
        ShadowLooper.idleMainLooper();
        // The first gameExit used the default code -702 and must report nothing; -703 must report
        // 200 exit, so exactly one InterfaceAcc line exists after both.
        sdk.exitCode = -703;
        acc.gameExit();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("net.elririo.xms.IAccBase 200 exit"), logs("InterfaceAcc"));

        // With exitSDK throwing, the test still expects a second 200 exit line, so IAccBase has to
        // report exit when the SDK call fails.
        sdk.exitThrows = true;
        acc.gameExit();
        ShadowLooper.idleMainLooper();
        assertEquals(2, logs("InterfaceAcc").size());
        assertEquals("net.elririo.xms.IAccBase 200 exit", last("InterfaceAcc"));
    }

    @Test
    public void createRoleSubmitsTheRoleOrNothingWhenAKeyIsMissing() {
        IAccBase acc = new IAccBase(activity);
        Hashtable<String, String> info = new Hashtable<>();
        info.put("para1", "{\"AppUserId\":\"7\",\"AppUserName\":\"Ann\",\"grade\":\"3\","
                + "\"serverId\":\"3323\",\"serverName\":\"S1\"}");
        acc.createRole(info);
        // The expected submission renames the keys: AppUserId becomes roleId, AppUserName becomes
        // roleName, grade becomes roleLevel, serverId becomes zoneId and serverName becomes
        // zoneName.
        assertEquals("submitExtendData loginGameRole {\"roleId\":\"7\",\"roleName\":\"Ann\","
                + "\"roleLevel\":\"3\",\"zoneId\":\"3323\",\"zoneName\":\"S1\"}", last("UCSDK"));

        // Without serverId and serverName the role must not be submitted, which shows as no new
        // UCSDK line.
        int calls = logs("UCSDK").size();
        info.put("para1", "{\"AppUserId\":\"7\",\"AppUserName\":\"Ann\",\"grade\":\"3\"}");
        acc.createRole(info);
        assertEquals(calls, logs("UCSDK").size());
    }

    @Test
    public void switchAccountOnlyWarns() {
        new IAccBase(activity).setAccount();
        ShadowLooper.idleMainLooper();
        assertEquals("wdj Downjoy not impl", last("MyGame"));
        // Switching account must log a warning only and send no result to the game.
        assertNull(last("InterfaceAcc"));
    }
}
