/*
 * Turns a click on a service item into a page to open. It chooses the page from the item's
 * FavHolder itemId and from the signed-in user held by AppEnv. Every handled item first checks for
 * a token. Items 1, 2 and 14 then also check the member id, the user state and, for state 4, the
 * uid. BottomBarHolder exposes a shared instance as menuClickListener, and all navigation goes
 * through BottomBarHolder's openPage.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.listener;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.adapter.FavHolder;

class ServiceItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// The clicked view's tag must be a FavHolder. A null tag fails on the next line, and any
		// other type fails this cast.
		FavHolder tag = (FavHolder)view.getTag();
		// The itemId values handled below are 1 to 14. Any other id matches no branch, so the
		// click does nothing.
		int type = tag.itemId;
		
		// without a token every item leads to page 4 instead
		if ((type == 1)) {
			// The checks run in order, and the first match wins. A member id of 0 takes page 50
			// before the state is read, so a user with token "abc" and member id 0 goes to page 50
			// whatever the state is. States 1, 2 and 3 all lead to page 13. A state outside 1 to 4
			// opens nothing.
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else if (AppEnv.getInstance().user.getMemberId() == 0L)
				BottomBarHolder.getInstance().openPage(50, null);
			else if (AppEnv.getInstance().user.getState() == 3)
				BottomBarHolder.getInstance().openPage(13, null);
			else if (AppEnv.getInstance().user.getState() == 4) {
				// In state 4, a null or empty uid sends the user to page 11. Otherwise they reach
				// page 50, the same page as a zero member id.
				if (AppEnv.getInstance().user == null || AppEnv.getInstance().user.getUid() == null || AppEnv.getInstance().user.getUid().equals("")) {
					BottomBarHolder.getInstance().openPage(11, null);
				} else {
					BottomBarHolder.getInstance().openPage(50, null);
				}
			} 
			else if (AppEnv.getInstance().user.getState() == 2)
				BottomBarHolder.getInstance().openPage(13, null);
			else if (AppEnv.getInstance().user.getState() == 1)
				BottomBarHolder.getInstance().openPage(13, null);
			
		}
		else if ((type == 2)) {
			// This is the same cascade as item 1, with page 49 in place of page 50. For example,
			// state 4 with uid "" opens page 11, and uid "u1" opens page 49.
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else if (AppEnv.getInstance().user.getMemberId() == 0L)
				BottomBarHolder.getInstance().openPage(49, null);
			else if (AppEnv.getInstance().user.getState() == 3)
				BottomBarHolder.getInstance().openPage(13, null);
			else if (AppEnv.getInstance().user.getState() == 4) {
				if (AppEnv.getInstance().user == null || AppEnv.getInstance().user.getUid() == null || AppEnv.getInstance().user.getUid().equals("")) {
					BottomBarHolder.getInstance().openPage(11, null);
				} else {
					BottomBarHolder.getInstance().openPage(49, null);
				}
			} 
			else if (AppEnv.getInstance().user.getState() == 2)
				BottomBarHolder.getInstance().openPage(13, null);
			else if (AppEnv.getInstance().user.getState() == 1)
				BottomBarHolder.getInstance().openPage(13, null);
		}
		else if ((type == 3)) {
			// Items 3 to 13 need only a token, then go straight to their page.
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				BottomBarHolder.getInstance().openPage(22, null);
			}
		}
		else if ((type == 4)) {
			if (((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0)))
				BottomBarHolder.getInstance().openPage(4, null);
			else
				BottomBarHolder.getInstance().openPage(43, null);
		}
		else if ((type == 5)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				BottomBarHolder.getInstance().openPage(46, null);
			}
		}
		else if ((type == 6)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				BottomBarHolder.getInstance().openPage(40, null);
			}
		}
		else if ((type == 7)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				// Item 7 opens page 35 with type set to 1 in its bundle.
				Bundle data = new Bundle();
				data.putInt("type", 1);
				BottomBarHolder.getInstance().openPage(35, data);
			}
		}
		else if ((type == 8)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else
				BottomBarHolder.getInstance().openPage(51, null);
			} else if ((type == 9)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else
				BottomBarHolder.getInstance().openPage(53, null);
		} else if ((type == 10)) {
			// 电费
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				// Items 10, 12 and 13 all open page 65. They differ only in the biz_type value
				// (electric, water or gas) and the title put in the bundle.
				Bundle data = new Bundle();
				data.putString("biz_type", "electric");
				data.putString("title", "电费");
				BottomBarHolder.getInstance().openPage(65, data);
			}
		}
		else if ((type == 11)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else
				BottomBarHolder.getInstance().openPage(57, null);
		}
		// 燃气
		else if ((type == 13)) {
			// Item 13 is tested before item 12. Because every branch compares one distinct id, the
			// order makes no difference to the result.
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				Bundle data = new Bundle();
				data.putString("biz_type", "gas");
				data.putString("title", "燃气");
				BottomBarHolder.getInstance().openPage(65, data);
			}
		}
		// 水费
		else if ((type == 12)) {
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
				BottomBarHolder.getInstance().openPage(4, null);
			else {
				Bundle data = new Bundle();
				data.putString("biz_type", "water");
				data.putString("title", "水费");
				BottomBarHolder.getInstance().openPage(65, data);
			}
		}
		else if ((type == 14)) {
			// Item 14 follows the item 1 cascade, with page 83 as the destination for a zero
			// member id and for state 4 with a uid.
			if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0)) {
				BottomBarHolder.getInstance().openPage(4, null);
			} else {
				if ((AppEnv.getInstance().user.getMemberId() == 0L))
					BottomBarHolder.getInstance().openPage(83, null);
				else if (AppEnv.getInstance().user.getState() == 3) {
					BottomBarHolder.getInstance().openPage(13, null);
				} else if (AppEnv.getInstance().user.getState() == 4) {
					if (AppEnv.getInstance().user == null || AppEnv.getInstance().user.getUid() == null || AppEnv.getInstance().user.getUid().equals("")) {
						Bundle data = new Bundle();
						// This branch passes an empty Bundle where the other page 11 calls pass
						// null.
						BottomBarHolder.getInstance().openPage(11, data);
					} else {
						BottomBarHolder.getInstance().openPage(83, null);
					}
				} else if (AppEnv.getInstance().user.getState() == 2) {
					BottomBarHolder.getInstance().openPage(13, null);
				} else if (AppEnv.getInstance().user.getState() == 1) {
					BottomBarHolder.getInstance().openPage(13, null);
				}

			}
		}
	}

}
