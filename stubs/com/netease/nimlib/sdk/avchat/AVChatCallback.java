// Stand-in for NetEase's audio room, a device: it keeps and logs its state so a run shows it.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
