package com.oblelio.fusionsdk.entity;

import java.util.Map;

import lombok.Value;

/** The account that a login hands to the game: the channel's uid and its login parameters. */
@Value
public class ApiLoginAccount {
    String uid;
    Map<String, String> params;
}
