/*
 * Pairs a request frame with the decoder for its reply, the pair that CommandExecutor.sendCommand
 * consumes.
 */
package com.pos.transport;

import com.renvatec.Decoder;
import com.renvatec.Frame;

public interface ApduCommand {
    Frame getRequest();

    Decoder getResponse();
}
