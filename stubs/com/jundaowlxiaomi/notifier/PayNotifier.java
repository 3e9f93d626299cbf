// Stand-in for the channel SDK's PayNotifier.
package com.jundaowlxiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String productId, String orderId, String msg);
    void onCancel(String msg);
    void onFailed(String productId, String code, String msg);
}
