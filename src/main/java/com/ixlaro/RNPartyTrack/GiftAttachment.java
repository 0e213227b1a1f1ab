/*
 * Gift message attachment carrying a title and a coin value, both as strings. packData writes them
 * under the keys title and coin, and parseData reads the same keys back, so the two must stay in
 * step.
 */
package com.ixlaro.RNPartyTrack;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {

    private String title; // 标题
    private String coin;
    public String getTitle(){return this.title;}

    public String getCoin(){return this.coin;}

    /**
     * Package-private constructor that fixes the type code to Gift; the public constructor chains
     * here through this().
     */
    GiftAttachment() {
        super(CustomAttachmentType.Gift);
    }

    public GiftAttachment(String title, String coin) {
        this();
        this.title = title;
        this.coin = coin;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        coin = data.getString("coin");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("coin", coin);
        return data;
    }
}
