package com.oblelio.fusionsdk.entity;

import lombok.Data;

/** An order that the game asks the adapter to pay. */
@Data
public class FsOrderInfo {
    private String fsBillNo, goodsName, goodsDesc, goodsId, fsNotifyUrl, cpExt;
    private double payMoney;
    private int exchangeGoldRate, goodsCount;
}
