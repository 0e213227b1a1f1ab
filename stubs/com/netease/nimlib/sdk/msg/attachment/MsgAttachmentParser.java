// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    /** Rebuilds a custom attachment from its toJson text; null when it can't. */
    MsgAttachment parse(String json);
}
