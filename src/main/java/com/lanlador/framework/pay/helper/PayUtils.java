/*
 * Static helpers for the payment screens, built on AppUtil. They install the bundled bank database
 * from assets, turn codes into labels, mask card, name and ID numbers, check service hours and
 * prefixes, show the logout prompt and prune the image caches. Most of them take shared paths and
 * the current activity from the AppEnv and UiEnv singletons.
 */
package com.lanlador.framework.pay.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.BankDataReader;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.util.AppUtil;
import com.lanlador.framework.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 工具类
 *
 */
public class PayUtils extends AppUtil {

	/** The amount typed in a field, or 0 when its text is not a number, such as a lone ".". */
	public static double parseAmount(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static BankDataReader openDatabase(Context context, PayPreferences prefs) {
		// 版本标记为3时强制用assets中的数据库覆盖，否则仅在文件不存在时复制
		File f = new File(AppEnv.getInstance().dbPath);
		// A successful copy sets the flag to 4, so a forced copy happens once each time the flag
		// is set to 3. A failed copy deletes the partial file and leaves the flag alone, so the
		// next call retries.
		if (prefs.getInfoFlag() == 3) {
			if (f.exists()) {
				f.delete();
			}
			try {
				InputStream in = context.getAssets().open("lyjinfo.db");
				FileOutputStream out = new FileOutputStream(f);
				byte[] bytes = new byte[1024];
				int length = 0;
				while ((length = in.read(bytes)) != -1) {
					out.write(bytes, 0, length);
					out.flush();
				}
				out.close();
				in.close();
				prefs.setInfoFlag(4);
			} catch (IOException e) {
				e.printStackTrace();
				f.delete();
			}
		} else {
			if (!f.exists()) {
				try {
					InputStream in = context.getAssets().open("lyjinfo.db");
					FileOutputStream out = new FileOutputStream(f);
					byte[] bytes = new byte[1024];
					int length = 0;
					while ((length = in.read(bytes)) != -1) {
						out.write(bytes, 0, length);
						out.flush();
					}
					out.close();
					in.close();
					prefs.setInfoFlag(4);
				} catch (IOException e) {
					e.printStackTrace();
					f.delete();
				}
			}
		}
		// The reader is opened on dbPath even when the copy above failed.
		BankDataReader bankDataReader = new BankDataReader(context, AppEnv.getInstance().dbPath);
		return bankDataReader;
	}

	/**
	 * 将航班舱等的简写转换成文字描述
	 * @param cabinLevel
	 * @return
	 */
	public static String getCabinLabel(String cabinLevel) {
		String cabin= "";
		// Only the first character counts, so cabinLevel must be non-empty; 'B' and any unknown
		// letter both map to economy.
		switch (cabinLevel.charAt(0)) {
		case 'F':// 头等舱
			cabin = "头等舱";
			break;
		case 'C':// 公务舱
			cabin = "公务舱";
			break;
		case 'Y':// 全价舱
			cabin = "全价舱";
			break;
		case 'B':// 经济舱
			cabin = "经济舱";
			break;
		default:
			cabin = "经济舱";
			break;
		}
		return cabin;
	}
	

	/**
	 * 获得子名字
	 * 
	 * @param cityArray
	 * @param code2
	 * @return
	 */
	public static String findSubName(ArrayList cityArray, String code2) {
		if (cityArray != null) {
			for (int i = 0; i < cityArray.size(); i++) {
				// Entries must be CityItem and the first one whose code2 matches wins; a null list
				// or no match gives the empty string.
				if (code2.equals(((CityItem) cityArray.get(i)).getCode2())) {
					return ((CityItem) cityArray.get(i)).getCity();
				}
			}
		}
		return "";
	}
	
	/**
	 * 注销登录的提示框
	 * 
	 * @param context
	 */
	public static void showLogoutDialog(Context context) {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;

		// The dialog is built on UiEnv's current activity.
		Context ctx = UiEnv.getInstance().getCurrentActivity();
		builder = new AlertDialog.Builder(ctx);
		// Here "取消" is the positive button, and "确认" is the negative one that runs LogoutListener.
		alertDialog = builder.setMessage("您确认要注销吗？").setPositiveButton("取消", new CancelListener())
				.setNegativeButton("确认", new LogoutListener()).show();
	}
	
	public static boolean isServiceHours() {
		String currentTime = DateUtils.formatTime(new Date(System.currentTimeMillis())); // "hh:mm:ss"
		String[] time_chars = currentTime.split(":");
		int timeval1 = Integer.valueOf(time_chars[0]) * 60 * 60; // 从00:00:00起到现在共经过多少秒
		int timeval2 = Integer.valueOf(time_chars[1]) * 60;
		int timeval3 = Integer.valueOf(time_chars[2]);

		// Seconds since midnight, e.g. 13:05:10 gives 46800 + 300 + 10 = 47110.
		long timeval = timeval1 + timeval2 + timeval3;

		// Both bounds are exclusive: 28800 is 08:00:00 and 79200 is 22:00:00, so those exact
		// instants fall outside.
		if (timeval > 28800 && timeval < 28800 + 50400) { // 服务时间(8:00~22:00)
			return true;
		} else
			return false;
	}

	/**
	 * 判断value是否在满足任意一个条件ranges
	 * @param value
	 * @param ranges
	 * @return
	 */
	public static boolean startsWithAny(String value, String[] ranges) {
		// No ranges means no restriction, so everything passes. Otherwise one matching prefix is
		// enough, e.g. "6222..." with {"621","622"} passes.
		if(ranges==null||ranges.length==0){
			return true;
		}
		for (int i = 0; i < ranges.length; i++) {
			if (value.startsWith(ranges[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 银行卡掩码
	 * @param value
	 * @return
	 */
	public static String maskCardNumber(String value){
		return maskMiddle(value, 6, 4);
	}
	
	/**
	 * 人名掩码
	 * @param value
	 * @return
	 */
	public static String maskName(String value){
		// Names of three or more characters pass (1,1) to maskMiddle, shorter ones (1,0).
		if(value.length()>=3){
			return maskMiddle(value, 1, 1);
		}else{
			return maskMiddle(value, 1, 0);
		}
	}

	/**
	 * 证件号码掩码，一共保留7位
	 * @param idNumber
	 * @return
	 */
	public static String maskIdNumber(String idNumber) {
		return maskMiddle(idNumber, 3, 4);
	}

	/**
	 * 清除图片缓存中以name开头的文件, name为空时全部清除
	 */
	public static void clearCacheFor(String name) {
		String[] dirs = { AppEnv.getInstance().imageDir, AppEnv.getInstance().bigImageDir };
		for (int i = 0; i < dirs.length; i++) {
			File[] files = new File(dirs[i]).listFiles();
			// listFiles gives null for a missing or unreadable directory, which is skipped.
			if (files == null) {
				continue;
			}
			for (int j = 0; j < files.length; j++) {
				// An empty name matches every file through startsWith; subdirectories are left
				// alone.
				if (files[j].isFile() && files[j].getName().startsWith(name)) {
					files[j].delete();
				}
			}
		}
	}

}
