/*
 * Sends the photo picked on the account screen to the server as the new head image, inside an
 * animated dialog task. doInBackground calls uploadAvatar, which Base64-encodes the activity's
 * photoBytes and calls updateHeadImage with the member id. onResult passes the response to
 * onUploadResult, which shows a failure or success toast. On success it also shows photoBitmap and
 * starts an AccountRefreshTask.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;

import org.json.JSONException;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

class AvatarUploadTask extends AnimDialogTask
{
    final AccountCenterActivity accountActivity;
  public AvatarUploadTask(AccountCenterActivity activity,Activity paramAccountCenterActivity, int paramInt1, int paramInt2)
  {
    super(paramAccountCenterActivity, paramInt1, paramInt2);
    accountActivity=activity;
  }

  public BaseResponse uploadAvatar(Void[] paramArrayOfVoid)
  {
    BaseResponse response = null;
    // Takes the shared pay API when the activity has none yet, and stores it on the activity for
    // later calls.
    if (accountActivity.payManager == null)
    	accountActivity.payManager = AppEnv.getInstance().payApi;

    try
    {
      String photoBase64 = null;
      // When there are no photoBytes, the request is sent with a null image string.
      if (accountActivity.photoBytes != null)
        photoBase64 = new Base64Encoder().encode(accountActivity.photoBytes);
      response = accountActivity.payManager.updateHeadImage(photoBase64, "img", AppEnv.getInstance().user.getMemberId() + "");
      return response;
    }
    catch (JSONException | MessageException e)
    {
      e.printStackTrace();
    }
    return response;
  }

  public void onUploadResult(BaseResponse br)
  {
    // A null response, which is what remains after either exception is caught, or code -1 shows
    // the generic failure toast. Any other non-zero code shows the server's own message instead.
    if ((br == null) || (br.code == -1))
    {
      BottomBarHolder.getInstance().showToast(accountActivity, "头像修改失败，请重试");
      return;
    }
    if (br.code != 0)
    {
      BottomBarHolder.getInstance().showToast(accountActivity, br.msg);
      return;
    }
    accountActivity.avatarImage.setImageBitmap(accountActivity.photoBitmap);
    BottomBarHolder.getInstance().showToast(accountActivity, "头像修改成功");
    new AccountRefreshTask(accountActivity).execute(new Void[0]);
   
  }

  @Override
	public void onResult(Object result) {
	  onUploadResult((BaseResponse)result);
	}

	@Override
	public Object doInBackground(Object... arg0) {
	  return uploadAvatar(new Void[0]);
	}
}
