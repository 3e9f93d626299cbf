package com.oblelio.fusionsdk.util;

/** The permissions that the channel needs; the game requests them. */
public class FusionPermissionManagement2 {

    private static String[] mustPermissions = {};

    public static void setMustPermissions(String[] permissions) {
        mustPermissions = permissions;
    }

    public static String[] getMustPermissions() {
        return mustPermissions;
    }
}
