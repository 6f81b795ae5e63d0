// Stand-in for the Newland mPOS SDK's audio-jack link settings (com.newland.mtypex.audioport,
// not in the tree).
package com.newland.mtypex.audioport;

import com.newland.mtype.conn.DeviceConnParams;

public class AudioPortV100ConnParams implements DeviceConnParams {
}
