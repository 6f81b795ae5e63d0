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

/**
 * Loads either the notice list or the banners, chosen by the type given at construction.
 */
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
    AdvertInfo localAdvertInfo = null;

    // Falls back to the shared pay manager when the activity has none.
    if (activity.settings == null)
    	activity.settings = AppEnv.getInstance().payApi;

   
    // Errors are only printed, and null is returned, which the notice branch replaces with a
    // welcome line.
    try
    {
      localAdvertInfo = activity.settings.getAdverts(this.type, activity.loader);
      return localAdvertInfo;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return localAdvertInfo;
    }
    catch (MessageException localMessageException)
    {
      localMessageException.printStackTrace();
    }
    return localAdvertInfo;
  }

  protected void showList(AdvertInfo ai)
  {
    super.onPostExecute(ai);
    try
    {
      if (this.type == AppEnv.getInstance().typeTextList)
      {
        // With no data the list and message both show a single welcome line.
        if ((ai == null) || (ai.getPiclist() == null))
        {
          ArrayList<String> localArrayList = new ArrayList<String>();
          localArrayList.add("欢迎登录");
          activity.textAdapter.setItems(localArrayList);
          activity.msgView.setText("欢迎登录");
          
          return;
        }
        activity.textAdapter.setItems(ai.getPiclist());
        // Defaults to now if the publish time cannot be parsed.
        Date localDate = new Date();
        try
        {
          localDate = DateUtils.parse(ai.getPubTime());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        activity.pubTimeView.setText(DateUtils.formatDate(localDate));
        StringBuffer localStringBuffer = new StringBuffer();
        // Joins all messages into one text, each followed by a newline.
        Iterator< String> localIterator = ((ArrayList<String>) ai.getPiclist()).iterator();
        while (true)
        {
          if (!localIterator.hasNext())
            break;
          String localObject = (String)localIterator.next();
          localStringBuffer.append((String)localObject);
          localStringBuffer.append("\n");
        }
        activity.msgView.setText(localStringBuffer);
        // show the notice dialog once for each new notice
        if (!activity.loader.getLastShowtextadvAppversion().equals(ai.getVersion()))
        {
          activity.adDialog.show();
        
          activity.loader.setLastShowtextadvAppversion(ai.getVersion());
        }
        return;
      }
   
      // Any type other than the notice or banner type is ignored.
      if (this.type == AppEnv.getInstance().typeHeadAdv)
      {
        activity.showBanners(ai);
        return;
      }
    }
    catch (Exception localException)
    {
    	localException.printStackTrace();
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
