/*
 * Stores command codes by name in a map and can rewrite them from a 12-byte format descriptor.
 * setCommandFormat reads the current entries through getCommand and writes new ones through
 * setCommand. The first four bytes of the descriptor replace the second byte of five commands, and
 * the other eight bytes go to BluetoothConfig. For this reason the table must already hold those
 * five commands, as the TY_71142 table does, before the format is applied.
 */
package com.cylalix.device.command;

import android.util.Log;

import com.cylalix.pinpad.util.HexUtil;
import com.cylalix.pinpad.device.BluetoothConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class DefaultCommandTable implements CommandTable {
    private String tag = DefaultCommandTable.class.getSimpleName();
    /**
     * Maps a command name to its hex string, and a later put under the same name replaces the
     * earlier value.
     */
    protected final Map commands = new HashMap();

    @Override
    public String getCommand(String commandName) {
        // Returns null for a name that was never set.
        return (String) commands.get(commandName);
    }

    @Override
    public void setCommand(String commandName, String commandSeq) {
        this.commands.put(commandName, commandSeq);
    }

    @Override
    public boolean isSupported(Object commandName) {
        // String.valueOf lets non-String keys match by their text, and a null name is reported as
        // unsupported rather than looked up.
        return commandName != null && commands.get(String.valueOf(commandName)) != null;
    }

    @Override
    public boolean setCommandFormat(Object aid) {
        try {
            String modified;
            if (aid == null) {
                Log.e(tag, "设置失败：指令格式为空");
                return false;
            } else if (aid instanceof String) {
                if (((String) aid).trim().length() != 24) {
                    Log.e(tag, "设置失败:传入的指令格式字符串长度不为24");
                    return false;
                } else {
                    modified = (String) aid;
                }
            } else if (aid instanceof byte[]) {
                if (((byte[]) aid).length != 12) {
                    Log.e(tag, "设置失败:传入的指令格式字节数组长度不为12");
                    return false;
                } else {
                    // Byte input is turned into hex so that both input forms are handled as one
                    // string from here on.
                    modified = HexUtil.toHexString((byte[]) aid);
                }
            } else {
                Log.e(tag, "设置失败：传入的指令格式不是String 或者byte[]类型");
                return false;
            }
            // Upper case keeps rewritten codes in the same case as the factory's codes.
            modified = modified.toUpperCase(Locale.getDefault());

            String swipeCard = getCommand("SWIPE_CARD");
            String inputPin = getCommand("INPUT_PIN");
            String getPinWithPinBlock = getCommand("GETPIN_WITHPINBLOCK");
            String calculateMac = getCommand("CALCULATEMAC");
            String updateMainKey = getCommand("UPDATE_MAINKEY");


            // Each command check returns early, so commands already rewritten above stay changed
            // even when a later command is missing.
            if (swipeCard == null) {
                Log.d(tag, "刷卡指令不存在，无法设置指令格式");
                return false;
            } else if (swipeCard.trim().length() < 10) {
                Log.d(tag, "当前刷卡指令不正确，无法设置指令格式");
                return false;
            } else {
                // Keeps the first byte and everything from the third byte onward, and puts
                // descriptor byte 0 in the second position, so F0F000000E with a descriptor
                // starting A1 becomes F0A100000E.
                setCommand("SWIPE_CARD", swipeCard.substring(0, 2) + modified.substring(0, 2) + swipeCard.substring(4));
            }
            if (inputPin == null) {
                Log.d(tag, "输密码指令不存在，无法设置指令格式");
                return false;
            } else if (inputPin.trim().length() < 10) {
                Log.d(tag, "当前输密码指令不正确，无法设置指令格式");
                return false;
            } else {
                // INPUT_PIN and GETPIN_WITHPINBLOCK both take descriptor byte 1, so the two PIN
                // commands always get the same second byte.
                setCommand("INPUT_PIN", inputPin.substring(0, 2) + modified.substring(2, 4) + inputPin.substring(4));

            }
            if (getPinWithPinBlock == null) {
                Log.d(tag, "输密码指令不存在，无法设置指令格式");
                return false;
            } else if (getPinWithPinBlock.trim().length() < 10) {
                Log.d(tag, "当前输密码指令不正确，无法设置指令格式");
                return false;
            } else {
                setCommand("GETPIN_WITHPINBLOCK", getPinWithPinBlock.substring(0, 2) + modified.substring(2, 4) + getPinWithPinBlock.substring(4));
            }
            if (calculateMac == null) {
                Log.d(tag, "计算mac指令不存在，无法设置指令格式");
                return false;
            } else if (calculateMac.trim().length() < 10) {
                Log.d(tag, "当前计算mac指令不正确，无法设置指令格式");
                return false;
            } else {
                setCommand("CALCULATEMAC", calculateMac.substring(0, 2) + modified.substring(4, 6) + calculateMac.substring(4));
            }
            if (updateMainKey == null) {
                Log.d(tag, "更新主秘钥指令不存在，无法设置指令格式");
                return false;
            } else if (updateMainKey.trim().length() < 10) {
                Log.d(tag, "当前更新主秘钥指令不正确，无法设置指令格式");
                return false;
            } else {
                setCommand("UPDATE_MAINKEY", updateMainKey.substring(0, 2) + modified.substring(6, 8) + updateMainKey.substring(4));
            }
            //其余字节依次写入 BluetoothConfig
            BluetoothConfig.setTimeout((byte) Integer.valueOf(modified.substring(8, 10), 16).intValue());
            BluetoothConfig.setRetries((byte) Integer.valueOf(modified.substring(10, 12), 16).intValue());
            BluetoothConfig.setChannel((byte) Integer.valueOf(modified.substring(12, 14), 16).intValue());
            BluetoothConfig.setMtu((byte) Integer.valueOf(modified.substring(14, 16), 16).intValue());
            BluetoothConfig.setPower((byte) Integer.valueOf(modified.substring(16, 18), 16).intValue());
            BluetoothConfig.setPriority((byte) Integer.valueOf(modified.substring(18, 20), 16).intValue());
            BluetoothConfig.setMode((byte) Integer.valueOf(modified.substring(20, 22), 16).intValue());
            BluetoothConfig.setState((byte) Integer.valueOf(modified.substring(22, 24), 16).intValue());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
