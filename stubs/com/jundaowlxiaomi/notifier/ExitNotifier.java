// Stand-in for the channel SDK's ExitNotifier.
package com.jundaowlxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
