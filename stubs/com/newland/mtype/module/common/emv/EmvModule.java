// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the chip card kernel.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

public interface EmvModule extends Module {
	void setOnlinePinConfig(OnlinePinConfig config);

	EmvTransController getEmvTransController(EmvControllerListener listener);
}
