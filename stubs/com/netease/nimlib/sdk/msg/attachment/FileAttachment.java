// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSON;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;

    protected FileAttachment(File file) {
        path = file.getPath();
    }

    /** The local file, or null when it is not there. */
    public String getPath() {
        return new File(path).exists() ? path : null;
    }

    public String getPathForSave() {
        return path;
    }

    /** Nothing is uploaded to this cloud, so no file has a URL. */
    public String getUrl() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
