/*
 * Attachment for the SHARERED type code, carrying a family id and a name with getters and setters.
 * Both are written to and read from JSON under the keys familyId and name.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;

public class ShareRedAttachment extends CustomAttachment {

    private String familyId;
    private String name;

    protected int type;

    /**
     * Leaves familyId and name null until parseData or the setters fill them.
     */
    ShareRedAttachment() {
        super(CustomAttachmentType.SHARERED);
    }

    public ShareRedAttachment(String familyId, String name) {
        super(CustomAttachmentType.SHARERED);
        this.familyId = familyId;
        this.name = name;
    }

    @Override
    protected void parseData(JSONObject data) {
        familyId = data.getString("familyId");
        name = data.getString("name");
    }

    /**
     * Declared public, which widens the inherited access so callers can fetch the JSON directly.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("familyId", familyId);
        data.put("name", name);
        return data;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
