// Stand-in for the channel SDK's SwitchAccountNotifier.
package com.jundaowlxiaomi.notifier;

import com.jundaowlxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
