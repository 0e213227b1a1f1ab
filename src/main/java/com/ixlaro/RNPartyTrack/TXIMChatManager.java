/*
 * Bridges a React Native JavaScript layer to the NIM instant-messaging and AVChat audio SDKs. JS
 * calls the @ReactMethod entry points to log in, send and page through messages, list recent
 * sessions and team members, and join or leave an audio room tied to a team of the same id.
 * Incoming SDK events reach four observer fields, which initData registers and logoutBack removes,
 * and getMessageDataWithMessage turns each message into a map. Every push to JS goes through
 * sendTransMisson, which wraps the payload as error 200 plus data and emits it as a device event.
 * State shared across calls is the logged-in uid (read when joining a room to pick the role), the
 * last recent-contact list (read when deleting a session) and a counter of online-status events.
 */
package com.ixlaro.RNPartyTrack;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TXIMChatManager extends ReactContextBaseJavaModule {
    /**
     * Kept from the constructor so sendTransMisson can reach the JS device event emitter for every
     * push.
     */
    private ReactContext mReactContext;
    /**
     * Replaced by each getRecentSessions result, possibly with null;
     * deleteRecentSessionsWithSessionId searches it, so a delete before any recent-session query
     * finds nothing to remove.
     */
    private List<RecentContact> recentSessions = null;
    /**
     * Counts online-status events since the last KICKOUT logout; only onlineStatusObserver reads
     * and changes it.
     */
    private int statusEventCount = 0;
    private String roomID = "";
    /**
     * Empty until a login succeeds. joinMeetingWithId compares it with fromAccount to pick the
     * participant role, so before any login every join takes the audience role unless fromAccount
     * is also empty.
     */
    private String currentUid = "";

    public TXIMChatManager(ReactApplicationContext reactContext) {
        super(reactContext);
        //拿到上下文方便用来发送信息到RN端
        mReactContext = reactContext;
    }

    @Override
    /**
     * 本类名字是供 js 端调用时使用的
     * eg: NativeModules.TXIMChatManager
     */
    public String getName() {
        return "TXIMChatManager";
    }

    /**
     * Registers the four SDK observers, blocks the calling thread for one second, then registers
     * CustomAttachParser so received custom messages decode into the CustomAttachment subclasses
     * that getMessageDataWithMessage casts to.
     */
    public void initData(String uid, String token) {
        registerObservers(true);
        try {
            // The pause blocks the caller, so in loginWithAccount the login request is sent only
            // after this second has passed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    // 配置通知（服务器端会按这个配置发通知栏消息）
    private void initStatusBarNotificationConfig(SDKOptions options) {
        // load 用户的 StatusBarNotificationConfig 设置项，此处从demo默认配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        StatusBarNotificationConfig userConfig = null;
        // SDK statusBarNotificationConfig 生效需要覆盖此值
        if (userConfig == null) {
            // With no user config, the defaults from loadStatusBarNotificationConfig are used as
            // they are.
            userConfig = config;
        } else {
            // When a user config exists, only the entrance and folding settings are copied onto it
            // from the defaults; its other choices are kept.
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
        }

        // The SDKOptions passed in are changed in place; nothing is returned.
        options.statusBarNotificationConfig = userConfig;
    }

    /**
     * 配置通知栏样式
     */
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // Builds a new config on each call with sound, LED, vibration and ring set; every other
        // field keeps its default.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

        // 呼吸灯配置
        config.ledOnMs = 1000;
        // The LED is on for 1000 ms and off for 1500 ms, so one blink cycle lasts 2500 ms.
        config.ledOffMs = 1500;

        // 通知震动
        config.vibrate = true;

        // 通知铃声
        config.ring = true;

        return config;
    }

    // 观察者: each is held so that registerObservers(false) removes the same object it added.
    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus loginSyncStatus) {
            Log.d("查看同步情况", "------" + loginSyncStatus);
        }
    };

    /**
     * Of the states that end auto-login, only KICKOUT can lead to a JS logout; all other states
     * are just logged and counted.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            Log.i("tag", "User status changed to: " + status);
            statusEventCount += 1;
            if (status.wontAutoLogin()) {
                if (status == StatusCode.KICKOUT) {
                    // If the very first status event is KICKOUT, the count is 1 and no logout is
                    // sent. A second KICKOUT makes it 2, logs out and resets the count to 0.
                    if (statusEventCount > 1) {
                        // logoutBack unregisters all observers, this one included, so no later
                        // status event reaches the counter until initData registers them again.
                        logoutBack("你被踢下线");
                        statusEventCount = 0;
                    }
                }
            }
        }
    };

    /**
     * Converts each incoming message through getMessageDataWithMessage and routes it to the
     * single-chat or team-chat JS event by session type; messages of other session types are
     * converted but never sent.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> imMessages) {
                    // Every message of the received batch is forwarded in order. Message types not
                    // in the case list below are dropped.
                    for (IMMessage message : imMessages) {
                        Log.i("message-update", String.valueOf(message) + "/");
                        switch (message.getMsgType()) {
                            case text:
                            case video:
                            case audio:
                            case image:
                            case custom:
                            case notification:

                                WritableMap aimMessage = getMessageDataWithMessage(message);
                                if (message.getSessionType() == SessionTypeEnum.P2P) {
                                    // messageType is the string form of the SDK message type,
                                    // compared here with "audio". Audio messages wait an extra 100
                                    // ms before the same push that every other P2P message gets.
                                    if (aimMessage.getString("messageType").equals("audio")) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // singleChatReceiveBack itself sleeps 200 ms and then
                                        // pushes the unread flag, so each P2P message holds up the
                                        // rest of the batch by at least 200 ms, or 300 ms for
                                        // audio.
                                        singleChatReceiveBack(aimMessage);
                                    } else {
                                        singleChatReceiveBack(aimMessage);
                                    }
                                } else if (message.getSessionType() == SessionTypeEnum.Team) {
                                    teamChatReceiveBack(aimMessage);
                                }
                        }
                    }
                }
            };

    /**
     * Only the content string of each custom system notification is passed to JS, as a
     * customSystemNotificationBack event.
     */
    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            customSystemNotificationBack(customNotification.getContent());
        }
    };

    // 注册观察者
    private void registerObservers(boolean register) {
        // initData calls this with true and logoutBack with false; the same flag applies to all
        // four observers.
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    // 消息提醒设定
    public void infoRemind(String uid) {
        // "0" clears the current chat partner and "1" marks the literal account "all"; any other
        // value is taken as the account of the open P2P chat. For example, getMessageWithSession
        // passes its session id here, so a session id of "1" would mark "all". A null uid throws
        // at this first comparison.
        if (uid.equals("0")) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P);
        } else if (uid.equals("1")) {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.P2P);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(uid, SessionTypeEnum.P2P);
        }
    }

    /**
     * 测试Demo
     * js端调用：NativeModules.TXIMChatManager.chatTest();
     */
    @ReactMethod
    public void chatTest() {
        Log.d("ContentValues", "chatTest: haha-haha");
    }

    // 获取未读消息总数
    @ReactMethod
    public void getUnreadNum(Callback callback) {
        // Total unread count over all sessions, handed to the JS callback as a number.
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        callback.invoke(unreadNum);
    }

    // 通知 JS 端是否有未读消息
    public void updateUnreadNum() {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();

        // Only a boolean reaches JS: any count above zero sends true, and zero sends false.
        if (unreadNum > 0) {
            updateUnReadStatus(true);
        } else {
            updateUnReadStatus(false);
        }
    }

    // 消息提醒
    @ReactMethod
    public void tagInfoRemind(String uid) {
        infoRemind(uid);
    }

    // 自动登录
    @ReactMethod
    public void autoLoginWithAccount(String uid, String token) {
        Log.d("ContentValues", "autoLoginWithAccount: haha-haha");
        // Only registers the observers and the parser; unlike loginWithAccount, no login request
        // is sent here.
        initData(uid, token);
    }

    @ReactMethod
    public void loginWithAccount(String uid, String token) {
        Log.d("ContentValues", "loginWithAccount: haha-haha");
        initData(uid, token);
        // The login info is built from the uid and token passed in from JS.
        LoginInfo loginInfo = new LoginInfo(uid, token, "YOUR_NIM_APP_KEY");
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.d("查看登录成功", "------" + param);
                        // currentUid is set only here, so a failed login or an exception leaves
                        // the earlier value in place.
                        currentUid = uid;
                        // After a successful login, no account is marked as the current chat
                        // partner.
                        infoRemind("0");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d("查看登录失败", "------" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.d("查看登录异常", "------" + exception);

                    }
                };
        // Failure and exception results are only logged; JS gets no callback or event for the
        // login outcome.
        NIMClient.getService(
                AuthService.class).login(loginInfo).setCallback(callback);
    }

    // 发送消息
    @ReactMethod
    public void sendMessage(String message, String teamName, String uid, String messageType, int type, int time) {
        Log.d("ContentValues", "sendMessage: haha-haha");
        Log.d("是sendtext", message);
        SessionTypeEnum realType;
        // 0 maps to P2P, 1 to Team, and any other number to System; for example, both 2 and -1
        // give System.
        if (type == 0) {
            realType = SessionTypeEnum.P2P;
        } else if (type == 1) {
            realType = SessionTypeEnum.Team;
        } else {
            realType = SessionTypeEnum.System;
        }
        // time is used only by audio messages, where it becomes the duration.
        sendMessageWithText(message, teamName, uid, messageType, realType, time);
    }

    // 发送消息
    public void sendMessageWithText(String text, String teamName, String sessionId, String messageType, SessionTypeEnum sessionType, int time) {
        // messageType picks the builder: text, pic, audio, custom or shareRed. Depending on that
        // choice, text holds the body, a file path or the custom payload.
        IMMessage message = null;
        if (messageType.equals("text")) {
            message = sendMessageWithText(text, sessionId, sessionType);
        } else if (messageType.equals("pic")) {
            Log.i("picImage", text);
            message = sendMessageWithImagePath(text, sessionId, sessionType);
        } else if (messageType.equals("audio")) {
            message = sendMessageWithAudioPath(text, sessionId, sessionType, time);
        } else if (messageType.equals("custom")) {
            message = sendMessageWithCustomPath(text, teamName, sessionId, sessionType);
        } else if (messageType.equals("shareRed")) {
            message = sendMessageWithSharePath(text, teamName, sessionId, sessionType);
        }

        // Copied to a final local so the asynchronous send callback can read it.
        final IMMessage message1 = message;
        // The callback runs for success, failure and exception alike; the message map goes back to
        // JS only when the send succeeded. System sessions get no echo.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    return;
                }
                WritableMap aimMessage = getMessageDataWithMessage(message1);
                if (sessionType == SessionTypeEnum.P2P) {
                    singleChatSendResultBack(aimMessage);
                } else if (sessionType == SessionTypeEnum.Team) {
                    teamChatSendResultBack(aimMessage);
                }
            }
        });
    }

    // 发送文字消息
    public IMMessage sendMessageWithText(String text, String sessionId, SessionTypeEnum sessionType) {
        return MessageBuilder.createTextMessage(sessionId, sessionType, text);
    }

    // 发送图片消息
    public IMMessage sendMessageWithImagePath(String text, String sessionId, SessionTypeEnum sessionType) {
        Uri uri = Uri.parse(text);
        String aimUri = uri.getPath();
        Log.d("是aimuri", aimUri);
        return MessageBuilder.createImageMessage(sessionId, sessionType, new File(aimUri), null);
    }

    /**
     * Asks the content resolver for the DATA column of the given content URI and returns the first
     * row's value. The cursor is closed in finally whether the read returns or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the query result has no
            // DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 发送语言消息
    public IMMessage sendMessageWithAudioPath(String text, String sessionId, SessionTypeEnum sessionType, int time) {
        // The int duration from JS is widened to long for the SDK; no unit conversion is done.
        long realTime = time;
        Log.i("alias", "" + realTime);

        // Unlike image paths, text is used directly as a file path and is not parsed as a URI.
        return MessageBuilder.createAudioMessage(sessionId, sessionType, new File(text), realTime);
    }

    // 发送自定义消息
    public IMMessage sendMessageWithCustomPath(String text, String teamName, String sessionId, SessionTypeEnum sessionType) {
        // The invite is built from text and teamName; getMessageDataWithMessage later reads such
        // an attachment's content and title back as filePath and thumbPath.
        InviteAttachment attachment = new InviteAttachment(text, teamName);
        return MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
    }

    // 自定义分享红包
    public IMMessage sendMessageWithSharePath(String globalId, String redTitle, String sessionId, SessionTypeEnum sessionType) {
        // On the receive side only this attachment's name comes back to JS, as thumbPath, with
        // filePath set to the marker "shareRed".
        ShareRedAttachment attachment = new ShareRedAttachment(globalId, redTitle);
        return MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
    }

    //创建房间
    @ReactMethod
    public void createMeetingWithRoomId(String rid, String fromAccount, Callback callback) {
        roomID = rid;
        Log.d("ContentValues", "createMeetingWithRoomId: haha-haha");
        // Whether room creation succeeds or fails (for example, when the room already exists), the
        // flow goes on to join the team of the same id. On exception the JS callback gets "10000",
        // as enterTeamWithId sends on exception.
        AVChatManager.getInstance().createRoom(rid, " ", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                enterTeamWithId(rid, fromAccount, callback);
            }

            @Override
            public void onFailed(int code) {
                // 房间已存在等失败情况也直接加入
                enterTeamWithId(rid, fromAccount, callback);
            }

            @Override
            public void onException(Throwable throwable) {
                callback.invoke("10000");
            }
        });
    }

    // 拿到所有成员
    @ReactMethod
    public void getTeamMembersWithTeamId(String teamId, Callback callback) {
        // Each member becomes a map of team id, account, type name, team nickname, membership,
        // mute flag and join time. A null member list gives JS an empty array.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                // members为群成员列表
                //存放群成员数组
                WritableNativeArray TeamsData = new WritableNativeArray();

                if (members != null) {
                    for (TeamMember data : members) {

                        WritableMap teamData = new WritableNativeMap();

                        teamData.putString("tid", data.getTid());
                        teamData.putString("account", data.getAccount());
                        teamData.putString("type", data.getType() + "");
                        teamData.putString("nick", data.getTeamNick());
                        teamData.putBoolean("isInTeam", data.isInTeam());
                        teamData.putBoolean("isMute", data.isMute());
                        // joinTime is passed as a double because the bridge map has no long type.
                        teamData.putDouble("joinTime", data.getJoinTime());

                        TeamsData.pushMap(teamData);
                    }
                }

                callback.invoke(TeamsData);
            }
        });
    }

    //切换用户身份
    @ReactMethod
    public void changeUserRoleInMeeting(Boolean isOwner) {
        // An owner is not an audience member, so true turns audience mode off and false turns it
        // on.
        AVChatManager.getInstance().enableAudienceRole(!isOwner);
    }

    // 加入房间
    public void joinMeetingWithId(String rid, String fromAccount) {
        //打开音频模块
        AVChatManager.getInstance().enableRtc();
        Log.d("是否开启", "fff");

        // The account that matches the logged-in uid joins with role 0 and anyone else with role
        // 1; for example, currentUid "u1" with fromAccount "u2" gives role 1.
        if (currentUid.equals(fromAccount)) {
            AVChatParameters parameters = new AVChatParameters();
            // 普通用户
            parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
            AVChatManager.getInstance().setParameters(parameters);
        } else {
            AVChatParameters parameters = new AVChatParameters();
            // 观众
            parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
            AVChatManager.getInstance().setParameters(parameters);
        }

        //加入房间
        AVChatManager.getInstance().joinRoom2(rid, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // The speaker is turned on only after a successful join; a failure is only logged,
                // and an exception is ignored.
                AVChatManager.getInstance().setSpeaker(true);
            }

            @Override
            public void onFailed(int i) {
                Log.d("onFailed", "hahahah");
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    // 加入群
    public void enterTeamWithId(String rid, String fromAccount, Callback callback) {
        // Applies to join the team with an empty message. Each override below calls super first,
        // which in RequestCallbackWrapper passes the outcome on to onResult, so the audio-room
        // join starts before JS hears back, whatever the outcome.
        NIMClient.getService(TeamService.class).applyJoinTeam(rid, "").setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                // team即为入群后的群资料
                joinMeetingWithId(rid, fromAccount);
            }

            @Override
            public void onSuccess(Team team) {
                super.onSuccess(team);
                // JS gets "200" on success and on failure alike; only an exception gives "10000".
                callback.invoke("200");
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                callback.invoke("200");
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                callback.invoke("10000");
            }
        });
    }

    // 退出群
    public void quitTeamWithId(String rid) {
        // The quit result is only logged; JS is not told.
        NIMClient.getService(TeamService.class).quitTeam(rid).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                Log.d("quitTeam", "fjwoejfoiwe");
            }
        });
    }

    // 退出房间
    @ReactMethod
    public void leaveMeeting(String roomid) {
        Log.d("ContentValues", "leaveMeeting: haha-haha");
        // The room leave, the RTC disable and the team quit are started one after another, without
        // waiting for the leave callback.
        AVChatManager.getInstance().leaveRoom2(roomid, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("onSuccess", "jowjeofi");
            }

            @Override
            public void onFailed(int i) {
                Log.d("onFailed", "jowjeofi");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("onException", "jowjeofi");
            }
        });
        AVChatManager.getInstance().disableRtc();
        quitTeamWithId(roomid);
    }

    // 拿到成员所需信息
    @ReactMethod
    public void getUserInfoList(String teamId, Callback callback) {
        // Looks up each member's profile. A member whose lookup returns null still gets a map,
        // with " " in every field, and no fetch follows.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                // members为群成员列表
                //存放群成员数组
                WritableNativeArray TeamsData = new WritableNativeArray();

                if (members != null) {
                    for (TeamMember data : members) {
                        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(data.getAccount());

                        WritableMap tmp = new WritableNativeMap();
                        tmp.putString("accid", user == null ? " " : user.getAccount());
                        tmp.putString("avatorImg", user == null ? " " : user.getAvatar());
                        tmp.putString("name", user == null ? " " : user.getName());
                        tmp.putString("titleImg", user == null ? " " : user.getExtension());
                        // The gender value is the enum's text followed by a tab character.
                        tmp.putString("gender", user == null ? " " : user.getGenderEnum() + "\t");

                        TeamsData.pushMap(tmp);

                        if (user != null) {
                            Log.i("aaa", user.getExtensionMap() + "\t" + user.getGenderEnum());
                        }
                    }
                }

                callback.invoke(TeamsData);
            }
        });

    }

    /**
     * 获取最近会话列表
     */
    @ReactMethod
    public void getRecentSessions(Callback callback) {
        // Pushes the unread flag to JS and marks "all" as the current P2P chat before the contact
        // query starts.
        updateUnreadNum();

        Log.i("getRecentSessions", "获取最近聊天列表");

        infoRemind("1");

        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                recentSessions = recents;

                // e为错误信息

                // code为错误码

                //存放会话数组
                WritableNativeArray Sessions = new WritableNativeArray();

                if (recents != null) {
                    for (RecentContact data : recents) {
                        Log.i("getRecentSessions", "------" + data.getContent());

                        // The preview is the content for text, a bracketed placeholder for image,
                        // audio or custom, and empty for any other type.
                        String messageString = "";
                        if (data.getMsgType() == MsgTypeEnum.text) {
                            messageString = data.getContent();
                        } else if (data.getMsgType() == MsgTypeEnum.image) {
                            messageString = "[图片]";
                        } else if (data.getMsgType() == MsgTypeEnum.audio) {
                            messageString = "[语音]";
                        } else if (data.getMsgType() == MsgTypeEnum.custom) {
                            messageString = "[邀请]";
                        }

                        Log.i("getRecentSessions", data.getFromAccount() + "/" + data.getContactId());

                        // When the contact's profile is null, a fetch is started; when it returns,
                        // a full session map is pushed to JS as a singleChatReceiveBack event,
                        // which also sleeps and refreshes the unread flag.
                        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(data.getContactId());
                        if (user == null) {
                            List<String> userList = new ArrayList<String>();
                            userList.add(data.getContactId());

                            String finalMessageString = messageString;
                            NIMClient.getService(UserService.class).fetchUserInfo(userList).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                                @Override
                                public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                                    if (users != null && users.size() > 0) {
                                        NimUserInfo user = users.get(0);

                                        WritableMap tmp = new WritableNativeMap();
                                        WritableMap session1 = new WritableNativeMap();
                                        session1.putString("sessionId", data.getContactId());
                                        session1.putString("sessionType", "" + data.getSessionType());
                                        tmp.putString("avatorImg", user == null ? " " : user.getAvatar());
                                        tmp.putString("name", user == null ? " " : user.getName());
                                        tmp.putInt("unread", data.getUnreadCount());
                                        tmp.putString("message", finalMessageString);
                                        tmp.putString("messageId", data.getRecentMessageId());
                                        tmp.putString("headImg", "未知");
                                        tmp.putDouble("time", data.getTime());
                                        tmp.putMap("session", session1);

                                        singleChatReceiveBack(tmp);
                                    }

                                }
                            });

                            // Meanwhile this pass falls back to the profile of the last message's
                            // sender, which is the current user when they sent that message.
                            user = NIMClient.getService(UserService.class).getUserInfo(data.getFromAccount());
                        }

                        WritableMap tmp = new WritableNativeMap();
                        WritableMap session1 = new WritableNativeMap();
                        session1.putString("sessionId", data.getContactId());
                        session1.putString("sessionType", "" + data.getSessionType());
                        tmp.putString("avatorImg", user == null ? " " : user.getAvatar());
                        tmp.putString("name", user == null ? " " : user.getName());
                        tmp.putInt("unread", data.getUnreadCount());
                        tmp.putString("message", messageString);
                        tmp.putString("messageId", data.getRecentMessageId());
                        tmp.putString("headImg", "未知");
                        tmp.putDouble("time", data.getTime());
                        tmp.putMap("session", session1);
                        // A map is built for every contact, but only P2P ones enter the array; the
                        // asynchronous pushes above are not filtered by type.
                        if (data.getSessionType() == SessionTypeEnum.P2P) {
                            Sessions.pushMap(tmp);
                        }
                    }
                }

                // The callback fires with the array built so far; the profile fetches started
                // above finish later and arrive only as events.
                callback.invoke(Sessions);
            }
        });
    }

    // 删除最近会话
    @ReactMethod
    public void deleteRecentSessionsWithSessionId(String sessionId) {
        Log.d("ContentValues", "deleteRecentSessionsWithSessionId: haha-haha");
        // Every recent contact whose id matches is deleted, so duplicates are all removed. The
        // list is the one from the last getRecentSessions and is not refreshed here.
        if (recentSessions != null) {
            for (RecentContact data : recentSessions) {
                if (data.getContactId().equals(sessionId)) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(data);
                }
            }
        }
    }

    // 群通讯加群
    @ReactMethod
    public void enterTeam(String rid, String fromAccount, Callback callback) {
        // Same join as enterTeamWithId with the same callback codes, but onResult is empty, so no
        // audio room is joined.
        NIMClient.getService(TeamService.class).applyJoinTeam(rid, "").setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
            }

            @Override
            public void onSuccess(Team team) {
                super.onSuccess(team);
                callback.invoke("200");
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                callback.invoke("200");
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                callback.invoke("10000");
            }
        });
    }

    // 拿到历史记录
    @ReactMethod
    public void getHistory100(String sessionId, int No, boolean isGroup, Callback callback) {
        // No, not isGroup, picks the anchor's session type: 0 means P2P and any other value Team.
        Log.d("ContentValues", "getHistory100: haha-haha");
        // 构造定位点，time为当前时间毫秒数
        IMMessage anchor =
                MessageBuilder.createEmptyMessage(sessionId, No == 0 ? SessionTypeEnum.P2P : SessionTypeEnum.Team, System.currentTimeMillis());
        // 查询100条记录, 查到24小时以前的消息
        long oldTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        // Asks for up to 100 messages older than now and no older than 24 hours; for example, at
        // 1,000,000,000 ms the cutoff is 1,000,000,000 - 86,400,000 = 913,600,000 ms.
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor, oldTime, 100, QueryDirectionEnum.QUERY_OLD, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // exception为可能发生的错误
                WritableNativeArray messages = new WritableNativeArray();

                if (result != null) {
                    List<String> userList = new ArrayList<>();

                    for (IMMessage data : result) {
                        // Sender accounts are collected with duplicates and are used only for the
                        // profile fetch below.
                        userList.add(data.getFromAccount());

                        // 处理data
                        WritableMap aimMessage = getMessageDataWithMessage(data);

                        // 将结果放在messages返回
                        messages.pushMap(aimMessage);
                    }

                    // For non-group history the senders' profiles are fetched, and JS then gets a
                    // fetchUserInfoResultBack event. Its data is null, so sendTransMisson sends
                    // the error code alone.
                    if (!isGroup) {
                        NIMClient.getService(UserService.class).fetchUserInfo(userList).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                            @Override
                            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                                if (users != null && users.size() > 0) {
                                    fetchUserInfoResultBack(null);
                                }
                            }
                        });
                    }
                }

                // The messages are returned right away, before the profile fetch completes.
                callback.invoke(messages);
            }
        });

    }

    /**
     * Loads up to 200 messages before now for the session (type 0 is P2P, any other value Team),
     * converting each with getMessageDataWithMessage. infoRemind first marks sessionId as the
     * current P2P chat, even for a team session.
     */
    @ReactMethod
    public void getMessageWithSession(String sessionId, int type, Callback callback) {

        // 设置当前聊天对象
        infoRemind(sessionId);

        Log.d("ContentValues", "getMessageWithSession: haha-haha");
        // 以当前时间构造定位点
        IMMessage emptyMessage = MessageBuilder.createEmptyMessage(sessionId,
                type == 0 ? SessionTypeEnum.P2P : SessionTypeEnum.Team, System.currentTimeMillis());
        // QUERY_OLD 查询定位点之前的最多200条消息
        NIMClient.getService(MsgService.class).queryMessageListEx(emptyMessage, QueryDirectionEnum.QUERY_OLD, 200, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                WritableNativeArray messages = new WritableNativeArray();

                if (result != null) {
                    for (IMMessage data : result) {
                        // 处理data

                        WritableMap aimMessage = getMessageDataWithMessage(data);

                        // 将结果放在messages返回
                        messages.pushMap(aimMessage);
                    }

                    if (result.size() > 0) {
                        // Unread is cleared for the session's own type, and only when at least one
                        // message came back.
                        NIMClient.getService(MsgService.class).clearUnreadCount(result.get(0).getSessionId(), result.get(0).getSessionType());
                    }
                }

                callback.invoke(messages);
            }
        });
    }

    /**
     * Turns one message into the flat map JS expects: sender profile, type-specific file and thumb
     * paths, size and duration, a preview string, a notification kind and an ext map of team
     * fields. Defaults are empty strings and zeros, so a type with no branch below still yields
     * every key.
     */
    public WritableMap getMessageDataWithMessage(IMMessage data) {
        String filePath = "";
        String thumbPath = "";
        int picWidth = 0;
        int picHeight = 0;
        int duration = 0;
        String notiType = "";
        String messageString = "";

        // The ext map starts with seven empty keys so that JS always sees them. Only a custom
        // message without an attachment overwrites them, from its remote extension.
        WritableMap tmpMap = new WritableNativeMap();
        tmpMap.putString("msg", "");
        tmpMap.putString("teamId", "");
        tmpMap.putString("creatorAccid", "");
        tmpMap.putString("type", "");
        tmpMap.putString("teamName", "");
        tmpMap.putString("familyId", "");
        tmpMap.putString("cover", "");

        // A team custom message gets no invite preview, unlike getRecentSessions, which labels
        // every custom message.
        if (data.getMsgType() == MsgTypeEnum.text) {
            messageString = data.getContent();
        } else if (data.getMsgType() == MsgTypeEnum.image) {
            messageString = "[图片]";
        } else if (data.getMsgType() == MsgTypeEnum.audio) {
            messageString = "[语音]";
        } else if (data.getMsgType() == MsgTypeEnum.custom && data.getSessionType() != SessionTypeEnum.Team) {
            messageString = "[邀请]";
        }

        if (data.getMsgType() == MsgTypeEnum.audio) {
            AudioAttachment audioData = (AudioAttachment) data.getAttachment();

            // The audio path falls back to the save path when the attachment has no path; the
            // duration is cast from long to int.
            if (audioData.getPath() == null) {
                filePath = audioData.getPathForSave();
            } else {
                filePath = audioData.getPath();
            }
            duration = (int) audioData.getDuration();

        } else if (data.getMsgType() == MsgTypeEnum.image) {
            ImageAttachment imageData = (ImageAttachment) data.getAttachment();

            // filePath and thumbPath follow the same rule, the remote URL if there is one and the
            // save path otherwise, so both keys hold the same value.
            if (imageData.getUrl() == null) {
                filePath = imageData.getPathForSave();
            } else {
                filePath = imageData.getUrl();
            }

            if (imageData.getUrl() == null) {
                thumbPath = imageData.getPathForSave();
            } else {
                thumbPath = imageData.getUrl();
            }
            picWidth = imageData.getWidth();
            picHeight = imageData.getHeight();
        } else if (data.getMsgType() == MsgTypeEnum.notification) {
            // Only three team notification kinds get a name; any other kind leaves content empty.
            NotificationAttachment notiData = (NotificationAttachment) data.getAttachment();

            //状态获取

            switch (notiData.getType()) {
                case LeaveTeam:
                    notiType = "leaveTeam";
                    //离开群
                    break;
                case PassTeamApply:
                    notiType = "passTeamApply";
                    //入群申请加入被批准
                    break;
                case KickMember:
                    notiType = "kickMember";
                    //踢出群成员
                    break;
                default:

                    break;

            }

        } else if (data.getMsgType() == MsgTypeEnum.custom) {
            // SHARE (5) is an invite, SHARERED (6) a red-packet share (filePath becomes the marker
            // "shareRed"), and Laba (100) carries no paths. Each cast depends on CustomAttachParser
            // creating a class that matches the type.
            if (data.getAttachment() != null) {
                MsgAttachment attachment = data.getAttachment();
                CustomAttachment customAttachment = (CustomAttachment) attachment;
                switch (customAttachment.getType()) {
                    case CustomAttachmentType.SHARE:
                        InviteAttachment inviteAttachment = (InviteAttachment) attachment;
                        filePath = inviteAttachment.getContent();
                        thumbPath = inviteAttachment.getTitle();
                        break;
                    case CustomAttachmentType.Laba:
                        filePath = "";
                        thumbPath = "";
                        break;
                    case CustomAttachmentType.SHARERED:
                        ShareRedAttachment shareRedAttachment = (ShareRedAttachment) attachment;
                        filePath = "shareRed";
                        thumbPath = shareRedAttachment.getName();
                        break;
                    default:
                        filePath = "";
                        thumbPath = "";
                        break;
                }
            } else {
                // A custom message with no attachment carries its data in the remote extension.
                // Each of the seven keys is turned into a string by extString, and missing keys
                // come out empty.
                Map<String, Object> remoteExt = data.getRemoteExtension();

                if (remoteExt != null) {
                    tmpMap.putString("msg", extString(remoteExt, "msg"));
                    tmpMap.putString("teamId", extString(remoteExt, "teamId"));
                    tmpMap.putString("creatorAccid", extString(remoteExt, "creatorAccid"));
                    tmpMap.putString("type", extString(remoteExt, "type"));
                    tmpMap.putString("teamName", extString(remoteExt, "teamName"));
                    tmpMap.putString("familyId", extString(remoteExt, "familyId"));
                    tmpMap.putString("cover", extString(remoteExt, "cover"));
                }
            }
        }

        // The name falls back to the nickname carried by the message when no profile is found; the
        // other profile fields fall back to " ".
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(data.getFromAccount());
        WritableMap tmp = new WritableNativeMap();
        WritableMap session1 = new WritableNativeMap();
        session1.putString("sessionId", data.getSessionId());
        session1.putString("sessionType", "" + data.getSessionType());

        tmp.putString("avatorImg", user == null ? " " : user.getAvatar());
        tmp.putString("name", user == null ? data.getFromNick() : user.getName());
        tmp.putString("titleImg", user == null ? " " : user.getExtension());
        tmp.putString("gender", user == null ? " " : user.getGenderEnum() + "\t");
        tmp.putString("from", data.getFromAccount());
        // text is filled only for text messages, while message holds a preview for image, audio
        // and custom messages too.
        tmp.putString("text", data.getMsgType() == MsgTypeEnum.text ? data.getContent() : "");
        tmp.putString("content", notiType);
        tmp.putDouble("time", data.getTime());
        tmp.putString("headImg", "未知");
        tmp.putString("messageId", data.getUuid());
        // messageType is the string form of the message type, which the incoming observer compares
        // with "audio".
        tmp.putString("messageType", "" + data.getMsgType());
        tmp.putString("filePath", filePath);
        tmp.putString("thumbPath", thumbPath);
        tmp.putInt("picWidth", picWidth);
        tmp.putInt("picHeight", picHeight);
        tmp.putInt("duration", duration);
        tmp.putString("message", messageString);
        // unread is always 1 here, whatever the session's real unread count.
        tmp.putInt("unread", 1);
        tmp.putMap("session", session1);
        tmp.putMap("ext", tmpMap);

        return tmp;
    }

    /**
     * Returns the value's toString, or an empty string for a missing or null entry; for example,
     * the number 3 becomes "3".
     */
    private static String extString(Map<String, Object> ext, String key) {
        Object value = ext.get(key);
        return value == null ? "" : value.toString();
    }

    //禁麦
    @ReactMethod
    public void setMute(boolean isOpen) {
        Log.d("ContentValues", "setMute: haha-haha");
        // true mutes the local microphone and false unmutes it.
        AVChatManager.getInstance().muteLocalAudio(isOpen);
    }

    // 退出
    public void logoutBack(Object data) {
        // The observers are removed before JS is told, so no message or kick event arrives after
        // this until initData registers them again.
        registerObservers(false);

        sendTransMisson("logoutBack", data);
    }

    /**
     * This and every helper below pass their data unchanged to sendTransMisson, under an event
     * name equal to the method name.
     */
    public void auditInfoReceiveBack(Object data) {
        sendTransMisson("auditInfoReceiveBack", data);
    }

    public void teamChatSendResultBack(Object data) {
        Log.i("message-update", "私聊发送成功了，已收到成功回调");
        sendTransMisson("teamChatSendResultBack", data);

    }

    public void teamChatReceiveBack(Object data) {

        sendTransMisson("teamChatReceiveBack", data);
    }


    public void singleChatSendResultBack(Object data) {
        Log.i("message-update", "成功接收到私聊消息了");
        sendTransMisson("singleChatSendResultBack", data);
    }

    public void fetchUserInfoResultBack(Object data) {
        Log.i("fetchUserInfoResultBack", "fetchUserInfoResultBack");
        sendTransMisson("fetchUserInfoResultBack", data);
    }

    public void singleChatReceiveBack(Object data) {
        sendTransMisson("singleChatReceiveBack", data);
        try {
            // A 200 ms pause after each pushed message blocks the caller before the unread flag is
            // refreshed.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // So every single-chat receive event is followed by an updateUnReadStatus event carrying
        // true or false.
        updateUnreadNum();
    }

    public void orderInfoReceiveBack(Object data) {
        sendTransMisson("orderInfoReceiveBack", data);
    }

    public void vieOrderInfoReceiveBack(Object data) {
        sendTransMisson("vieOrderInfoReceiveBack", data);
    }

    public void systemInfoReceiveBack(Object data) {
        sendTransMisson("systemInfoReceiveBack", data);
    }

    public void levelInfoReceiveBack(Object data) {
        sendTransMisson("levelInfoReceiveBack", data);
    }

    public void radioVieOrderInfoReceiveBack(Object data) {
        sendTransMisson("radioVieOrderInfoReceiveBack", data);
    }

    public void welcomInfoReceiveBack(Object data) {
        sendTransMisson("welcomInfoReceiveBack", data);
    }

    public void systemLevelInfoReceiveBack(Object data) {
        sendTransMisson("systemLevelInfoReceiveBack", data);
    }

    public void customSystemNotificationBack(Object data) {
        sendTransMisson("customSystemNotificationBack", data);
    }

    public void updateUnReadStatus(Object data) {
        sendTransMisson("updateUnReadStatus", data);
    }

    //////////////////////////////////////////////////////////////////
    /**
     * 发送给RN端数据
     *
     * @param param 支持 String、WritableMap、Integer、Boolean、Double
     */
    public void sendTransMisson(String eventName, @Nullable Object param) {
        // Every event carries error 200. data is set only for the six checked types, so null or
        // any other type, such as a List, sends a map with error alone.
        WritableMap result = new WritableNativeMap();
        result.putInt("error", 200);

        if (param instanceof String) {
            result.putString("data", (String) param);
        } else if (param instanceof WritableMap) {
            result.putMap("data", (WritableMap) param);
        } else if (param instanceof Integer) {
            result.putInt("data", (Integer) param);
        } else if (param instanceof Boolean) {
            result.putBoolean("data", (Boolean) param);
        } else if (param instanceof WritableArray) {
            result.putArray("data", (WritableArray) param);
        } else if (param instanceof Double) {
            result.putDouble("data", (Double) param);
        }
        // Emits through the JS device event emitter, where listeners subscribe by eventName.
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, result);
    }
}
