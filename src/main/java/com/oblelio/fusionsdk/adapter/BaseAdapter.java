/*
 * Defines what a channel adapter must provide: the game calls the abstract jobs, and the subclass
 * reports each outcome by calling the matching protected after* method, which hands it to the
 * Listener stored by setListener. setListener has to come before the first after* call, because
 * those methods call mListener directly. onCreate stores the Activity that getSdkParam and
 * isLandScape read, so it must run before either of them. The lifecycle hooks and
 * submitGameRoleInfo do nothing here, so a subclass overrides only what its channel needs.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

public abstract class BaseAdapter {

    /** Hears the result of each job, one method per after* call. */
    public interface Listener {
        void onInitSDK();
        void onInitSDKFailed(int code, String msg);
        void onLoginSDK(ApiLoginAccount account);
        void onLoginSDKFailed(int code, String msg);
        void onLogoutSDK();
        void onLogoutSDKFailed(int code, String msg);
        void onPaySDK();
        void onPaySDKFailed(int code, String msg);
        void onExitSDK();
    }

    /**
     * Set only through setListener; every after* method calls it with no null check, so a report
     * before setListener would throw.
     */
    private Listener mListener;
    /**
     * Stored only by onCreate; getSdkParam and isLandScape dereference it.
     */
    private Activity mActivity;
    protected boolean mIsAdapterLoginDialog;

    public void setListener(Listener listener) { mListener = listener; }

    public abstract boolean isCheckPermission();
    public abstract void initSDK(Activity activity);
    public abstract void login(Activity activity, String platformName);
    public abstract void logout(Activity activity);
    public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo,
            JSONObject payData);
    public abstract void exit(Activity activity);
    public abstract void switchLogin(Activity activity, String platformName);
    public abstract void showFloatView(Activity activity, boolean isOpen);
    public abstract boolean isShowExitDialog();

    /**
     * Empty by default, so a channel without role reports can leave it alone.
     */
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) { }

    /**
     * Each after* method relays the outcome on the caller's thread; the Failed variants pass code
     * and message through unchanged.
     */
    protected void afterInitSDK() {
        mListener.onInitSDK();
    }

    protected void afterInitSDKFailed(int code, String msg) {
        mListener.onInitSDKFailed(code, msg);
    }

    protected void afterLoginSDK(ApiLoginAccount account) {
        mListener.onLoginSDK(account);
    }

    protected void afterLoginSDKFailed(int code, String msg) {
        mListener.onLoginSDKFailed(code, msg);
    }

    protected void afterLogoutSDK() {
        mListener.onLogoutSDK();
    }

    protected void afterLogoutSDKFailed(int code, String msg) {
        mListener.onLogoutSDKFailed(code, msg);
    }

    protected void afterPaySDK() {
        mListener.onPaySDK();
    }

    protected void afterPaySDKFailed(int code, String msg) {
        mListener.onPaySDKFailed(code, msg);
    }

    protected void afterExitSDK() {
        mListener.onExitSDK();
    }

    /** The manifest's meta-data, where a numeric-looking value is an int. */
    protected String getSdkParam(String key) {
        // A missing Bundle or key gives null; any other value becomes its String form, so an int
        // meta-data value of 10000001 comes back as "10000001".
        try {
            Bundle metaData = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is logged and also gives null, so callers cannot tell it from an
            // absent key.
            JyLog.e("getSdkParam " + key, e);
            return null;
        }
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
     */
    protected boolean isLandScape() {
        return mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void setIsAdapterLoginDialog(boolean isAdapterLoginDialog) {
        mIsAdapterLoginDialog = isAdapterLoginDialog;
    }

    /**
     * An override that skips super leaves mActivity null, and the manifest and orientation reads
     * would then throw.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * These hooks are empty so a subclass forwards only the ones its channel SDK must hear.
     */
    public void onStart(Activity activity) { }
    public void onRestart(Activity activity) { }
    public void onPause(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onDestroy(Activity activity) { }
    public void onNewIntent(Intent intent) { }
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) { }
}
