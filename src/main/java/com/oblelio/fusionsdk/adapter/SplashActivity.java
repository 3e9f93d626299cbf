/*
 * A splash screen that, when the splash ends, reads the game's main Activity class from the
 * manifest meta-data FS_GAME_ACTIVITY_NAME, falls back to the cocos2d-x Lua AppActivity, launches
 * that class and then closes itself.
 */
package com.oblelio.fusionsdk.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import com.oblelio.fusionsdk.util.JyLog;
import com.jundaowlxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashStop() {
        // Default used when there is no meta-data or the key is absent.
        String gameClassName = "org.cocos2dx.lua.AppActivity";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String metaClassName = appInfo.metaData == null ? null
                    : appInfo.metaData.getString("FS_GAME_ACTIVITY_NAME");
            if (null != metaClassName) {
                gameClassName = metaClassName;
            }
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext(), gameClassName);
            // Needed because the launch goes through the application context, which is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // If the package info or the class cannot be found, the failure is only logged and no
            // game screen starts.
            JyLog.e("未找到对应游戏Activity类:" + gameClassName, e);
        } finally {
            // Finishing in finally closes the splash whether or not the launch succeeded.
            finish();
        }

    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
