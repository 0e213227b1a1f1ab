/*
 * Attachment for the Laba type code, holding a message text, a team id and a creator account id as
 * strings. These are written to and read from JSON under the keys msg, teamId and creatorAccid.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;

public class LabaAttachment extends CustomAttachment {

    private String msg;
    private String teamId;
    private String creatorAccid;
    public String getMsg(){return this.msg;}

    public String getTeamId(){return this.teamId;}

    public String getCreatorAccid(){return this.creatorAccid;}

    /**
     * Leaves all three fields null until parseData sets them.
     */
    LabaAttachment() {
        super(CustomAttachmentType.Laba);
    }

    public LabaAttachment(String msg, String teamId,String creatorAccid) {
        super(CustomAttachmentType.Laba);
        this.msg = msg;
        this.teamId = teamId;
        this.creatorAccid = creatorAccid;
    }

    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        teamId = data.getString("teamId");
        creatorAccid = data.getString("creatorAccid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Any exception from put is caught and ignored, and the object is returned with whatever
        // keys were already added.
        try {
            data.put("msg", msg);
            data.put("teamId", teamId);
            data.put("creatorAccid", creatorAccid);
        }catch (Exception e){

        }
        return data;
    }
}
