// Stand-in for the channel SDK's order: keeps what the adapter sets, for the log.
package com.jundaowlxiaomi.entity;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class OrderInfo {
    private String cpOrderID, goodsName, quantifier, goodsDesc, goodsID, callbackUrl, extrasParams;
    private int count;
    private double price, amount;
}
