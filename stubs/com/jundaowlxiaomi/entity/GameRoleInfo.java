// Stand-in for the channel SDK's role: keeps what the adapter sets, for the log.
package com.jundaowlxiaomi.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class GameRoleInfo {
    @Getter
    private String partyName;
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel,
            gameBalance, roleCreateTime, partyId, partyRoleId, partyRoleName, profession,
            professionId, gameRoleGender, gameRolePower, friendlist;
}
