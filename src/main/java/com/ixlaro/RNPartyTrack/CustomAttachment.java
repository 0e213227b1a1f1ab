/*
 * Subclasses fix their type through the package-only constructor and implement parseData and
 * packData as a pair, which must use the same keys, since the parser hands parseData what packData
 * wrote.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类: its JSON text holds the type and packData's object, so that
 * CustomAttachParser can rebuild the subclass of that type.
 */
public abstract class CustomAttachment implements MsgAttachment {

    private final int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
