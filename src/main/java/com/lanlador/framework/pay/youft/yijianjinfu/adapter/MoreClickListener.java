/*
 * Click handler for the favourites "更多" cell. It opens page 9 through UiEnv for a result with
 * request code 4097, passing the title "更多".
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class MoreClickListener implements View.OnClickListener {
    final FavGridAdapter adapter;

    MoreClickListener(FavGridAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
	Bundle bundle = new Bundle();
	bundle.putString("title", "更多");
	UiEnv.getInstance().openPageForResult(9, bundle, 4097);
    }
}
