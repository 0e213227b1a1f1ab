// Stand-in for NetEase's audio room, a device: it keeps and logs its state so a run shows it.
package com.netease.nimlib.sdk.avchat;

import android.util.Log;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the real SDK, this one plays no audio and reaches no server: rooms live only in one
 * in-memory set, so createRoom fails for a name that was already created, each callback runs at
 * once on the calling thread, and joinRoom2 fails until enableRtc has been called.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final Set<String> rooms = new HashSet<>();
    private String room;
    private boolean rtc;
    private int role;
    private boolean audience;
    private boolean speaker;
    private boolean muted;

    public static AVChatManager getInstance() {
        return instance;
    }

    /** Succeeds once per room name; the room then exists. */
    public void createRoom(String name, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        boolean created = rooms.add(name);
        log("createRoom " + name + (created ? "" : " failed: it exists"));
        if (created) {
            callback.onSuccess(new AVChatChannelInfo());
        } else {
            callback.onFailed(417);
        }
    }

    public void enableRtc() {
        rtc = true;
        log("enableRtc");
    }

    public void disableRtc() {
        rtc = false;
        log("disableRtc");
    }

    public void setParameters(AVChatParameters parameters) {
        Integer value = parameters.getInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE);
        if (value != null) {
            role = value;
        }
        log("setParameters");
    }

    public void joinRoom2(String name, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rtc) {
            log("joinRoom2 " + name + " failed: RTC is off");
            callback.onFailed(-1);
            return;
        }
        room = name;
        log("joinRoom2 " + name);
        callback.onSuccess(new AVChatData());
    }

    public void setSpeaker(boolean on) {
        speaker = on;
        log("setSpeaker");
    }

    public void muteLocalAudio(boolean mute) {
        muted = mute;
        log("muteLocalAudio");
    }

    public void enableAudienceRole(boolean enable) {
        audience = enable;
        log("enableAudienceRole");
    }

    public void leaveRoom2(String name, AVChatCallback<Void> callback) {
        boolean joined = name.equals(room);
        room = joined ? null : room;
        log("leaveRoom2 " + name + (joined ? "" : " failed: not in it"));
        if (joined) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(-1);
        }
    }

    private void log(String call) {
        Log.i("AVChatManager", call + " [room=" + room + ", rtc=" + rtc + ", role=" + role
                + ", audience=" + audience + ", speaker=" + speaker + ", muted=" + muted + "]");
    }
}
