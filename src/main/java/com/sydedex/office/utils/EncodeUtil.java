/*
 * Builds outgoing protocol frames as hex strings. makeEncodedMessage joins a header from
 * makeMeesageHead with the body and an XOR check code, then escapes 8e and 8d bytes and wraps the
 * result in 8e markers. makeSingleSetting builds a one-parameter body and sends it through that
 * path under message ID 8103. Each header takes a new serial number and records a CmdBean, holding
 * the ID and send time, in the shared cmdMap under that number. escapeDecode reverses the byte
 * escaping but leaves the markers.
 */
package com.sydedex.office.utils;

import android.util.Log;

import com.sydedex.office.CmdBean;

import java.util.HashMap;

public class EncodeUtil {

    /**
     * 字符编码集
     */
    public static final String ENCODING_TYPE = "gbk";

    /**
     * 分割符
     */
    public static final String SEPARATOR = "#";

    /**
     * Only makeMeesageHead adds entries, keyed by serial number; nothing in this class removes
     * them.
     */
    public static HashMap<String, CmdBean> cmdMap = new HashMap<String, CmdBean>();

    private EncodeUtil() {

    }

    /**
     * Steps through two-character pairs, so the input must have even length; an odd length makes
     * substring throw at the last pair. For example "7E8E01" gives pairs 7e, 8e, 01 and returns
     * "8e7e8d02018e".
     */
    public static String escapeEncode(String original) {
        String rt = original.toLowerCase();
        StringBuffer hx = new StringBuffer();
        for (int i = 0; i < rt.length();) {
            String split = rt.substring(i, i + 2);
            if ("8e".equals(split)) {
                hx.append("8d02");
                i += 2;
            } else if ("8d".equals(split)) {
                hx.append("8d01");
                i += 2;
            } else {
                hx.append(split);
                i += 2;
            }
        }
        return "8e" + hx + "8e";
    }

    /**
     * Maps 8d01 to 8d and 8d02 to 8e, and copies any other 8d pair unchanged; an odd trailing
     * character is copied alone. For example "8d0201" becomes "8e01".
     */
    public static String escapeDecode(String escaped) {
        String rt = escaped.toLowerCase();
        StringBuffer hx = new StringBuffer();
        for (int i = 0; i < rt.length(); i += 2) {
            String split = rt.substring(i, Math.min(i + 2, rt.length()));
            if ("8d".equals(split) && i + 4 <= rt.length()) {
                String next = rt.substring(i + 2, i + 4);
                if ("01".equals(next)) {
                    hx.append("8d");
                    // Together with the loop's own step this skips both bytes of the escape pair.
                    i += 2;
                    continue;
                } else if ("02".equals(next)) {
                    hx.append("8e");
                    i += 2;
                    continue;
                }
            }
            hx.append(split);
        }
        return hx.toString();
    }

    /**
     * @return 1.消息ID - 2.终端手机号码 - 3.消息流水号 - 4.消息体长度
     */
    public static String makeMeesageHead(String meesageID, String messageBody, String terminalPhone) {
        // Taking the number advances the shared counter, so each header consumes one serial.
        String msgSerialNumber = EncodeTools.getInstance().getSerialNumber();

        CmdBean bean = new CmdBean();
        bean.setCmdID(meesageID);
        bean.setCmdTime(System.currentTimeMillis());
        cmdMap.put(msgSerialNumber, bean);
Log.i("msgtrace", "serialNumber---->" + msgSerialNumber + "length------>" + Tools.convertToHex(String.valueOf(Tools.fromHexString(messageBody).length), 4));
        // Header order is message ID, the phone field from Tools.buZero with 16, the serial, then
        // the body's byte count from Tools.fromHexString with width 4. A body "0102ab" counts as 3
        // bytes.
        return (meesageID + Tools.buZero(terminalPhone, 16)
                + msgSerialNumber
                + Tools.convertToHex(String.valueOf(Tools.fromHexString(messageBody).length), 4));
    }

    /**
     * 生成校验码 XOR
     * 
     * @param message 需要校验的消息
     * @return
     */
    public static String makeVercode(String message) {
        // The check byte is computed by Tools.checkData over the decoded bytes and returned as one
        // hex pair.
        byte[] ogilData = Tools.fromHexString(message);
        byte vercode = Tools.checkData(ogilData);
        return Tools.bytesToHexString(new byte[] {vercode});
    }

    /**
     * 生成单个参数消息的命令
     * 
     * @param msgId
     * @param terminalPhone
     * @param keyValue
     * @return
     */
    public static String makeSingleSetting(String msgId, String terminalPhone, String keyValue,
            int valLength) {
        String strValue = keyValue;
        // A valLength of -1 uses keyValue as given, as hex; any other value runs it through
        // Tools.convertToHex with that width first.
        if (valLength != -1) {
            strValue = Tools.convertToHex(keyValue, valLength);
        }
        String active = "01";
        // Body order is the fixed "01", the parameter ID through buZero with 8, the value's byte
        // count with width 2, then the value itself.
        String msgBody = (active + Tools.buZero(msgId, 8) + Tools
                .convertToHex(String.valueOf(Tools.fromHexString(strValue).length), 2) + strValue);
        String retString = makeEncodedMessage("8103", msgBody, terminalPhone);
        return retString;
    }

    /**
     * 生成单个参数消息的命令
     * 
     * @param msgId
     * @param phoneNumber
     * @return
     */
    public static String makeSingleSetting(int msgId, String phoneNumber, String keyValue,
            int valLength) {
        String strValue = keyValue;
        if (valLength != -1) {
            strValue = Tools.convertToHex(keyValue, valLength);
        }
        String active = "01";
        // Same as the String overload, except the int ID becomes hex first, so 41 becomes "29"
        // before padding.
        String msgBody = (active + Tools.buZero(Integer.toHexString(msgId), 8) + Tools
                .convertToHex(String.valueOf(Tools.fromHexString(strValue).length), 2) + strValue);
        String retString = makeEncodedMessage("8103", msgBody, phoneNumber);
        return retString;
    }

    /**
     * 生成需要发送的数据(加头/转义/加校验码)
     * 
     * @return
     */
    public static String makeEncodedMessage(String messageID, String messageBody,
            String terminalPhone) {

        // 1创建头
        String msgHead = makeMeesageHead(messageID, messageBody, terminalPhone);
        // 2.1添加头
        String encodeMsg = msgHead + messageBody;
        // 2.2添加校验码
        encodeMsg += makeVercode(encodeMsg);

        // 3.转义并加上首尾标识
        encodeMsg = escapeEncode(encodeMsg);

        // The check code covers header and body only. Escaping runs last, so any 8e or 8d in the
        // check byte is escaped as well.
        return encodeMsg;
    }

}
