// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    LeaveTeam, PassTeamApply, KickMember
}
