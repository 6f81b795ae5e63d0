/*
 * Starts the system camera to take the licence photo, using request code 101 so the activity's
 * result handling can tell this capture apart. If external storage is mounted, it makes sure the
 * app's image directory exists and asks the camera to save into a fixed file there. Otherwise the
 * intent is sent with no output location. Exceptions are logged or printed and not rethrown, so a
 * click does not crash the activity.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AppEnv;

import java.io.File;

/**
 * 照相监听
 */
class MerchantAuthCameraListener implements OnClickListener {
    final MerchantAuthActivity activity;

    MerchantAuthCameraListener(MerchantAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //照相功能
        try {
            //实例化意图
            Intent i = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            //判断sd卡是否可用
            String sdStatus = Environment.getExternalStorageState();
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                // If preparing the output file fails, only the EXTRA_OUTPUT extra is lost. The
                // camera is still started below.
                try {
                    //判断指定文件夹是否存在，如果不存在，则创建文件夹
                    File dir = new File(
                            AppEnv.getInstance().imageDir);
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    //将照片保存到指定地址
                    i.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(
                                    AppEnv.getInstance().imageDir + File.separator
                                            + "temp" + 1 +  ".jpg")));// file路径
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //打开照相机，101 为拍照请求码
            activity.startActivityForResult(i,
                    101);
        } catch (Exception e) {
            Log.e("MerchantAuthActivity", "btnCamera" + "##" + e.toString());
        }
    }
}
