// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.uinfo.model;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

public class NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final GenderEnum gender;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, GenderEnum gender, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.extension = extension;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return gender;
    }

    public String getExtension() {
        return extension;
    }

    /** The extension as a JSON object, or null when it is none. */
    public Map<String, Object> getExtensionMap() {
        try {
            return JSON.parseObject(extension);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
