// Stand-in for the channel SDK's LoginNotifier.
package com.jundaowlxiaomi.notifier;

import com.jundaowlxiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
