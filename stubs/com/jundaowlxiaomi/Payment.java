// Stand-in for the channel SDK's billing: it takes no money, so every order answers unpaid.
package com.jundaowlxiaomi;

import android.app.Activity;

import com.jundaowlxiaomi.entity.GameRoleInfo;
import com.jundaowlxiaomi.entity.OrderInfo;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Sdk.log("pay " + orderInfo + " " + roleInfo);
        Sdk.post(() -> Platform.getInstance().payNotifier.onFailed(null, "4", "unpaid"));
    }
}
