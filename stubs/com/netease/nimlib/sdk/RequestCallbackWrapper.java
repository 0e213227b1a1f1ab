// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

/** Every outcome ends in onResult. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(InvocationFuture.SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
