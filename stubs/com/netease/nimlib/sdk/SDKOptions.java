// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
