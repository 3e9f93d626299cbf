package com.oblelio.fusionsdk.entity;

import org.json.JSONArray;

import lombok.Data;

/** The game's role, for pay and role reports; dataType 1 create, 2 login, 3 level-up. */
@Data
public class GameRoleInfo {
    private int serverID, roleLevel, vipLevel, dataType;
    private long createRoleTime;
    private JSONArray friendList;
    private String serverName, roleName, roleID, coinNum, familyName, roleCategory,
            roleCategoryId, roleGender, rolePower, familyRoleId, familyRoleName;
}
