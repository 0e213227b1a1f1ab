/*
 * Integer codes that attachment subclasses pass to their superclass constructor to mark the
 * subtype.
 */
package com.ixlaro.RNPartyTrack;

/**
 * 自定义消息子类型
 */
public interface CustomAttachmentType {
    /**
     * 礼物消息
     */
    int Gift = 1;

    int Laba = 100;

    int SHARE = 5;

    int SHARERED = 6;


    int Team = 2;


}
