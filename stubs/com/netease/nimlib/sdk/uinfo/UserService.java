// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** The client's cache only: null until the account is fetched. */
    public NimUserInfo getUserInfo(String account) {
        return NimCloud.userCache.get(account);
    }

    /** Takes the accounts that the cloud knows into the cache. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> fetched = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo user = NimCloud.users.get(account);
            if (user != null) {
                NimCloud.userCache.put(account, user);
                fetched.add(user);
            }
        }
        return InvocationFuture.success(fetched);
    }
}
