/*
 * Bridges the fusion layer's BaseAdapter calls to a channel SDK reached through the Sdk, Platform,
 * User, Payment and Extend singletons. initSDK resets the per-session state, and doInit registers
 * the channel's result notifiers before it starts the channel init. Each notifier reports back to
 * the game through the inherited after* callbacks. Game requests such as login, pay, role reports,
 * logout, exit, account switch and float view are turned into the channel's own objects and calls.
 * Activity lifecycle and permission events are forwarded to the channel after the base class
 * handles them, while mIsInTheGame, set by role reports and cleared by login, decides what a
 * logout success means.
 */
package com.oblelio.fusionsdk.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.jundaowlxiaomi.Extend;
import com.jundaowlxiaomi.Payment;
import com.jundaowlxiaomi.Platform;
import com.jundaowlxiaomi.Sdk;
import com.jundaowlxiaomi.User;
import com.jundaowlxiaomi.entity.OrderInfo;
import com.jundaowlxiaomi.entity.UserInfo;
import com.jundaowlxiaomi.notifier.ExitNotifier;
import com.jundaowlxiaomi.notifier.InitNotifier;
import com.jundaowlxiaomi.notifier.LoginNotifier;
import com.jundaowlxiaomi.notifier.LogoutNotifier;
import com.jundaowlxiaomi.notifier.PayNotifier;
import com.jundaowlxiaomi.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKquicksdkAdapter extends BaseAdapter {

    /**
     * Platform name from the last login call, reused when a logout success outside the game starts
     * a fresh login.
     */
    private String mPlatformName;
    private Activity _activity;

    /**
     * Becomes true once a role login (type 2) or level-up (type 3) report is sent, and login
     * clears it; a logout success while true ends the session, while false it restarts login.
     */
    protected boolean mIsInTheGame;

    /**
     * Order from the most recent pay call, read by the pay success notifier, which only checks
     * that it is set.
     */
    private FsOrderInfo mOrderInfo;

    /**
     * Counts init retries since the last initSDK; the init failure notifier reads and increases
     * it.
     */
    private int mInitRetries;

    @Override
    public boolean isCheckPermission() {
        // Chooses the must-have permissions by channel type and returns whether a check is needed:
        // type 1778 needs storage write only, type 0 needs phone state plus storage write, and any
        // other type gets an empty list and false.
        int channelType = Extend.getInstance().getChannelType();
        if (channelType == 1778) {
            FusionPermissionManagement2
                    .setMustPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return true;
        } else if (channelType == 0) {
            FusionPermissionManagement2
                    .setMustPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return true;
        } else {
            FusionPermissionManagement2.setMustPermissions(new String[]{});
            return false;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Besides onCreate, the channel SDK gets onStart here as well, ahead of the separate
        // onStart forward further down.
        Sdk.getInstance().onCreate(activity);
        Sdk.getInstance().onStart(activity);

    }

    @Override
    public void initSDK(Activity activity) {
        // Clears the in-game flag and the retry counter before the first doInit, so retries count
        // from zero for each initSDK call.
        _activity = activity;
        mIsInTheGame = false;
        mInitRetries = 0;
        doInit(activity);
    }

    /**
     * Registers the channel notifiers and then starts the channel init; the init failure notifier
     * calls it again, so each retry registers fresh notifiers that capture the same activity.
     */
    void doInit(final Activity activity) {
        setIsAdapterLoginDialog(true);
        JyLog.i("doInit()");
        Platform.getInstance().setIsLandScape(isLandScape());
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                afterInitSDK();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure is reported and init is retried at once, at most three times an initSDK.
                afterInitSDKFailed(-1, code);
                // The counter is compared before it is increased: failures seen at 0, 1 and 2
                // retry, and the fourth failure sees 3 and stops, so there are at most four init
                // attempts.
                if (mInitRetries++ < 3) {
                    doInit(activity);
                }
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            // Outside the game, with no role login reported yet, a logout success goes straight
            // back into login with the last platform name; inside the game, the logout is reported
            // to the game.
            public void onSuccess() {
                // 注销成功
                if (mIsInTheGame) {
                    afterLogoutSDK();
                } else {
                    login(activity, mPlatformName);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                afterLogoutSDKFailed(-1, code);
            }
        });
        // An account switch done by the channel is reported as a logout, and the new UserInfo is
        // not passed on; cancel and failure are not reported.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                afterLogoutSDK();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });

        // Pay success carries no order data back to the game; cancel and failure both report -1,
        // with the channel's message on cancel and the channel's code on failure.
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String productId, String orderId, String msg) {
                afterPaySDK();
                if (mOrderInfo != null) {
                    Extend.getInstance().getChannelType();
                }
            }

            @Override
            public void onCancel(String msg) {
                afterPaySDKFailed(-1, msg);
            }

            @Override
            public void onFailed(String productId, String code, String msg) {
                afterPaySDKFailed(-1, code);
            }

        });

        // Only a successful channel exit reaches the game; an exit failure is not passed on.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                afterExitSDK();
            }

            @Override
            public void onFailed(String code, String msg) {

            }

        });

        // A login cancel is only logged, so the game receives neither success nor failure for it;
        // a login failure reports -1 with the channel's code.
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                JyLog.i("-------------login cancel");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The channel UID becomes the account id, and token, channel token, user name and
                // the channel type go into the extra map; the type is sent as a decimal string,
                // e.g. 0 becomes "0".
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", userInfo.getToken());
                map.put("channelToken", userInfo.getChannelToken());
                map.put("userName", userInfo.getUserName());
                map.put("quick_channel_id", "" + Extend.getInstance().getChannelType());
                JyLog.i("platformUserId = " + userInfo.getPlatformUid()
                        + ", quick_channel_id = " + Extend.getInstance().getChannelType());
                String quickUid = userInfo.getUID();
                JyLog.i("quickUid = " + quickUid);
                ApiLoginAccount account = new ApiLoginAccount(quickUid, map);
                afterLoginSDK(account);
            }

            @Override
            public void onFailed(String code, String msg) {
                JyLog.i("-------------login onFailed");
                afterLoginSDKFailed(-1, code);
            }

        });

        // Runs after every notifier is set, so the init result already has a listener; the product
        // code and key come from the adapter's SDK parameters.
        Sdk.getInstance().init(activity, getSdkParam("product_code"), getSdkParam("product_key"));
        JyLog.i("com.quicksdk.Sdk.getInstance().init");

        initReyun();

    }

    private void initReyun() {

    }

    /**
     * The result arrives through the logout notifier registered in doInit.
     */
    public void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    /**
     * Converts the fusion order and role into the channel's order and role objects, remembers the
     * order and starts the channel payment; the outcome comes back through the pay notifier.
     */
    public void pay(final Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo,
            JSONObject payData) {
        com.jundaowlxiaomi.entity.GameRoleInfo qroleInfo = new com.jundaowlxiaomi.entity.GameRoleInfo();
        qroleInfo.setServerID(String.valueOf(gameRoleInfo.getServerID()));
        qroleInfo.setServerName(gameRoleInfo.getServerName());
        qroleInfo.setGameRoleName(gameRoleInfo.getRoleName());
        qroleInfo.setGameRoleID(gameRoleInfo.getRoleID());
        qroleInfo.setGameUserLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        qroleInfo.setVipLevel(String.valueOf(gameRoleInfo.getVipLevel()));
        qroleInfo.setGameBalance(gameRoleInfo.getCoinNum());
        qroleInfo.setRoleCreateTime("" + gameRoleInfo.getCreateRoleTime());// 角色创建时间
        // An empty family name is sent as "无"; a null one is not equal to "" and passes through
        // unchanged.
        if ("".equals(gameRoleInfo.getFamilyName())) {
            qroleInfo.setPartyName("无");
        } else {
            qroleInfo.setPartyName(gameRoleInfo.getFamilyName());
        }

        JyLog.i("qroleInfo.getPartyName = " + qroleInfo.getPartyName());

        OrderInfo qorderInfo = new OrderInfo();
        qorderInfo.setCpOrderID(orderInfo.getFsBillNo());
        // Digits are stripped from the goods name, e.g. "60 Gold" becomes " Gold".
        String goodsName = orderInfo.getGoodsName().replaceAll("\\d+", "");
        // Count is the paid money times the gold exchange rate, truncated toward zero: 6 paid at
        // rate 10 gives 60, and 0.99 at rate 10 gives 9.
        int count = (int) (orderInfo.getPayMoney() * orderInfo.getExchangeGoldRate());
        // Any payment whose integer part is 18, such as 18.0 or 18.5, overrides both values with a
        // fixed goods name and a count of 1.
        if ((int) orderInfo.getPayMoney() == 18) {
            goodsName = "至尊成长礼包";
            count = 1;
        }
        qorderInfo.setGoodsName(goodsName);
        qorderInfo.setQuantifier(""); // 物品量词
        qorderInfo.setGoodsDesc(orderInfo.getGoodsDesc());
        qorderInfo.setCount(count);
        // Unit price is the total money divided by the order's goods count, not by the count
        // computed above; e.g. 30 for 3 goods gives 10.
        qorderInfo.setPrice(orderInfo.getPayMoney() / orderInfo.getGoodsCount());
        qorderInfo.setAmount(orderInfo.getPayMoney());
        qorderInfo.setGoodsID(orderInfo.getGoodsId());
        qorderInfo.setCallbackUrl(orderInfo.getFsNotifyUrl());
        qorderInfo.setExtrasParams(orderInfo.getCpExt());
        // Each new pay call replaces the stored order that the pay success notifier checks.
        mOrderInfo = orderInfo;
        JyLog.i("count = " + orderInfo.getGoodsCount() + ", Price = "
                + orderInfo.getPayMoney() / orderInfo.getGoodsCount() + ", Amount = "
                + orderInfo.getPayMoney());

        Payment.getInstance().pay(activity, qorderInfo, qroleInfo);
    }

    @Override
    public void exit(Activity activity) {
        Sdk.getInstance().exit(activity);
    }

    /**
     * Stores the platform name for a later re-login and clears the in-game flag; the result
     * arrives through the login notifier.
     */
    public void login(final Activity activity, String platformName) {
        mPlatformName = platformName;
        mIsInTheGame = false;
        User.getInstance().login(activity);
    }

    @Override
    public void submitGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {
        // Reports the role to the base class first, then mirrors it into the channel's role
        // object, which is sent only for data types 1, 2 and 3.
        super.submitGameRoleInfo(activity, gameRoleInfo);
        com.jundaowlxiaomi.entity.GameRoleInfo qroleInfo =
                new com.jundaowlxiaomi.entity.GameRoleInfo();
        qroleInfo.setServerID(String.valueOf(gameRoleInfo.getServerID()));
        qroleInfo.setServerName(gameRoleInfo.getServerName());
        qroleInfo.setGameRoleName(gameRoleInfo.getRoleName());
        qroleInfo.setGameRoleID(gameRoleInfo.getRoleID());
        qroleInfo.setGameBalance(gameRoleInfo.getCoinNum());
        qroleInfo.setVipLevel(String.valueOf(gameRoleInfo.getVipLevel()));
        qroleInfo.setGameUserLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        qroleInfo.setPartyName("".equals(gameRoleInfo.getFamilyName())?"无" :gameRoleInfo.getFamilyName() );
        qroleInfo.setRoleCreateTime("" + gameRoleInfo.getCreateRoleTime());
        qroleInfo.setProfession(gameRoleInfo.getRoleCategory());
        qroleInfo.setPartyId("0");
        
        qroleInfo.setGameRoleGender(gameRoleInfo.getRoleGender());
        qroleInfo.setGameRolePower(gameRoleInfo.getRolePower());
        qroleInfo.setPartyRoleId(gameRoleInfo.getFamilyRoleId());
        qroleInfo.setPartyRoleName(gameRoleInfo.getFamilyRoleName());
        qroleInfo.setProfessionId(gameRoleInfo.getRoleCategoryId());
        qroleInfo.setProfession(gameRoleInfo.getRoleCategory());
        // Each friend id becomes an object with the fixed intimacy "0", relation id "6" and
        // relation name "好友", while a null or empty list is sent as "无"; a JSON error on one entry
        // is printed and that entry is not written.
        if (gameRoleInfo.getFriendList() != null && gameRoleInfo.getFriendList().length() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < gameRoleInfo.getFriendList().length(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("roleid", gameRoleInfo.getFriendList().get(i));
                    jsonObject.put("intimacy", "0");
                    jsonObject.put("nexusid", "6");
                    jsonObject.put("nexusname", "好友");
                    jsonArray.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            qroleInfo.setFriendlist(jsonArray.toString());
            JyLog.i("gameRoleInfo.getDataType() = " + gameRoleInfo.getDataType()
                    + ", jsonFriendList = " + jsonArray.toString());
        } else {
            JyLog.i("gameRoleInfo.getFriendList() = null");
            qroleInfo.setFriendlist("无");
        }

        // Type 1 (create) passes true to the channel, while types 2 and 3 pass false and mark the
        // player as in the game, which changes how a later logout success is handled; any other
        // type is not sent to the channel.
        switch (gameRoleInfo.getDataType()) {
            case 1: // 创建角色
                User.getInstance().setGameRoleInfo(activity, qroleInfo, true);
                break;
            case 2: // 角色登录
                mIsInTheGame = true;
                User.getInstance().setGameRoleInfo(activity, qroleInfo, false);
                break;
            case 3: // 升级
                mIsInTheGame = true;
                User.getInstance().setGameRoleInfo(activity, qroleInfo, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void switchLogin(Activity activity, String platformName) {
        // 107: channel's own account switch
        if (Extend.getInstance().isFunctionSupported(107)) {
            Extend.getInstance().callFunction(activity, 107);
        } else {
            User.getInstance().login(activity);
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean isOpen) {
        // 103 shows, 104 hides the channel's float view
        if (isOpen) {
            if (Extend.getInstance().isFunctionSupported(103)) {
                Extend.getInstance().callFunction(activity, 103);
            }
        } else {
            if (Extend.getInstance().isFunctionSupported(104)) {
                Extend.getInstance().callFunction(activity, 104);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isShowExitDialog() {
        // Returns the channel's answer on whether an exit dialog should be shown.
        return Platform.getInstance().isShowExitDialog();
    }
}
