// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.team.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Team {
    /** The cloud's side: the members by account. */
    public final Map<String, TeamMember> members = new LinkedHashMap<>();
}
