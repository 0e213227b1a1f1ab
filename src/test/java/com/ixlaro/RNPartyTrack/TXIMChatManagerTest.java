/*
 * Robolectric tests of TXIMChatManager, created through RNPartyTrackPackage on a React context
 * whose RCTDeviceEventEmitter appends each event's name and data map to two parallel lists.
 * NimCloud holds the backend: each test starts from a reset with Alice, Bob and team t1, delivers
 * messages with deliver, and checks the events they raise. Most tests call login() first, because
 * sends and incoming messages produce events only after a login or auto-login has set up the
 * module's observers. Callbacks are read through answer(). Steps with no callback or event are
 * checked through ShadowLog, chiefly the newest AVChatManager line.
 */
package com.ixlaro.RNPartyTrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TXIMChatManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Entry i of names is the name of entry i of events; last() depends on the two lists growing
     * together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<WritableMap> events = new ArrayList<>();
    private TXIMChatManager chat;

    @Before
    public void startModule() {
        // NimCloud keeps static state, so each test clears what earlier tests left.
        NimCloud.reset();
        NimCloud.addUser(new NimUserInfo("alice", "Alice", "a.png", GenderEnum.FEMALE, null));
        // Bob's extension string later comes back as titleImg in getUserInfoList.
        NimCloud.addUser(new NimUserInfo("bob", "Bob", "b.png", GenderEnum.MALE, "{\"level\":3}"));
        // Bob is listed first and is reported as the team's Owner.
        NimCloud.addTeam("t1", "bob", "alice");
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The cast fails the test if the module emits anything but a WritableMap.
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, data) -> {
            names.add(name);
            events.add((WritableMap) data);
        });
        chat = (TXIMChatManager) new RNPartyTrackPackage().createNativeModules(context).get(0);
    }

    @Test
    public void packageCreatesTheNamedModuleAndChatTestLogs() {
        assertEquals("TXIMChatManager", chat.getName());
        chat.chatTest();
        // chatTest logs under the tag ContentValues; only the first entry for that tag is checked.
        assertEquals("chatTest: haha-haha", ShadowLog.getLogsForTag("ContentValues").get(0).msg);
    }

    @Test
    public void forwardedEventsGoOutUnderTheirNames() {
        // Map.of has no fixed iteration order, so each round checks only the newest event rather
        // than a sequence.
        Map<String, Consumer<Object>> forwarders = Map.of("auditInfoReceiveBack", chat::auditInfoReceiveBack,
                "orderInfoReceiveBack", chat::orderInfoReceiveBack, "vieOrderInfoReceiveBack", chat::vieOrderInfoReceiveBack,
                "systemInfoReceiveBack", chat::systemInfoReceiveBack, "levelInfoReceiveBack", chat::levelInfoReceiveBack,
                "radioVieOrderInfoReceiveBack", chat::radioVieOrderInfoReceiveBack,
                "welcomInfoReceiveBack", chat::welcomInfoReceiveBack,
                "systemLevelInfoReceiveBack", chat::systemLevelInfoReceiveBack, "updateUnReadStatus", chat::updateUnReadStatus);
        forwarders.forEach((name, forwarder) -> {
            forwarder.accept(name);
            assertEquals(name, lastName());
            // Each forwarder wraps its argument as data next to error 200; here the argument is
            // the event's own name as a String.
            assertEquals(Map.of("error", 200, "data", name), events.get(events.size() - 1));
        });
    }

    @Test
    public void eventDataKeepsBridgeTypesOnly() {
        WritableNativeArray array = new WritableNativeArray();
        // A map, an array, an Integer, a Boolean and a Double all pass through unchanged as data.
        for (Object data : new Object[]{new WritableNativeMap(), array, 7, true, 2.5}) {
            chat.orderInfoReceiveBack(data);
            assertEquals(data, last("orderInfoReceiveBack").get("data"));
        }
        // A Long and a null are dropped, leaving only error 200: for example, 7 is kept but 7L is
        // not.
        chat.orderInfoReceiveBack(7L);
        chat.fetchUserInfoResultBack(null);
        assertEquals(Map.of("error", 200), events.get(events.size() - 2));
        assertEquals(Map.of("error", 200), events.get(events.size() - 1));
    }

    @Test
    public void loginKeepsTheUidAndClearsTheChattingAccount() {
        // Set before login, so the check below shows login resetting the chatting account to the
        // P2P key with an empty account.
        chat.tagInfoRemind("bob");
        login();
        assertEquals(NimCloud.key(SessionTypeEnum.P2P, ""), NimCloud.chatting);
        fromBob("hi");
        assertEquals("hi", data("singleChatReceiveBack").getString("text"));
        // Bob's message counts as unread because login cleared the chatting account that had been
        // set to bob.
        assertEquals(1, answer(chat::getUnreadNum));
        chat.createMeetingWithRoomId("room-login", "alice", text -> { });
        // role=0 shows that login kept alice as the current account.
        assertTrue(avchatLog().contains("role=0"));
    }

    @Test
    public void failedLoginOnlyLogs() {
        // An empty token makes the backend refuse with code 302, which the module only logs under
        // that tag.
        chat.loginWithAccount("alice", "");
        assertTrue(ShadowLog.getLogsForTag("查看登录失败").get(0).msg.contains("302"));
        chat.createMeetingWithRoomId("room-failed", "alice", text -> { });
        // With no account kept, joining as alice gives role=1.
        assertTrue(avchatLog().contains("role=1"));
    }

    @Test
    public void autoLoginObservesAnOpenSessionAndParsesCustomMessages() {
        // The session is already open when autoLoginWithAccount runs; the delivery below shows its
        // observers are active.
        NIMClient.getService(AuthService.class).login(new LoginInfo("alice", "token", "key"));
        chat.autoLoginWithAccount("alice", "token");
        NimCloud.deliver("bob", MessageBuilder.createCustomMessage("alice", SessionTypeEnum.P2P,
                new InviteAttachment("room 9", "Party")));
        WritableMap message = data("singleChatReceiveBack");
        assertEquals("room 9", message.getString("filePath"));
        assertEquals("Party", message.getString("thumbPath"));
    }

    @Test
    public void sentMessagesEchoBySessionType() throws Exception {
        // While logged out, a send gives no echo event.
        chat.sendMessage("offline", "", "bob", "text", 0, 0);
        assertFalse(names.contains("singleChatSendResultBack"));
        login();
        chat.sendMessage("hello", "", "bob", "text", 0, 0);
        assertEquals("hello", data("singleChatSendResultBack").getString("text"));
        chat.sendMessage("all of you", "", "t1", "text", 1, 0);
        assertEquals("all of you", data("teamChatSendResultBack").getString("text"));
        int count = events.size();
        // Session type 2 is neither P2P nor team and sends no event at all.
        chat.sendMessage("system", "", "bob", "text", 2, 0);
        assertEquals(count, events.size());

        File picture = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The picture goes in as a file URI and comes back as a plain path, with its 4 by 3 size
        // read from the image.
        chat.sendMessage(Uri.fromFile(picture).toString(), "", "bob", "pic", 0, 0);
        Map<?, ?> pic = data("singleChatSendResultBack");
        assertEquals(List.of(picture.getPath(), 4, 3, "[图片]"),
                List.of(pic.get("filePath"), pic.get("picWidth"), pic.get("picHeight"), pic.get("message")));
        File voice = folder.newFile("voice.aac");
        // Audio takes a plain path, even of an empty file, and echoes the duration as given.
        chat.sendMessage(voice.getPath(), "", "bob", "audio", 0, 2500);
        Map<?, ?> audio = data("singleChatSendResultBack");
        assertEquals(List.of(voice.getPath(), 2500, "audio"),
                List.of(audio.get("filePath"), audio.get("duration"), audio.get("messageType")));
        chat.sendMessage("room 7", "Party", "bob", "custom", 0, 0);
        Map<?, ?> custom = data("singleChatSendResultBack");
        assertEquals(List.of("room 7", "Party", "[邀请]"),
                List.of(custom.get("filePath"), custom.get("thumbPath"), custom.get("message")));
        // A shareRed send to a team reports the literal shareRed as filePath, the title as
        // thumbPath and an empty message.
        chat.sendMessage("family 1", "Red packet", "t1", "shareRed", 1, 0);
        Map<?, ?> shareRed = data("teamChatSendResultBack");
        assertEquals(List.of("shareRed", "Red packet", ""),
                List.of(shareRed.get("filePath"), shareRed.get("thumbPath"), shareRed.get("message")));
    }

    @Test
    public void incomingP2PThenUnreadFlagAndTeamMessages() {
        login();
        fromBob("hi");
        // Each incoming P2P message raises the receive event and then updateUnReadStatus with
        // true, in that order.
        assertEquals(List.of("singleChatReceiveBack", "updateUnReadStatus"), names.subList(names.size() - 2, names.size()));
        assertEquals(true, events.get(events.size() - 1).get("data"));
        Map<?, ?> message = data("singleChatReceiveBack");
        // name is resolved from Bob's user info, and message holds the text.
        assertEquals(List.of("bob", "Bob", "hi"), List.of(message.get("from"), message.get("name"), message.get("message")));
        assertEquals(Map.of("sessionId", "bob", "sessionType", "P2P"), message.get("session"));

        NimCloud.deliver("bob", MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "team hi"));
        assertEquals("teamChatReceiveBack", lastName());
        assertEquals("team hi", data("teamChatReceiveBack").getString("text"));

        // Two messages in one delivery each raise their own event, P2P and team alike.
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, "one"),
                MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "two"));
        assertEquals("one", data("singleChatReceiveBack").getString("text"));
        assertEquals("two", data("teamChatReceiveBack").getString("text"));
    }

    @Test
    public void customAttachmentsAreDecodedByType() {
        login();
        // ShareRed decodes as it was sent, the literal shareRed and the title; Laba and
        // TeamChatCustomMessage give empty strings for both.
        assertEquals(List.of("shareRed", "Family"), paths(new ShareRedAttachment("f1", "Family")));
        assertEquals(List.of("", ""), paths(new LabaAttachment("loud", "t1", "bob")));
        assertEquals(List.of("", ""), paths(new TeamChatCustomMessageAttachment("kind", "u1")));
        assertEquals(null, new CustomAttachParser().parse("{\"type\":2}"));
        assertEquals(null, new CustomAttachParser().parse("not json"));

        IMMessage plain = MessageBuilder.createCustomMessage("alice", SessionTypeEnum.P2P, null);
        // A custom message with no attachment exposes its remote extension as ext, where every
        // value becomes a string (5 becomes "5") and a missing type key becomes an empty string.
        plain.setRemoteExtension(Map.of("msg", "join us", "teamId", "t1", "cover", 5));
        NimCloud.deliver("bob", plain);
        Map<?, ?> ext = (Map<?, ?>) data("singleChatReceiveBack").get("ext");
        assertEquals(List.of("join us", "t1", "5", ""), List.of(ext.get("msg"), ext.get("teamId"), ext.get("cover"), ext.get("type")));
    }

    @Test
    public void teamNotificationsNameTheirType() {
        login();
        for (NotificationType type : NotificationType.values()) {
            NimCloud.deliver("bob", new IMMessage("t1", SessionTypeEnum.Team, MsgTypeEnum.notification, null,
                    new NotificationAttachment(type)));
            // The content is the constant's name with its first letter lowercased, so a name like
            // AbcDef gives abcDef.
            assertEquals(type.name().substring(0, 1).toLowerCase() + type.name().substring(1),
                    data("teamChatReceiveBack").getString("content"));
        }
    }

    @Test
    public void customSystemNotificationSendsItsContent() {
        login();
        // The notification's content string is sent on unchanged as data.
        NimCloud.pushCustomNotification("{\"order\":1}");
        assertEquals("{\"order\":1}", last("customSystemNotificationBack").get("data"));
    }

    @Test
    public void kickOutLogsOutOnceAndStopsTheObservers() {
        login();
        // A second login must not register the observers twice: one delivery gives one receive
        // event.
        login();
        fromBob("twice logged in");
        assertEquals(1, names.stream().filter("singleChatReceiveBack"::equals).count());
        NimCloud.kick();
        // A kick-out sends logoutBack exactly once, with its fixed message.
        assertEquals(1, names.stream().filter("logoutBack"::equals).count());
        assertEquals("你被踢下线", last("logoutBack").get("data"));
        int count = events.size();
        NimCloud.pushCustomNotification("after");
        // Afterwards notifications raise no events, so the kick-out also removed the observers.
        assertEquals(count, events.size());
    }

    @Test
    public void kickOutAsTheFirstStatusEventIsNotSent() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("alice", "token", "key"));
        chat.autoLoginWithAccount("alice", "token");
        // Here the kick-out is the first online-status change the module sees after auto-login,
        // and no logoutBack is sent.
        NimCloud.kick();
        assertFalse(names.contains("logoutBack"));
    }

    @Test
    public void unreadCountAndChattingAccount() {
        login();
        fromBob("one");
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "two"));
        // P2P and team messages both count toward the unread total.
        assertEquals(2, answer(chat::getUnreadNum));
        chat.tagInfoRemind("bob");
        // While bob is the chatting account, his message is not counted.
        fromBob("seen at once");
        assertEquals(2, answer(chat::getUnreadNum));
        // 1 sets the chatting account to the P2P key all, the same value that listing sessions
        // leaves.
        chat.tagInfoRemind("1");
        assertEquals(NimCloud.key(SessionTypeEnum.P2P, "all"), NimCloud.chatting);
        // After 0, Bob's next message counts again, taking the total from 2 to 3.
        chat.tagInfoRemind("0");
        fromBob("three");
        assertEquals(3, answer(chat::getUnreadNum));
    }

    @Test
    public void recentSessionsListP2PAndFetchUnknownContacts() {
        login();
        fromBob("latest");
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "team"));
        List<?> sessions = (List<?>) answer(chat::getRecentSessions);
        // Only P2P sessions are listed; the team session from the same run is left out.
        assertEquals(1, sessions.size());
        Map<?, ?> bob = (Map<?, ?>) sessions.get(0);
        // unread is 1 for Bob's one message, and message is the latest text.
        assertEquals(List.of("Bob", "b.png", 1, "latest"), List.of(bob.get("name"), bob.get("avatorImg"), bob.get("unread"), bob.get("message")));
        assertEquals("Bob", data("singleChatReceiveBack").getString("name"));
        // Listing leaves the chatting account at the P2P key all.
        assertEquals(NimCloud.key(SessionTypeEnum.P2P, "all"), NimCloud.chatting);
    }

    @Test
    public void deletedSessionLeavesTheListOnlyAfterAList() {
        login();
        fromBob("hi");
        // A delete before any listing leaves the session in place; once getRecentSessions has run,
        // the same delete removes it.
        chat.deleteRecentSessionsWithSessionId("bob");
        assertEquals(1, ((List<?>) answer(chat::getRecentSessions)).size());
        chat.deleteRecentSessionsWithSessionId("bob");
        assertEquals(0, ((List<?>) answer(chat::getRecentSessions)).size());
    }

    @Test
    public void sessionMessagesInOrderAndUnreadCleared() {
        login();
        fromBob("first");
        chat.sendMessage("second", "", "bob", "text", 0, 0);
        List<?> messages = (List<?>) answer(callback -> chat.getMessageWithSession("bob", 0, callback));
        // Messages come oldest first and include the one Alice sent; reading the session sets the
        // unread count to 0.
        assertEquals(List.of("first", "second"), texts(messages));
        assertEquals(0, answer(chat::getUnreadNum));
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "team"));
        // Session type 1 reads the team session and clears its unread message too.
        answer(callback -> chat.getMessageWithSession("t1", 1, callback));
        assertEquals(0, answer(chat::getUnreadNum));
    }

    @Test
    public void historyOfTheLastDayNewestFirst() {
        login();
        fromBob("old");
        // Moves the first message back 25 hours (90,000,000 ms), outside the last day that
        // getHistory100 returns.
        NimCloud.messages.get(0).time -= 25 * 60 * 60 * 1000L;
        fromBob("first");
        fromBob("second");
        // Results come newest first and, with the flag false, are followed by a
        // fetchUserInfoResultBack event.
        assertEquals(List.of("second", "first"), texts((List<?>) answer(callback -> chat.getHistory100("bob", 0, false, callback))));
        assertEquals("fetchUserInfoResultBack", lastName());
        names.clear();
        // With the flag true, the user info event is not sent.
        answer(callback -> chat.getHistory100("bob", 0, true, callback));
        assertFalse(names.contains("fetchUserInfoResultBack"));
    }

    @Test
    public void enterTeamAnswers200KnownOrNot() {
        login();
        NimCloud.addTeam("t2", "bob");
        assertEquals("200", answer(callback -> chat.enterTeam("t2", "alice", callback)));
        assertTrue(NimCloud.teams.get("t2").members.containsKey("alice"));
        // An unknown team still answers "200".
        assertEquals("200", answer(callback -> chat.enterTeam("nowhere", "alice", callback)));
    }

    @Test
    public void teamMembersAndTheirUserInfo() {
        login();
        // An unknown team gives empty lists rather than an error.
        assertEquals(List.of(), answer(callback -> chat.getTeamMembersWithTeamId("nowhere", callback)));
        assertEquals(List.of(), answer(callback -> chat.getUserInfoList("nowhere", callback)));
        List<?> members = (List<?>) answer(callback -> chat.getTeamMembersWithTeamId("t1", callback));
        Map<?, ?> owner = (Map<?, ?>) members.get(0);
        assertEquals(List.of("t1", "bob", "Owner", true, false),
                List.of(owner.get("tid"), owner.get("account"), owner.get("type"), owner.get("isInTeam"), owner.get("isMute")));
        // Before Bob's info has been fetched, his name reads as a single space.
        assertEquals(" ", ((Map<?, ?>) ((List<?>) answer(callback -> chat.getUserInfoList("t1", callback))).get(0)).get("name"));
        NIMClient.getService(UserService.class).fetchUserInfo(List.of("bob"));
        Map<?, ?> bob = (Map<?, ?>) ((List<?>) answer(callback -> chat.getUserInfoList("t1", callback))).get(0);
        // After fetchUserInfo the fields are filled: gender ends with a tab, and titleImg is Bob's
        // extension.
        assertEquals(List.of("bob", "Bob", "b.png", "MALE\t", "{\"level\":3}"),
                List.of(bob.get("accid"), bob.get("name"), bob.get("avatorImg"), bob.get("gender"), bob.get("titleImg")));
    }

    @Test
    public void meetingRolesMuteAndLeave() {
        login();
        NimCloud.addTeam("room-1", "bob");
        assertEquals("200", answer(callback -> chat.createMeetingWithRoomId("room-1", "alice", callback)));
        // Joining as the logged-in alice logs setSpeaker with role 0 and the speaker on, and adds
        // her to the team.
        assertTrue(avchatLog(), avchatLog().matches("setSpeaker \\[room=room-1, rtc=true, role=0, .*speaker=true.*"));
        assertTrue(NimCloud.teams.get("room-1").members.containsKey("alice"));
        // true makes her a speaker (audience=false), and false an audience member.
        chat.changeUserRoleInMeeting(true);
        assertTrue(avchatLog().contains("audience=false"));
        chat.changeUserRoleInMeeting(false);
        assertTrue(avchatLog().contains("audience=true"));
        chat.setMute(true);
        assertTrue(avchatLog().contains("muted=true"));
        chat.setMute(false);
        assertTrue(avchatLog().contains("muted=false"));
        // Joining as bob, who is not the logged-in account, gives role 1.
        assertEquals("200", answer(callback -> chat.createMeetingWithRoomId("room-1", "bob", callback)));
        assertTrue(avchatLog().contains("role=1"));
        chat.leaveMeeting("room-1");
        // Leaving disables RTC, clears the room and removes alice from the team.
        assertTrue(avchatLog(), avchatLog().startsWith("disableRtc [room=null, rtc=false"));
        assertFalse(NimCloud.teams.get("room-1").members.containsKey("alice"));
    }

    @Test
    public void realPathIsTheMediaStoreDataColumn() {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // getRealPathFromUri answers with the DATA value of the row that MediaStore returns, here
        // built from the URI's last segment 7.
        assertEquals("/sdcard/DCIM/7.jpg", TXIMChatManager.getRealPathFromUri(RuntimeEnvironment.getApplication(),
                Uri.parse("content://media/external/images/media/7")));
    }

    /** MediaStore as the system serves it: each row's DATA column is its file. */
    public static class MediaRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds one value, so addRow throws unless the caller's projection names
            // exactly one column; a null projection also fails here.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Uses a non-empty token, which the backend accepts; an empty one is refused.
     */
    private void login() {
        chat.loginWithAccount("alice", "token");
    }

    private void fromBob(String text) {
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, text));
    }

    private List<Object> paths(MsgAttachment attachment) {
        NimCloud.deliver("bob", MessageBuilder.createCustomMessage("alice", SessionTypeEnum.P2P, attachment));
        Map<?, ?> message = data("singleChatReceiveBack");
        return List.of(message.get("filePath"), message.get("thumbPath"));
    }

    private static List<Object> texts(List<?> messages) {
        List<Object> texts = new ArrayList<>();
        for (Object message : messages) {
            texts.add(((Map<?, ?>) message).get("text"));
        }
        return texts;
    }

    /**
     * Keeps the first argument of the last call, or null if the callback was not called before
     * call returns, so it only suits answers given synchronously.
     */
    private static Object answer(Consumer<Callback> call) {
        Object[] got = new Object[1];
        call.accept(args -> got[0] = args[0]);
        return got[0];
    }

    private String lastName() {
        return names.get(names.size() - 1);
    }

    /**
     * lastIndexOf gives -1 for a name never emitted, so the lookup throws instead of returning
     * null.
     */
    private WritableMap last(String name) {
        return events.get(names.lastIndexOf(name));
    }

    private WritableMap data(String name) {
        return (WritableMap) last(name).get("data");
    }

    /**
     * Returns the newest AVChatManager log message, and throws if none has been logged.
     */
    private static String avchatLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AVChatManager");
        return logs.get(logs.size() - 1).msg;
    }
}
