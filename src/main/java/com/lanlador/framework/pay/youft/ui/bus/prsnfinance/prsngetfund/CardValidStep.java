/*
 * The two steps of the card check screen; ValidStatusTask picks SMSVALID when the status is 2 and
 * COLLECT otherwise.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

enum CardValidStep {
    // 输入卡信息
    COLLECT,
    // 短信验证
    SMSVALID
}
