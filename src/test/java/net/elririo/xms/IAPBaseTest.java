/*
 * Checks IAPBase's payment and configuration paths against the shared UCGameSDK that LaunchedGame
 * resets. Results are read from the log tags InterfaceIAP, UCSDK and IAPHLenovo. Every call is
 * followed by idling the main looper, so that anything queued on the main thread has run before a
 * log is read.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.info.OrderInfo;

import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class IAPBaseTest extends LaunchedGame {

    /**
     * Builds the table that payForProduct takes. para6 carries the role as a JSON string, and
     * para4 is the prefix that the expected customInfo starts with, followed by at least eleven
     * digits.
     */
    private static Hashtable<String, String> product(String para6) {
        Hashtable<String, String> product = new Hashtable<>();
        product.put("para1", "tk");
        product.put("para2", "6");
        product.put("para3", "http://game.example/notify");
        product.put("para4", "ORD7");
        product.put("para6", para6);
        return product;
    }

    @Test
    public void payIsUnpaidUnlessTheSdkAnswersAnOrderAndBadRoleSendsNoOrder() {
        IAPBase iap = new IAPBase(activity);
        String role = "{\"AppUserId\":\"7\",\"AppUserName\":\"Ann\",\"grade\":\"3\"}";
        iap.payForProduct(product(role));
        ShadowLooper.idleMainLooper();
        // With nextOrder unset, the SDK's pay answers -1 with no order, and the test expects
        // result 1 with an empty message.
        assertEquals("net.elririo.xms.IAPBase 1 ", last("InterfaceIAP"));

        sdk.nextOrder = new OrderInfo("UC1", 6f, 1, "card");
        iap.payForProduct(product(role));
        ShadowLooper.idleMainLooper();
        assertEquals("net.elririo.xms.IAPBase 0 sucess!", last("InterfaceIAP"));
        // serverId 3323 and the notify URL must come from IAPBase rather than the product table,
        // since the para3 URL does not appear in the logged payment.
        assertTrue(last("UCSDK"), last("UCSDK").matches("pay customInfo=ORD7\\d{11,} amount=6.0 serverId=3323 roleId=7 "
                + "roleName=Ann grade=3 notifyUrl=http://pay.example/r/uc paid"));

        // A role JSON without AppUserName and grade must report 1 and make no new UCSDK call, so
        // the count of UCSDK lines before and after must match.
        int calls = logs("UCSDK").size();
        iap.payForProduct(product("{\"AppUserId\":\"7\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("net.elririo.xms.IAPBase 1 ", last("InterfaceIAP"));
        assertEquals(calls, logs("UCSDK").size());
    }

    @Test
    public void debugModeLogsTheDeveloperInfoAndTheVersionIsUnknown() {
        IAPBase iap = new IAPBase(activity);
        Hashtable<String, String> info = new Hashtable<>();
        info.put("appId", "543098");
        iap.setDebugMode(false);
        iap.configDeveloperInfo(info);
        assertNull(last("IAPHLenovo"));
        iap.setDebugMode(true);
        iap.configDeveloperInfo(info);
        assertEquals("initDeveloperInfo invoked {appId=543098}", last("IAPHLenovo"));
        assertEquals("Unknown version", iap.getSDKVersion());
    }
}
