/*
 * Converts between a custom attachment's JSON text and its object. parse reads the text with
 * fastjson, picks a fresh subclass by the integer under "type", and lets that subclass fill itself
 * from the object under "data". packData builds the same two-key shape, and
 * CustomAttachment.toJson uses it, so writing and reading share the key constants. Any
 * RuntimeException while parsing ends as a logged error and a null result.
 */
package com.ixlaro.RNPartyTrack;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器: builds the attachment class that getMessageDataWithMessage casts to by
 * its type. An unknown type, or text that is no such JSON, gives no attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue reads a missing type as 0; the tests show that type 2 takes the default
            // branch and yields null.
            switch (object.getIntValue(KEY_TYPE)) {
                case CustomAttachmentType.Gift:
                    attachment = new GiftAttachment();
                    break;
                case CustomAttachmentType.SHARE:
                    attachment = new InviteAttachment();
                    break;
                case CustomAttachmentType.SHARERED:
                    attachment = new ShareRedAttachment();
                    break;
                case CustomAttachmentType.Laba:
                    attachment = new LabaAttachment();
                    break;
                default:
                    return null;
            }
            // Without a data object the attachment keeps its unset fields, for example null
            // strings in an InviteAttachment.
            JSONObject data = object.getJSONObject(KEY_DATA);
            if (data != null) {
                attachment.parseData(data);
            }
        } catch (RuntimeException e) {
            // Catches fastjson's JSONException for text such as "not json", and anything parseData
            // throws.
            Log.e("CustomAttachParser", "not a custom attachment: " + json, e);
            return null;
        }
        return attachment;
    }

    /**
     * Null data leaves out the data key, so parse then returns a bare instance of the type.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
