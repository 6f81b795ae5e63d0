/*
 * Starts youft's authentication result screen directly for a merchant whose status is 3 (refused).
 * It checks the refusal text and the re-upload button, and that tapping it opens
 * MerchantAuthActivity.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import static org.junit.Assert.assertEquals;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** youft's authentication result (started by its intent): a refused merchant goes back to screen 79. */
public class RealIdentityAuthResultActivityTest extends YouftRig {

	@Test
	public void refusedMerchantUploadsAgain() {
		// The status is set on the local user before the screen starts, because the screen reads
		// it during setup.
		AppEnv.getInstance().user.setMerchantStatus(3);
		start(intent(RealIdentityAuthResultActivity.class).putExtra("FLAG_AUTH_TYPE", IdentityType.TYPE_MERCHANT));
		assertEquals("认证不通过", text(R.id.tv_successpay));
		assertEquals("重新上传", text(R.id.tvSubmit));
		tap(R.id.lin_submit);
		// next() waits for the started intent, since the tap may open the screen asynchronously.
		assertEquals(MerchantAuthActivity.class.getName(), next().getComponent().getClassName());
	}
}
