/*
 * Runs one scripted chat session through the module as JS would drive it. Alice logs in, messages
 * Bob and gets his reply, then lists and reads the session, counts unread, and joins, inspects and
 * leaves the team party-1. It asserts nothing, so it passes unless a call throws; its output is
 * the printed callbacks, events and Android logs.
 */
package com.ixlaro.RNPartyTrack;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The React Native host's part, played on the app that Robolectric starts from the manifest: it
 * creates the module through its package and calls it as JS would, printing each callback and
 * event. Run it with: mvn -q test -Dtest=ReactHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    @Test
    public void run() {
        // Copies android.util.Log output, such as the AVChatManager lines, to the console
        // alongside the callbacks.
        ShadowLog.stream = System.out;
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> System.out.println("event " + name + ": " + data));
        TXIMChatManager chat = (TXIMChatManager) new RNPartyTrackPackage().createNativeModules(context).get(0);

        // The backend: two users and a team.
        NimCloud.reset();
        NimCloud.addUser(new NimUserInfo("alice", "Alice", "https://example.invalid/alice.png", GenderEnum.FEMALE, null));
        NimCloud.addUser(new NimUserInfo("bob", "Bob", "https://example.invalid/bob.png", GenderEnum.MALE, null));
        NimCloud.addTeam("party-1", "bob");

        // JS: NativeModules.TXIMChatManager...
        chat.loginWithAccount("alice", "alice-token");
        // Arguments: content, second text, target account, message type, session type 0 for P2P,
        // and duration. The send only echoes because login came first.
        chat.sendMessage("Hi Bob", "", "bob", "text", 0, 0);
        NimCloud.deliver("bob", MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, "Hi Alice, join the party?"));
        chat.getRecentSessions(print("getRecentSessions"));
        chat.getMessageWithSession("bob", 0, print("getMessageWithSession"));
        chat.tagInfoRemind("0");
        // Should print 0, since getMessageWithSession cleared Bob's message.
        chat.getUnreadNum(print("getUnreadNum"));
        // Alice joins as the logged-in account, which the tests show gives role 0 in the
        // AVChatManager log.
        chat.createMeetingWithRoomId("party-1", "alice", print("createMeetingWithRoomId"));
        chat.getTeamMembersWithTeamId("party-1", print("getTeamMembersWithTeamId"));
        chat.leaveMeeting("party-1");
    }

    private static Callback print(String method) {
        return args -> System.out.println("callback " + method + ": " + Arrays.toString(args));
    }
}
