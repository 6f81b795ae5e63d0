/*
 * Fetches one kind of advert list for the server screen and applies it on the main thread. The
 * type given to the constructor selects both the getAdverts request and what showList does with
 * the result. The text-list type fills the notice adapter, the publish time and the message view,
 * and may open the notice dialog. The head-advert type passes the result to showBanners, and any
 * other type is fetched and then ignored.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;

class LoadListTask
  extends AsyncTask
{
	final ServerActivity activity;

  LoadListTask(ServerActivity serverActivity,int paramInt)
  {
	activity=serverActivity;
    this.type = paramInt;
  }

  private int type = 0;

  protected AdvertInfo queryList(Void[] paramArrayOfVoid)
  {
    AdvertInfo advertInfo = null;

    // Stores the shared pay API on the activity when the activity has none yet.
    if (activity.settings == null)
    	activity.settings = AppEnv.getInstance().payApi;

   
    try
    {
      advertInfo = activity.settings.getAdverts(this.type, activity.loader);
      return advertInfo;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return advertInfo;
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return advertInfo;
  }

  protected void showList(AdvertInfo ai)
  {
    super.onPostExecute(ai);
    try
    {
      if (this.type == AppEnv.getInstance().typeTextList)
      {
        // With no result or no list, the adapter and the message view both show one welcome line,
        // and the notice dialog stays closed.
        if ((ai == null) || (ai.getPiclist() == null))
        {
          ArrayList<String> welcomeItems = new ArrayList<String>();
          welcomeItems.add("欢迎登录");
          activity.textAdapter.setItems(welcomeItems);
          activity.msgView.setText("欢迎登录");
          
          return;
        }
        activity.textAdapter.setItems(ai.getPiclist());
        Date pubTime = new Date();
        // If pubTime cannot be parsed, the error is logged and the current time is shown instead.
        try
        {
          pubTime = DateUtils.parse(ai.getPubTime());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        activity.pubTimeView.setText(DateUtils.formatDate(pubTime));
        // Each entry becomes its own line, so ["a","b"] shows as "a\nb\n", including a trailing
        // newline.
        StringBuffer text = new StringBuffer();
        Iterator< String> it = ((ArrayList<String>) ai.getPiclist()).iterator();
        while (true)
        {
          if (!it.hasNext())
            break;
          String message = it.next();
          text.append(message);
          text.append("\n");
        }
        activity.msgView.setText(text);
        // show the notice dialog once for each new notice
        if (!activity.loader.getLastShowtextadvAppversion().equals(ai.getVersion()))
        {
          activity.adDialog.show();
        
          // The version is stored after the dialog is shown, so the dialog opens again only when
          // the server sends a different version string.
          activity.loader.setLastShowtextadvAppversion(ai.getVersion());
        }
        return;
      }
   
      if (this.type == AppEnv.getInstance().typeHeadAdv)
      {
        activity.showBanners(ai);
        return;
      }
    }
    catch (Exception e)
    {
    	// Any exception while updating the views is logged, and the rest of the update is skipped.
    	e.printStackTrace();
    	return;
    }
   
  }

  @Override
	protected Object doInBackground(Object... arg0) {
	  return queryList(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
	  showList((AdvertInfo)result);
	}
}
