// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the reader's display.
package com.newland.mtype.module.common.lcd;

import com.newland.mtype.Module;

public interface LCD extends Module {
	void clearScreen();
}
