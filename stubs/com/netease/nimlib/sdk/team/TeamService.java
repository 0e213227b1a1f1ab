// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamService {
    private static final int TEAM_NOT_FOUND = 803;

    /** The logged-in account joins at once; the team is told by a notification message. */
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        // The postscript is ignored in this stub, unlike the SDK, which passes it with the join
        // application to the team's managers.
        Team team = NimCloud.teams.get(tid);
        if (team == null) {
            return InvocationFuture.failed(TEAM_NOT_FOUND);
        }
        if (team.members.putIfAbsent(NimCloud.account, new TeamMember(tid, NimCloud.account, TeamMemberType.Normal)) == null) {
            notice(tid, NotificationType.PassTeamApply);
        }
        return InvocationFuture.success(team);
    }

    public InvocationFuture<Void> quitTeam(String tid) {
        Team team = NimCloud.teams.get(tid);
        if (team == null || team.members.remove(NimCloud.account) == null) {
            return InvocationFuture.failed(TEAM_NOT_FOUND);
        }
        notice(tid, NotificationType.LeaveTeam);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        Team team = NimCloud.teams.get(tid);
        return team == null ? InvocationFuture.failed(TEAM_NOT_FOUND)
                : InvocationFuture.success(new ArrayList<>(team.members.values()));
    }

    private static void notice(String tid, NotificationType type) {
        NimCloud.deliver(NimCloud.account, new IMMessage(tid, SessionTypeEnum.Team, MsgTypeEnum.notification, null,
                new NotificationAttachment(type)));
    }
}
