// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINING, LOGINED, KICKOUT;

    /** Whether the client stays offline instead of logging in again by itself. */
    public boolean wontAutoLogin() {
        // This stub has only KICKOUT, while the SDK's enum has more codes that also block
        // auto-login.
        return this == KICKOUT;
    }
}
