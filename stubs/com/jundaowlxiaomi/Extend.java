// Stand-in for the channel SDK's Extend: channel type and supported functions are the settings
// channel.type (default 0) and channel.functions (default 103,104,107).
package com.jundaowlxiaomi;

import android.app.Activity;

import java.util.Arrays;

public class Extend {

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return Integer.getInteger("channel.type", 0);
    }

    public boolean isFunctionSupported(int functionId) {
        return Arrays.asList(System.getProperty("channel.functions", "103,104,107").split(","))
                .contains(String.valueOf(functionId));
    }

    /** 103 shows and 104 hides the float view; 107 switches to another account. */
    public void callFunction(Activity activity, int functionId) {
        Sdk.log("callFunction " + functionId);
        if (functionId == 107) {
            Sdk.post(() -> Platform.getInstance().switchAccountNotifier
                    .onSuccess(User.getInstance().signIn()));
        }
    }
}
