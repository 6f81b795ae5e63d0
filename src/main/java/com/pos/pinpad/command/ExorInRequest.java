/*
 * Sends the ExorIn command code with a two-byte header: mode, then index.
 */
package com.pos.pinpad.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.renvatec.Frame;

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
        return NexgoPackage.CMD_1BD1;
    }

    @Override
    public byte[] getHeader() {
        byte[] allData = new byte[2];
        // Each int is cast to a byte, which keeps only its low eight bits, so a mode of 300 is
        // sent as 44.
        allData[0] = (byte) command.params.getMode();
        allData[1] = (byte) command.params.getIndex();
        return allData;
    }

}
