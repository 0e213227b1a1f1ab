// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public boolean notificationFolded;
    public String notificationSound;
    public int ledOnMs;
    public int ledOffMs;
    public boolean vibrate;
    public boolean ring;
}
