// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/** A member as long as the team holds it; this cloud sets no team nicks and mutes nobody. */
public class TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final long joinTime = System.currentTimeMillis();

    public TeamMember(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public String getTeamNick() {
        return null;
    }

    /**
     * This stub always returns true, unlike the SDK, where it is false once the member has left
     * the team.
     */
    public boolean isInTeam() {
        return true;
    }

    public boolean isMute() {
        return false;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
