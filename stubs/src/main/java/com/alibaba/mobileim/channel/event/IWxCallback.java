// Stand-in for the Alibaba IM SDK (not served by any registry).
// Callback for an asynchronous IM call; always invoked on the main looper.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
