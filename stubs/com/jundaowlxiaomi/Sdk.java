// Stand-in for the channel SDK, which no registry serves: it logs each call, then reports
// through Platform's notifiers.
package com.jundaowlxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {

    private static final Sdk INSTANCE = new Sdk();
    boolean inited;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** One line of what a call was given. */
    static void log(String msg) {
        Log.i("ChannelSdk", msg);
    }

    /** Results come from the main looper, after the work. */
    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public void init(Activity activity, String productCode, String productKey) {
        log("init " + productCode + " " + productKey);
        final boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        inited = ok;
        post(() -> {
            if (ok) {
                Platform.getInstance().initNotifier.onSuccess();
            } else {
                Platform.getInstance().initNotifier.onFailed("1", "empty product code or key");
            }
        });
    }

    public void exit(Activity activity) {
        log("exit");
        post(() -> Platform.getInstance().exitNotifier.onSuccess());
    }

    public void onCreate(Activity activity) { log("onCreate"); }
    public void onStart(Activity activity) { log("onStart"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onDestroy(Activity activity) { log("onDestroy"); }
    public void onNewIntent(Intent intent) { log("onNewIntent " + intent.getAction()); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode);
    }
}
