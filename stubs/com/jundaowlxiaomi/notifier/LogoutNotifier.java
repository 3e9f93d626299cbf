// Stand-in for the channel SDK's LogoutNotifier.
package com.jundaowlxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
