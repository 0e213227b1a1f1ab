/*
 * Invite attachment with two strings kept under the keys content and title; the no-argument
 * constructor leaves both null for the parser to fill.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;

/**
 * 邀请消息: getMessageDataWithMessage sends the content as filePath and the title as thumbPath.
 */
public class InviteAttachment extends CustomAttachment {

    private String content;
    private String title;

    InviteAttachment() {
        super(CustomAttachmentType.SHARE);
    }

    public InviteAttachment(String content, String title) {
        this();
        this.content = content;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // fastjson's toJSONString leaves out null values by default, so a null field is absent
        // from the text and parseData reads it back as null.
        data.put("content", content);
        data.put("title", title);
        return data;
    }
}
