// Stand-in for the channel SDK's Platform: holds the notifiers through which the stand-in reports.
package com.jundaowlxiaomi;

import com.jundaowlxiaomi.notifier.ExitNotifier;
import com.jundaowlxiaomi.notifier.InitNotifier;
import com.jundaowlxiaomi.notifier.LoginNotifier;
import com.jundaowlxiaomi.notifier.LogoutNotifier;
import com.jundaowlxiaomi.notifier.PayNotifier;
import com.jundaowlxiaomi.notifier.SwitchAccountNotifier;

public class Platform {

    private static final Platform INSTANCE = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public void setIsLandScape(boolean isLandScape) {
        Sdk.log("setIsLandScape " + isLandScape);
    }

    /** Setting channel.exitDialog: whether the channel shows its own exit dialog. */
    public boolean isShowExitDialog() {
        return Boolean.getBoolean("channel.exitDialog");
    }

    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }
    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }

    /** The stand-in never pays: only a test calls this notifier's onSuccess itself. */
    public PayNotifier getPayNotifier() {
        return payNotifier;
    }
}
