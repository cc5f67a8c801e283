/*
 * Hands out message serial numbers from one shared counter, each formatted with Tools.convertToHex
 * and width 4.
 */
package com.sydedex.office.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class EncodeTools {

    private static final EncodeTools INSTANCE = new EncodeTools();

    private EncodeTools() {
    }

    public static EncodeTools getInstance() {
        return INSTANCE;
    }

    private AtomicInteger msgSerialNumber = new AtomicInteger(0);

    /**
     * 获取消息流水号(4位的16进制整数)
     * 
     * @return String
     */
    public String getSerialNumber() {
        // The counter wraps after 0xffff. When 65535 is issued the counter becomes 65536, so the
        // next call resets it and returns 0.
        if (msgSerialNumber.get() > 0xffff) {
            msgSerialNumber.set(0);
        }
        return Tools.convertToHex(String.valueOf(msgSerialNumber.getAndIncrement()), 4);
    }

    /**
     * Reads the counter minus one, which is the last value issued; before any call this passes -1.
     */
    public String getCurSerialNumber() {
        return Tools.convertToHex(String.valueOf(msgSerialNumber.get() - 1), 4);
    }

}
