/*
 * Applies the server screen's banner and notice updates on the main thread. Message 4656 from
 * PageChangeListener redraws the page dots. Message 4657 from the auto-scroll loop advances the
 * banner pager and the notice list, and 4658 from BitmapLoaderThread places a loaded bitmap. Each
 * exception is logged, so one bad message does not stop later ones.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class ServerHandler extends Handler
{
	final ServerActivity activity;
  ServerHandler(ServerActivity paramServerActivity)
  {
	  activity=paramServerActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    try
    {
      switch (paramMessage.what)
      {
      case 4656:
        // highlight the dot of the selected banner page
        for (int i = 0; i < activity.headViews.size(); i++)
        {
        	// Dots are looked up by the tag "ivPos" plus their index, so each dot must carry that
        	// tag.
        	View dot = activity.dotContainer.findViewWithTag("ivPos" + i);
          if (i == paramMessage.arg1)
          {
            ((ImageView)dot).setImageResource(R.drawable.home_dot1);
            continue;
          }
          ((ImageView)dot).setImageResource(R.drawable.home_dot2);
        }
        break;
      case 4657:
        if (activity.headViews.size() != 0)
          activity.headPager.setCurrentItem(activity.tempIndex % activity.headViews.size());
        if (activity.textAdapter.getCount() != 0)
        {
          // Whenever tempCount is a multiple of the item count, the list jumps back to the top.
          // Otherwise it scrolls down one full list height over 500 ms.
          if (activity.tempCount % activity.textAdapter.getCount() == 0)
          {
            activity.textList.setSelection(0);
            break;
          }
          activity.textList.smoothScrollBy(activity.textList.getHeight(), 500);
        }
        break;
      case 4658:
        activity.bannerImages[paramMessage.arg1].setImageBitmap((Bitmap)paramMessage.obj);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.e("ServerActivity", e.toString());
    }
    super.handleMessage(paramMessage);
  }
}
