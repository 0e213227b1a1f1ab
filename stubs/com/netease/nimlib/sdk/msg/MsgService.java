// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    private static final int TIMEOUT = 408;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCloud.parser = parser;
    }

    /** Messages of this session raise no unread count while it is set. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimCloud.chatting = NimCloud.key(sessionType, account);
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (Map.Entry<String, Integer> entry : NimCloud.unread.entrySet()) {
            if (entry.getKey().startsWith(NimCloud.own(""))) {
                total += entry.getValue();
            }
        }
        return total;
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        NimCloud.unread.remove(NimCloud.own(NimCloud.key(sessionType, sessionId)));
    }

    /** Fails while the client is offline, as no server answers then. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NimCloud.account == null) {
            return InvocationFuture.failed(TIMEOUT);
        }
        // resend is not read here, while in the SDK true resends a message that failed.
        NimCloud.deliver(NimCloud.account, message);
        return InvocationFuture.success(null);
    }

    /** One per session, newest first, with its last message; deleted ones until a newer message. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Map<String, IMMessage> last = new LinkedHashMap<>();
        List<IMMessage> all = NimCloud.read();
        for (int i = all.size() - 1; i >= 0; i--) {
            last.putIfAbsent(NimCloud.key(all.get(i).getSessionType(), all.get(i).getSessionId()), all.get(i));
        }
        List<RecentContact> contacts = new ArrayList<>();
        for (Map.Entry<String, IMMessage> entry : last.entrySet()) {
            if (!entry.getValue().getUuid().equals(NimCloud.deleted.get(NimCloud.own(entry.getKey())))) {
                contacts.add(new RecentContact(entry.getValue(),
                        NimCloud.unread.getOrDefault(NimCloud.own(entry.getKey()), 0)));
            }
        }
        return InvocationFuture.success(contacts);
    }

    public void deleteRecentContact(RecentContact contact) {
        NimCloud.deleted.put(NimCloud.own(NimCloud.key(contact.getSessionType(), contact.getContactId())),
                contact.getRecentMessageId());
    }

    /** The session's messages at or before the anchor's time, the newest limit of them. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        // direction is ignored, so this always gives messages up to the anchor, while the SDK
        // gives newer ones for QUERY_NEW.
        return InvocationFuture.success(query(anchor, Long.MIN_VALUE, limit, asc));
    }

    /** As queryMessageListEx, newest first, and none older than toTime. */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        // direction and persist are ignored here, while the SDK honours QUERY_NEW and, with
        // persist, stores the pulled messages locally.
        return InvocationFuture.success(query(anchor, toTime, limit, false));
    }

    private static List<IMMessage> query(IMMessage anchor, long toTime, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : NimCloud.read()) {
            if (message.getSessionType() == anchor.getSessionType()
                    && message.getSessionId().equals(anchor.getSessionId())
                    && message.getTime() >= toTime && message.getTime() <= anchor.getTime()) {
                found.add(message);
            }
        }
        found = new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }
}
