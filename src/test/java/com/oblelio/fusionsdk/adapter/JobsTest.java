/*
 * Checks each adapter job against the channel SDK, using a fresh Activity, adapter, GameExample
 * listener and role in every test. Each test compares two things: the callbacks the game received,
 * read after idling the main looper, and the lines logged under ChannelSdk. The channel's answers
 * are steered by channel.* system properties, which clearSettings removes after each test.
 * Manifest meta-data is changed in place through Robolectric's package manager shadow.
 */
package com.oblelio.fusionsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.jundaowlxiaomi.Platform;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SDKquicksdkAdapter adapter = new SDKquicksdkAdapter();
    private final GameExample game = new GameExample();
    private final GameRoleInfo role = new GameRoleInfo();

    @Before
    public void joinAsTheGame() {
        adapter.setListener(game);
        adapter.onCreate(activity);
        // Every test starts with an empty family name; the pay and role checks expect this to
        // reach the channel as partyName=无.
        role.setFamilyName("");
    }

    @After
    public void clearSettings() {
        // Without this, a channel.type, channel.functions or channel.exitDialog set in one test
        // would change the answers in the next.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("channel."));
    }

    /** What reached the channel SDK after onCreate, a line a call. */
    private String sdk() {
        StringBuilder lines = new StringBuilder();
        // The lines are skipped by count, so if onCreate logs more or fewer lines, every expected
        // log shifts.
        ShadowLog.getLogsForTag("ChannelSdk").stream().skip(2)
                .forEach(item -> lines.append(item.msg).append('\n'));
        return lines.toString();
    }

    /** What came back to the game once the SDK has reported. */
    private String results() {
        // game.results is never cleared, so each call returns every result since the test began,
        // not only new ones.
        shadowOf(Looper.getMainLooper()).idle();
        return game.results.toString();
    }

    private ApplicationInfo applicationInfo() {
        // This is the live ApplicationInfo, so setting its metaData changes what getSdkParam reads
        // afterwards.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(
                activity.getPackageName()).applicationInfo;
    }

    @Test
    public void permissionCheckFollowsTheChannelType() {
        String must = "";
        // The expected outcomes by type: 1778 needs storage only, 0 needs phone state and storage,
        // and 5 needs no check and leaves the list empty.
        for (String type : new String[]{"1778", "0", "5"}) {
            System.setProperty("channel.type", type);
            must += adapter.isCheckPermission()
                    + Arrays.toString(FusionPermissionManagement2.getMustPermissions());
        }
        assertEquals("true[WRITE_EXTERNAL_STORAGE]true[READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE]"
                + "false[]", must.replace("android.permission.", ""));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        adapter.onStart(activity);
        adapter.onRestart(activity);
        adapter.onPause(activity);
        adapter.onResume(activity);
        adapter.onStop(activity);
        adapter.onDestroy(activity);
        adapter.onNewIntent(new Intent("push"));
        adapter.onActivityResult(activity, 1, 2, null);
        adapter.onRequestPermissionsResult(3, null, null);
        // Each hook should be logged once, in call order; onNewIntent logs only the action and
        // onActivityResult only the two codes.
        assertEquals("onStart\nonRestart\nonPause\nonResume\nonStop\nonDestroy\nonNewIntent push\n"
                + "onActivityResult 1 2\nonRequestPermissionsResult 3\n", sdk());
    }

    @Test
    public void initPassesTheManifestProduct() {
        adapter.initSDK(activity);
        assertEquals("initSDK\n", results());
        // When the next test removes metaData, this becomes init null null, which shows that both
        // values come from the manifest.
        assertTrue(sdk().contains("init 10000001 REPLACE_WITH_PRODUCT_KEY\n"));
    }

    @Test
    public void initFailureIsReportedAndInitAskedThreeTimesMore() {
        // With no meta-data both product values are null, so the channel's init fails with code
        // "1".
        applicationInfo().metaData = null;
        adapter.initSDK(activity);
        adapter.login(activity, "platform");
        // Steps the looper by task count; the expectation is that exactly three repeated init
        // failures fall within these nine tasks.
        for (int task = 0; task < 9; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The channel's string codes arrive as msg while code is -1; for example, channel code "1"
        // becomes "initSDKFailed -1 1".
        assertEquals("initSDKFailed -1 1\nloginSDKFailed -1 2\n"
                + "initSDKFailed -1 1\n".repeat(3), game.results.toString());
        // (?s) lets .* cross line ends; the log needs login between the first init and three
        // further inits.
        assertTrue(sdk().matches("(?s).*init null null\nlogin\n(.*init null null\n){3}"));
    }

    @Test
    public void loginHandsTheAccountToTheGame() {
        adapter.initSDK(activity);
        adapter.login(activity, "platform");
        // The uid must be digits, and the params must carry channel token, user name, token and
        // quick_channel_id 0 under the default channel.type.
        assertTrue(results().matches("initSDK\nloginSDK \\d+ \\{channelToken=.+, userName=.+, "
                + "token=.+, quick_channel_id=0}\n"));
    }

    @Test
    public void logoutReopensLoginUntilARoleIsInTheGame() {
        adapter.initSDK(activity);
        adapter.login(activity, "platform");
        results();
        // No role has been reported yet, and the expected results show a second loginSDK here
        // rather than logoutSDK.
        adapter.logout(activity);
        results();
        // For types 2 and 3 the first logout gives logoutSDK, the second, with nobody signed in,
        // gives logoutSDKFailed -1 3, and the login after it succeeds.
        for (int dataType = 2; dataType <= 3; dataType++) {
            role.setDataType(dataType);
            adapter.submitGameRoleInfo(activity, role);
            adapter.logout(activity);
            results();
            adapter.logout(activity);
            adapter.login(activity, "platform");
            results();
        }
        // Because results() accumulates, this single match covers every callback in the test.
        assertTrue(results().matches("initSDK\n(loginSDK .*\n){2}"
                + "(logoutSDK\nlogoutSDKFailed -1 3\nloginSDK .*\n){2}"));
    }

    @Test
    public void switchLoginUsesTheChannelSwitchWhereSupported() {
        adapter.initSDK(activity);
        // The first switch uses the default functions, in which 107 is supported; after
        // channel.functions is emptied, the second one is not.
        adapter.switchLogin(activity, "platform");
        results();
        System.setProperty("channel.functions", "");
        adapter.switchLogin(activity, "platform");
        assertTrue(results().matches("initSDK\nlogoutSDK\nloginSDK .*\n"));
        // Only one logoutSDK and one loginSDK are expected across both switches, and the log must
        // end with callFunction 107 followed by a plain login.
        assertTrue(sdk().endsWith("callFunction 107\nlogin\n"));
    }

    @Test
    public void payMapsTheOrderAndAnswersUnpaid() {
        FsOrderInfo order = new FsOrderInfo();
        order.setGoodsName("300元宝");
        order.setPayMoney(6);
        order.setExchangeGoldRate(10);
        // Expected mapping: money 6 at rate 10 gives count 60 and price 6/4 = 1.5; at 18.5 the
        // count is 1, the price is 18.5/4 = 4.625 and the goods name differs.
        order.setGoodsCount(4);
        adapter.initSDK(activity);
        adapter.pay(activity, order, role, null);
        order.setPayMoney(18.5);
        adapter.pay(activity, order, role, null);
        results();
        // The channel never reports success by itself, so the test calls the adapter's registered
        // notifier to cover the success path.
        Platform.getInstance().getPayNotifier().onSuccess("goods", "order", "paid");
        // Each unpaid answer, channel code "4", reaches the game as msg 4 with code -1.
        assertEquals("initSDK\npaySDKFailed -1 4\npaySDKFailed -1 4\npaySDK\n", results());
        assertTrue(sdk().matches("(?s).*\npay OrderInfo\\(cpOrderID=null, goodsName=元宝, "
                + ".*count=60, price=1.5, amount=6.0\\) GameRoleInfo\\(partyName=无, .*\n"
                + "pay OrderInfo\\(cpOrderID=null, goodsName=至尊成长礼包, "
                + ".*count=1, price=4.625, amount=18.5\\) .*"));
    }

    @Test
    public void roleReportSendsTypesOneToThree() {
        role.setFriendList(new JSONArray().put("r1"));
        // Types 1 to 4 are sent but only three lines are expected: type 1 with isCreate true,
        // types 2 and 3 with false, and type 4 not reported.
        for (int dataType = 1; dataType <= 4; dataType++) {
            role.setDataType(dataType);
            adapter.submitGameRoleInfo(activity, role);
            // Clearing after the first pass means only the type-1 report carries a friend; the
            // later reports expect friendlist=无.
            role.setFriendList(null);
        }
        assertTrue(sdk().matches("setGameRoleInfo true GameRoleInfo\\(partyName=无, "
                + ".*friendlist=\\[\\{\"roleid\":\"r1\",\"intimacy\":\"0\","
                + "\"nexusid\":\"6\",\"nexusname\":\"好友\"}]\\)\n"
                + "(setGameRoleInfo false .*friendlist=无\\)\n){2}"));
    }

    @Test
    public void exitReportsAndPassesTheExitDialogAnswer() {
        adapter.initSDK(activity);
        adapter.exit(activity);
        assertEquals("initSDK\nexitSDK\n", results());
        // channel.exitDialog is unset, so the expected answer is false; setting it to true must
        // flip the adapter's answer too.
        assertFalse(adapter.isShowExitDialog());
        System.setProperty("channel.exitDialog", "true");
        assertTrue(adapter.isShowExitDialog());
    }

    @Test
    public void floatViewShowsAndHidesWhereSupported() {
        // Under the default functions, show and hide reach the channel as callFunction 103 and
        // 104; with channel.functions empty, neither call is expected.
        adapter.showFloatView(activity, true);
        adapter.showFloatView(activity, false);
        System.setProperty("channel.functions", "");
        adapter.showFloatView(activity, true);
        adapter.showFloatView(activity, false);
        assertEquals("callFunction 103\ncallFunction 104\n", sdk());
    }

    @Test
    public void splashStartsTheGameActivity() {
        ApplicationInfo app = applicationInfo();
        Bundle metaData = app.metaData;
        app.metaData = null;
        // Three rounds: with no meta-data and then with the original meta-data the default is
        // expected, and in the last round FS_GAME_ACTIVITY_NAME names com.game.Main.
        for (String game : new String[]{"org.cocos2dx.lua.AppActivity",
                "org.cocos2dx.lua.AppActivity", "com.game.Main"}) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Lets the splash's one-second delay pass, so it can start the game activity and
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(game, started.getComponent().getClassName());
            // NEW_TASK must be the only flag set on the intent.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
            assertTrue(splash.isFinishing());
            // The first round leaves metaData null, so the name is added only after the second
            // round and the first two rounds check the default.
            if (app.metaData != null) {
                metaData.putString("FS_GAME_ACTIVITY_NAME", "com.game.Main");
            }
            app.metaData = metaData;
        }
    }
}
