// Stand-in for the channel SDK's User: signs in stand-in accounts once the SDK is inited.
package com.jundaowlxiaomi;

import android.app.Activity;

import com.jundaowlxiaomi.entity.GameRoleInfo;
import com.jundaowlxiaomi.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();
    private UserInfo user;
    private int accounts;

    public static User getInstance() {
        return INSTANCE;
    }

    UserInfo signIn() {
        String uid = String.valueOf(100000 + ++accounts);
        user = new UserInfo(uid, "player" + uid, UUID.randomUUID().toString(),
                UUID.randomUUID().toString());
        return user;
    }

    public void login(Activity activity) {
        Sdk.log("login");
        final boolean inited = Sdk.getInstance().inited;
        Sdk.post(() -> {
            if (inited) {
                Platform.getInstance().loginNotifier.onSuccess(signIn());
            } else {
                Platform.getInstance().loginNotifier.onFailed("2", "not inited");
            }
        });
    }

    public void logout(Activity activity) {
        Sdk.log("logout");
        final boolean signedIn = user != null;
        user = null;
        Sdk.post(() -> {
            if (signedIn) {
                Platform.getInstance().logoutNotifier.onSuccess();
            } else {
                Platform.getInstance().logoutNotifier.onFailed("3", "nobody signed in");
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Sdk.log("setGameRoleInfo " + isCreate + " " + roleInfo);
    }
}
