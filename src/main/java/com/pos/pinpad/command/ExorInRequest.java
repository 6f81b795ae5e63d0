package com.pos.pinpad.command;

import com.pos.sdk.driver.transport.protocol.packet.CommandPackage;
import com.renvatec.Frame;

/**
 * Two-byte body: mode, then index, each cut to one byte.
 */
class ExorInRequest implements Frame {
    //用来封装用户操作数据

    final ExorInCommand command;

    /**
     * 数据封装下发的数据构建指令编号以及指令编号对应的数据段等信息
     */
    ExorInRequest(ExorInCommand command) {
        this.command = command;
    }

    @Override
    public byte[] getData() {
        return CommandPackage.EXOR_IN;
    }

    @Override
    public byte[] getHeader() {
        byte[] allData = new byte[2];
        allData[0] = (byte) command.params.getMode();
        allData[1] = (byte) command.params.getIndex();
        return allData;
    }

}
