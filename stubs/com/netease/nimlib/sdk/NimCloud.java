// Stand-in for NetEase's IM cloud, which can't be reached here: one small cloud in this process that the SDK
// stand-in works against. The cloud's own side (add a user or a team, deliver a message from another account,
// push a custom notification, kick the client, start afresh) is for the host example and the tests.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimCloud {
    // The cloud: users, teams, the messages as sent, unread counts and deleted sessions by account|session.
    public static final Map<String, NimUserInfo> users = new HashMap<>();
    public static final Map<String, Team> teams = new HashMap<>();
    public static final List<IMMessage> messages = new ArrayList<>();
    public static final Map<String, Integer> unread = new HashMap<>();
    public static final Map<String, String> deleted = new HashMap<>();
    // The client: its account (null when offline), chatting session, user cache, parser and observers.
    public static String account;
    public static String chatting;
    public static final Map<String, NimUserInfo> userCache = new HashMap<>();
    public static MsgAttachmentParser parser;
    public static final List<Observer<StatusCode>> onlineStatusObservers = new ArrayList<>();
    public static final List<Observer<LoginSyncStatus>> syncObservers = new ArrayList<>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public static final List<Observer<CustomNotification>> customNotificationObservers = new ArrayList<>();

    private NimCloud() {
    }

    public static void addUser(NimUserInfo user) {
        users.put(user.getAccount(), user);
    }

    /** The first account owns the team. */
    public static void addTeam(String tid, String... accounts) {
        Team team = new Team();
        for (String member : accounts) {
            team.members.put(member, new TeamMember(tid, member,
                    team.members.isEmpty() ? TeamMemberType.Owner : TeamMemberType.Normal));
        }
        teams.put(tid, team);
    }

    /**
     * Sends messages as the given account. The logged-in client receives, in one batch, those that are for that
     * client and not its own; each one's session's unread count rises unless it is the chatting session.
     */
    public static void deliver(String from, IMMessage... batch) {
        List<IMMessage> received = new ArrayList<>();
        for (IMMessage message : batch) {
            message.fromAccount = from;
            message.fromNick = users.containsKey(from) ? users.get(from).getName() : from;
            message.time = System.currentTimeMillis();
            IMMessage kept = message.copy();
            if (message.getMsgType() == MsgTypeEnum.custom) {
                kept.attachmentText = message.getAttachment() == null ? null : message.getAttachment().toJson(false);
                kept.attachment = null;
            }
            messages.add(kept);
            if (account != null && !account.equals(from) && visible(kept)) {
                IMMessage copy = read(kept);
                received.add(copy);
                String session = key(copy.getSessionType(), copy.getSessionId());
                if (!session.equals(chatting)) {
                    unread.merge(own(session), 1, Integer::sum);
                }
            }
        }
        if (!received.isEmpty()) {
            notify(receiveObservers, received);
        }
    }

    public static void pushCustomNotification(String content) {
        notify(customNotificationObservers, new CustomNotification(content));
    }

    public static void kick() {
        account = null;
        notify(onlineStatusObservers, StatusCode.KICKOUT);
    }

    public static void reset() {
        for (Map<?, ?> map : List.of(users, teams, unread, deleted, userCache)) {
            map.clear();
        }
        for (List<?> list : List.of(messages, onlineStatusObservers, syncObservers, receiveObservers,
                customNotificationObservers)) {
            list.clear();
        }
        account = null;
        chatting = null;
        parser = null;
    }

    /** Every message that the logged-in account may read, as it sees them, oldest first. */
    public static List<IMMessage> read() {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage kept : messages) {
            if (visible(kept)) {
                found.add(read(kept));
            }
        }
        return found;
    }

    public static String key(SessionTypeEnum sessionType, String sessionId) {
        return sessionType + "|" + sessionId;
    }

    /** A session key scoped to the logged-in account, as unread counts and deleted sessions are kept. */
    public static String own(String sessionKey) {
        return account + "|" + sessionKey;
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    private static boolean visible(IMMessage kept) {
        if (kept.getSessionType() == SessionTypeEnum.Team) {
            Team team = teams.get(kept.getSessionId());
            return team != null && team.members.containsKey(account);
        }
        return account != null && (account.equals(kept.getFromAccount()) || account.equals(kept.getSessionId()));
    }

    /** A P2P message's session is the other account; a custom attachment is rebuilt by the parser. */
    private static IMMessage read(IMMessage kept) {
        IMMessage message = kept.copy();
        if (message.getSessionType() == SessionTypeEnum.P2P && !account.equals(message.getFromAccount())) {
            message.sessionId = message.getFromAccount();
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            message.attachment = parser == null || kept.attachmentText == null ? null : parser.parse(kept.attachmentText);
        }
        return message;
    }
}
