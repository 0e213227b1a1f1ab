/*
 * Attachment holding the string fields type and uid, serialised to JSON under those same keys. It
 * is built with the Gift type code, and its getTitle and getCoin return type and uid respectively.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;

public class TeamChatCustomMessageAttachment extends CustomAttachment {

    private String type;
    private String uid;
    public String getTitle(){return this.type;}

    public String getCoin(){return this.uid;}

    TeamChatCustomMessageAttachment() {
        super(CustomAttachmentType.Gift);
    }

    public TeamChatCustomMessageAttachment(String type, String uid) {
        this();
        this.type = type;
        this.uid = uid;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Reads the same keys that packData writes.
        type = data.getString("type");
        uid = data.getString("uid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("uid", uid);
        return data;
    }
}
