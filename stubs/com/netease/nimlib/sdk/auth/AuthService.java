// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {
    /** Any non-empty account and token log in; the app key is not checked. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info.getAccount() == null || info.getAccount().isEmpty()
                || info.getToken() == null || info.getToken().isEmpty()) {
            return InvocationFuture.failed(302);
        }
        // Observers hear every status and sync event before login returns, while the SDK reports
        // them later and asynchronously.
        NimCloud.notify(NimCloud.onlineStatusObservers, StatusCode.LOGINING);
        NimCloud.account = info.getAccount();
        NimCloud.notify(NimCloud.onlineStatusObservers, StatusCode.LOGINED);
        NimCloud.notify(NimCloud.syncObservers, LoginSyncStatus.BEGIN_SYNC);
        NimCloud.notify(NimCloud.syncObservers, LoginSyncStatus.SYNC_COMPLETED);
        return InvocationFuture.success(info);
    }
}
