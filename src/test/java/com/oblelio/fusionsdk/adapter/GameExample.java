/*
 * Runs the adapter once from start to end, as a game would, acting as its own Listener so every
 * callback is printed and kept in results. It first lets the splash activity's one-second delay
 * pass and records which activity the splash started. It then drives a fresh Activity through the
 * permission check, init, login, role reports, pay, float view, switch login, logout and exit. The
 * main looper is idled after steps whose reports arrive as posted tasks, so their callbacks are
 * recorded before the next step. At the end it prints every line the channel SDK logged under the
 * ChannelSdk tag.
 */
package com.oblelio.fusionsdk.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/** The start, in the game's place: mvn -B test -Dtest=GameExample. Prints each result, then
 * what reached the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements BaseAdapter.Listener {

    /**
     * Package-visible because JobsTest reads it to compare callbacks; each entry ends in a
     * newline.
     */
    final StringBuilder results = new StringBuilder();

    /**
     * Prints and stores one line, so the output keeps the order in which the callbacks arrived.
     */
    private void add(String result) {
        System.out.println("result: " + result);
        results.append(result).append('\n');
    }

    public void onInitSDK() { add("initSDK"); }
    public void onInitSDKFailed(int code, String msg) { add("initSDKFailed " + code + " " + msg); }
    public void onLoginSDK(ApiLoginAccount account) {
        add("loginSDK " + account.getUid() + " " + account.getParams());
    }
    public void onLoginSDKFailed(int code, String msg) {
        add("loginSDKFailed " + code + " " + msg);
    }
    public void onLogoutSDK() { add("logoutSDK"); }
    public void onLogoutSDKFailed(int code, String msg) {
        add("logoutSDKFailed " + code + " " + msg);
    }
    public void onPaySDK() { add("paySDK"); }
    public void onPaySDKFailed(int code, String msg) { add("paySDKFailed " + code + " " + msg); }
    public void onExitSDK() { add("exitSDK"); }

    @Test
    public void playTheGame() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper tasks due within one second, which lets the splash start the next
        // activity before it is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        add("splash starts " + shadowOf(splash.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKquicksdkAdapter adapter = new SDKquicksdkAdapter();
        adapter.setListener(this);
        // Stores the Activity that the base adapter's manifest and orientation reads need, so it
        // comes before initSDK.
        adapter.onCreate(activity);
        add("isCheckPermission " + adapter.isCheckPermission() + " "
                + Arrays.toString(FusionPermissionManagement2.getMustPermissions()));
        adapter.initSDK(activity);
        adapter.login(activity, "example");
        // Runs the posted init and login reports, so both callbacks are recorded before the role
        // reports.
        shadowOf(Looper.getMainLooper()).idle();
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleName("Hero");
        // The same role object is reported twice, first as created and then as logged in.
        role.setDataType(1);
        adapter.submitGameRoleInfo(activity, role);
        role.setDataType(2);
        adapter.submitGameRoleInfo(activity, role);
        FsOrderInfo order = new FsOrderInfo();
        order.setGoodsName("60元宝");
        order.setPayMoney(6);
        // Money 6 at rate 10 gives the count of 60 that JobsTest expects the adapter to send to
        // the channel.
        order.setExchangeGoldRate(10);
        order.setGoodsCount(1);
        // The channel here answers every order as unpaid, so paySDKFailed appears once the looper
        // is next idled.
        adapter.pay(activity, order, role, null);
        adapter.showFloatView(activity, true);
        adapter.showFloatView(activity, false);
        adapter.switchLogin(activity, "example");
        // Lets the switch's logout and login reports arrive before the explicit logout below.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.logout(activity);
        adapter.exit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        add("isShowExitDialog " + adapter.isShowExitDialog());
        // ChannelSdk is the tag under which the channel SDK logs each call it receives.
        ShadowLog.getLogsForTag("ChannelSdk")
                .forEach(item -> System.out.println("sdk: " + item.msg));
    }
}
