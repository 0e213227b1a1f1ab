// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk;

/** The outcome of a call; setCallback answers at once, on the calling thread. */
public class InvocationFuture<T> {
    public static final int SUCCESS = 200;
    private final T result;
    private final int code;

    private InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, SUCCESS);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(null, code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (code == SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
