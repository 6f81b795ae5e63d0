/*
 * Handles clicks on a row's left delete button, whose tag must hold that row's
 * BoardingPersonHolder. Each click switches which of the two right buttons is visible and changes
 * the clicked button's image to match, so repeated clicks alternate between the two states.
 */
package com.lanlador.framework.pay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanlador.framework.pay.commui.R;

/**
 * Toggles between the two right-side delete buttons of a row.
 */
class DeleteToggleListener implements View.OnClickListener {
	final BoardingPersonAdapter adapter;
	DeleteToggleListener(BoardingPersonAdapter pAdapter) {
		adapter =pAdapter;
	}
	@Override
	public void onClick(View pV) {
		BoardingPersonHolder holder = (BoardingPersonHolder) pV.getTag();
		ImageView deleteImageOne = holder.rightDeleteOne;
		ImageView deleteImageTwo = holder.rightDeleteTwo;
		// Only GONE counts as hidden; any other visibility of the first button takes the else
		// branch.
		if (deleteImageOne.getVisibility() == View.GONE) {
			((ImageView) pV).setImageResource(R.drawable.btn_delete0_1);
			deleteImageOne.setVisibility(View.VISIBLE);
			deleteImageTwo.setVisibility(View.GONE);
		} else {
			((ImageView) pV).setImageResource(R.drawable.btn_delete0);
			deleteImageOne.setVisibility(View.GONE);
			deleteImageTwo.setVisibility(View.VISIBLE);
		}
	}

}
