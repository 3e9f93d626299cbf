// Stand-in for the channel SDK's InitNotifier.
package com.jundaowlxiaomi.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
