/*
 * Connects a device adapter to an accessory over audio or Bluetooth, using an HTTP config server
 * as a fallback. For Bluetooth, connectBluetooth has lookupPnByMac turn the MAC into a number and
 * find its model code in the range lists of btdevice.xml. That file is copied from assets into app
 * storage and replaced by the server copy when the server's version string sorts higher. The
 * model's config is then applied through reflection, and a connection mode is set in
 * BluetoothState. For audio, connectAudio loads parameters if the driver lacks them, connects, and
 * on failure leaves a fail.xml marker, so later calls either give up or ask the user through a
 * dialog. All state is static and shared by every caller.
 */
package com.cylalix.adi;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.cylalix.audio.device.AudioDeviceManager;
import com.cylalix.bluetooth.manage.BluetoothDeviceManager;
import com.cylalix.bluetooth.manage.util.BluetoothState;
import com.cylalix.device.connection.DeviceAdapter;

public class AdiConnector {
	static String TAG = "ADIPlugin";

	/**
	 * Holds the text of the last local btdevice.xml read by lookupPnByMac, so its version can be
	 * compared with the server copy in the same call.
	 */
	private static String localBtXml = "";

	/**
	 * Written from the thread that handles the retry dialog; volatile so that connectAudio's
	 * polling loop sees each write. connectAudio clears both after reading them, so each prompt
	 * starts from false.
	 */
	public static volatile boolean retryChosen = false;
	public static volatile boolean dialogAnswered = false;

	/**
	 * Server endpoints; each is replaced for all later calls when a caller passes a non-null url
	 * to the matching public method.
	 */
	private static String queryParamUrl =
			"http://203.0.113.10:5001/DeviceConfigsServer/queryParam";
	private static String uploadUnsupportPhoneUrl =
			"http://203.0.113.10:5001/DeviceConfigsServer/uploadUnsupportPhone";
	private static String queryBtAddressUrl =
			"http://203.0.113.10:5001/DeviceConfigsServer/queryBtAddress";

	/**
	 * Gates every network fallback in this class and is read only through getNetEnabled.
	 */
	private static boolean netEnabled = false;

	/**
	 * Result of the latest audio connect; a field rather than a local so that an outer
	 * connectAudio call can see what its nested retry call set.
	 */
	private static boolean connected = false;

	/**
	 * Used by connectAudio both for driver.isConfigured and to check that a parameter reply from
	 * the server mentions this code.
	 */
	private static String deviceCode = "D20063240";

	

	private static DialogInterface.OnKeyListener dialogKeyListener = new DialogKeyListener();

	/**
	 * One shared receiver instance, registered by registerDialogReceiver for the "Dialog" action.
	 */
	static BroadcastReceiver dialogReceiver = new DialogReceiver();

	public static String getDeviceCode() {
		return deviceCode;
	}

	/**
	 * 根据输入的蓝牙mac地址，返回对应的设备型号
	 * 
	 * @param mac
	 *            输入，需符合固定格式（zz:zz:zz:zz:zz:zz）
	 * @param context
	 *            输入，android的上下文对象
	 * @param url
	 *            输入 ，查询蓝牙地址列表xml的网址
	 * @return 查询到的蓝牙模块的型号
	 */
	public static String lookupPnByMac(String mac, Context context, String url) {
		String type = null;
		// A non-null url replaces the address used by queryBtAddressXml, for this call and for
		// later ones.
		if (url != null)
			queryBtAddressUrl = url;
		if (mac == null) {
			return type;
		} else {
			// Without a context nothing can be read, so the method falls through and returns null.
			if (context == null) {
				Log.d(TAG, "context is null");
			} else {
				context = context.getApplicationContext();
				// The colons are removed and the 12 hex digits are parsed as one number, so
				// 00:00:00:00:01:0A becomes 0x10A = 266; input in any other form throws
				// NumberFormatException out of this method.
				Log.d(TAG, "mac:" + mac);
				// 将16进制的mac地址转化为整数
				Long mac_10 = Long.parseLong(mac.replaceAll(":", ""), 16);
				Log.d(TAG, "macValue:" + mac_10);
				// After the first call the file lives in app storage; the asset copy only seeds it
				// and is later overwritten by newer server copies.
				boolean hasLocal = hasLocalBtXml(context);
				Log.d(TAG, "btdevice.xml exist? " + hasLocal);
				// 若本地不存在btDevice.xml，则从asset中读取并存到本地
				if (!hasLocal) {
					AssetManager assetManager = context.getAssets();
					InputStream in;
					try {
						in = assetManager.open("btMacSection/btdevice.xml");
						// saveBtDeviceXml closes the asset stream after copying. If the copy
						// fails, the read below returns "" and the list stays null.
						saveBtDeviceXml(context, in);
						Log.d(TAG, "copy btdevice.xml from asset success!");
					} catch (IOException e) {
						Log.e(TAG, "copy btdevice.xml from asset failed!");
						e.printStackTrace();
					}

				}

				// 读取本地的地址列表
				List<BtAddressBean> list = null;
				localBtXml = readLocalBtXml(context);
				try {
					// A parse failure leaves list null; macInRange then reports false, and the
					// network path may run.
					list = parseBtAddressList(localBtXml);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				boolean includes_local = macInRange(mac_10, list);
				Log.d(TAG, "local List<BtAdressBean> includes macValue? "
						+ includes_local);
				// 若本地有，直接通过xml解析取出蓝牙模块型号
				if(includes_local){
					// Bounds are inclusive and the first matching entry in file order wins; an
					// entry from 100 to 1FF (hex) matches 266 = 0x10A.
					for (BtAddressBean bean : list) {
						if (mac_10 >= Long.parseLong(bean.getFrom(), 16)
								&& (mac_10 <= Long.parseLong(bean.getTo(), 16))) {
							type = bean.getType();
							return type;
						}

					}
					
				}
				// The server is consulted only when network use is on and the local list has no
				// match, since a local hit has already returned.
				if (getNetEnabled() && !includes_local) {
					Log.d(TAG, "get bt adress from net.");
					String netXml = queryBtAddressXml();
					int compareResult = 0;

					// 获取本地和网络上的btdevice.xml版本号
					if (netXml.contains("<version>") && netXml.contains("</version>")
							&& localBtXml.contains("<version>")
							&& localBtXml.contains("</version>")) {
						// The version is the text between the tags, and 9 is the length of
						// "<version>", so "<version>12</version>" yields "12". Versions are
						// compared as strings, character by character, so the result is positive
						// when the server string sorts after the local one. Without both tag pairs
						// in both texts the result stays 0 and nothing is updated.
						String netBtVersion = netXml.substring(netXml
								.indexOf("<version>") + 9, netXml
								.indexOf("</version>"));
						String localBtVersion = localBtXml.substring(
								localBtXml.indexOf("<version>") + 9, localBtXml
										.indexOf("</version>"));
						compareResult = netBtVersion.compareTo(localBtVersion);
						Log.d(TAG, "localVersion:" + localBtVersion);
						Log.d(TAG, "netVersion:" + netBtVersion);
						Log.d(TAG, "localVersion compare to netVersion:"
								+ compareResult);
					}
					// 网络上的版本较新时才更新
					if (compareResult > 0) {

						// 从网络读取最新的btdevice.xml存到本地
						Log.d(TAG, "update local btdevice.xml.");
						// The local file is overwritten before the server XML is parsed, so it is
						// replaced even if parsing then fails. getBytes uses the platform default
						// charset.
						InputStream netStream = new ByteArrayInputStream(
								netXml.getBytes());
						List<BtAddressBean> netList;
						try {
							saveBtDeviceXml(context, netStream);
							netList = parseBtAddressList(netXml);
						} catch (Exception e) {
							e.printStackTrace();
							netList = null;
						}
						// 判断读入的地址列表中是否包含mac_10
						if (macInRange(mac_10, netList)) {
							Log.d(TAG, "net List<BtAdressBean> includes macValue.");
							for (BtAddressBean bean : netList) {
								if (mac_10 >= Long.parseLong(bean.getFrom(), 16)
										&& (mac_10 <= Long
												.parseLong(bean.getTo(), 16))) {
									type = bean.getType();
									return type;
								}

							}
						}
					}
				}
			}
		}
		// Reached when no list matched or the server copy was not newer; connectBluetooth treats
		// null as an unknown model.
		return type;
	}

	public static String queryParams(String type, String url) {
		// A non-null url also replaces the endpoint for later calls. The result is the response
		// body, or "" when the request fails or the server answers with an error status.
		if (url != null)
			queryParamUrl = url;
		String _instr = "";
		String phoneType = android.os.Build.MODEL;
		Log.d(TAG, "phone type: " + phoneType);

		// Waits at most 3 s to connect and 10 s for each read.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter("http.connection.timeout", 3000);
		httpclient.getParams().setParameter("http.socket.timeout", 10000);
		try {
			// type is appended without encoding; connectAudio passes "1" and connectBluetooth
			// passes "2".
			String para = queryParamUrl + "?type=" + type + "&model="
					+ URLEncoder.encode(phoneType, "utf-8");
			HttpGet httpget = new HttpGet(para);
			BasicResponseHandler responseHandler = new BasicResponseHandler();
			_instr = httpclient.execute(httpget, responseHandler);
			// When the response declares no charset, HttpClient decodes it as ISO-8859-1; turning
			// the text back into those bytes and decoding them as UTF-8 recovers UTF-8 content.
			_instr = new String(_instr.getBytes("ISO-8859-1"), "utf-8");
			Log.d(TAG, "connect server success.");
		} catch (Exception e) {
			Log.d(TAG, "connect server fail.");
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, releasing the connection; every call builds a fresh
			// client.
			httpclient.getConnectionManager().shutdown();
		}
		return _instr;
	}

	/**
	 * 上传无法连接的phone型号
	 * 
	 * @param function
	 *            通信方式，1:音频
	 * @param deviceType
	 *            设备的pn
	 * @param url
	 *            上传接口的网址
	 * @return 服务器返回的内容，失败时为空串
	 */
	public static String uploadUnsupportPhone(String function,
			String deviceType, String url) {
		if (url != null)
			uploadUnsupportPhoneUrl = url;
		String _instr = "";
		String remoteAdress = "";

		String model = android.os.Build.MODEL;
		String factory = android.os.Build.MANUFACTURER;
		String Version = android.os.Build.VERSION.RELEASE;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Shorter limits than queryParams: 1.5 s to connect and 5 s for each read.
		httpclient.getParams().setParameter("http.connection.timeout", 1500);
		httpclient.getParams().setParameter("http.socket.timeout", 5000);

		try {
			// Model, manufacturer and OS release are URL-encoded; function and deviceType are
			// appended exactly as given.
			remoteAdress = uploadUnsupportPhoneUrl + "?model="
					+ URLEncoder.encode(model, "utf-8") + "&factory="
					+ URLEncoder.encode(factory, "utf-8") + "&OSVersion="
					+ URLEncoder.encode(Version, "utf-8") + "&commType="
					+ function + "&deviceType=" + deviceType;
			HttpGet httpget = new HttpGet(remoteAdress);

			BasicResponseHandler responseHandler = new BasicResponseHandler();
			_instr = httpclient.execute(httpget, responseHandler);
			_instr = new String(_instr.getBytes("ISO-8859-1"), "utf-8");
			Log.d(TAG, "Upload Unsupport Phone：" + _instr);
			Log.d("HttpClientConnector", "connect server success.");
		} catch (Exception e) {
			Log.d("HttpClientConnector", "connect server fail.");
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return _instr;

	}

	/**
	 * Reads entries shaped like <device type="..."><from>hex</from><to>hex</to></device> into
	 * beans in document order. Returns null for null or blank input and throws on malformed XML.
	 */
	private static List<BtAddressBean> parseBtAddressList(String btAddressXml)
			throws IOException, XmlPullParserException {
		List<BtAddressBean> list = null;
		if (btAddressXml == null || btAddressXml.trim().length() == 0) {
			Log.d(TAG, "传入的String为空");
			return null;
		} else {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(btAddressXml));
			int eventType = parser.getEventType();
			BtAddressBean device = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created at document start, so well-formed XML with no device
					// elements yields an empty list rather than null.
					list = new ArrayList<BtAddressBean>();
					break;
				case XmlPullParser.START_TAG:
					// 解析device属性，并创建对象
					if ("device".equals(parser.getName())) {
						device = new BtAddressBean();
						device.setType(parser.getAttributeValue(null, "type"));
					}
					// 解析from标签
					else if ("from".equals(parser.getName())) {
						// next() moves onto the element's text so getText can read it; the loop's
						// own next() then advances past that text.
						eventType = parser.next();
						device.setFrom(parser.getText());
					}
					// 解析to标签
					else if ("to".equals(parser.getName())) {
						eventType = parser.next();
						device.setTo(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("device".equals(parser.getName())) {
						// A bean is added only at its closing tag, after its from and to have been
						// set.
						list.add(device);
					}
					break;
				}
				eventType = parser.next();
			}
		}
		return list;

	}

	/**
	 * connectAudio calls this each time it needs the prompt, just before sending the "Dialog"
	 * broadcast that this receiver listens for.
	 */
	public static void registerDialogReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Dialog");
		context.registerReceiver(dialogReceiver, intentFilter);
	}

	/**
	 * Copies the stream into the app-private btdevice.xml in 1 KB chunks, replacing any earlier
	 * file, and closes both streams when the copy succeeds.
	 */
	private static void saveBtDeviceXml(Context context, InputStream btXml)
			throws IOException {
		FileOutputStream outputStream = context.openFileOutput("btdevice.xml",
				Context.MODE_PRIVATE);
		byte buf[] = new byte[1024];
		int len;
		while ((len = btXml.read(buf)) != -1) {
			outputStream.write(buf, 0, len);
		}
		outputStream.flush();

		outputStream.close();
		btXml.close();
	}

	/**
	 * Keeps the low four bits of the current connect mode and puts mode above them. From 0, mode 5
	 * gives 0 + 80 = 80; from 83 (low bits 3), mode 6 gives 3 + 96 = 99. Returns false if
	 * BluetoothState throws.
	 */
	private static boolean selectConnectionMode(int mode) {
		try {
			BluetoothState.setConnectMode(((BluetoothState.getConnectMode()) & 0xF)
					+ (mode) * 16);
			Log.d(TAG, "最终选择的连接方式:" + BluetoothState.getConnectMode());
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断macLong是否在btAddressList中
	 * 
	 * @param macLong
	 *            传入的long型的Mac地址 具体解析见{@link Long}
	 * @param btAddressList
	 *            传入的List<BtAddressBean>具体解析见{@link BtAddressBean}
	 * @return macLong是否在btAddressList中
	 */
	private static boolean macInRange(long macLong,
			List<BtAddressBean> btAddressList) {
		// Tests every entry without stopping early and ORs the inclusive range checks together; a
		// null or empty list gives false.
		boolean includes = false;
		if ((btAddressList == null)) {
			Log.d(TAG, "蓝牙列表为空");
		} else {
			for (BtAddressBean bean : btAddressList) {
				boolean isInBetween = macLong >= Long.parseLong(bean.getFrom(),
						16)
						&& (macLong <= Long.parseLong(bean.getTo(), 16));
				includes = isInBetween || includes;
			}

		}
		return includes;
	}

	/**
	 * Returns true only when the driver reports a connection. A fail.xml file in app storage marks
	 * an earlier failure: with auto false the call gives up at once, and with auto true the user
	 * is asked whether to retry.
	 */
	public static boolean connectAudio(DeviceAdapter deviceAdapter,
			Context context, boolean auto) {
		try {

			// The adapter's driver must be an AudioDeviceManager; any other type throws
			// ClassCastException, which the catch below turns into false.
			AudioDeviceManager driver = (AudioDeviceManager) deviceAdapter.getDriver();
			String deviceCode = AdiConnector.getDeviceCode();// 设备型号
			Log.e(TAG, "设备型号:" + Build.MODEL);

			Context applicationContext = context.getApplicationContext();
			String path_fail = applicationContext.getFilesDir()
					.getAbsolutePath()
					+ "/"
					+ "fail.xml";
			File fail = new File(path_fail);
			boolean failExists = fail.exists();
			if (failExists) {
				// 不自动重连
				if (!auto) {
					Log.d(TAG, "检测到上次连接失败，不再进行连接尝试");
					return false;
				} else {
					Log.d(TAG, "检测到上次连接失败，弹出提示框");
					registerDialogReceiver(context);
					context.sendBroadcast(new Intent("Dialog"));
					// Blocks the calling thread, checking every 10 ms, until the dialog side sets
					// dialogAnswered.
					while (!dialogAnswered) {
						Thread.sleep(10);
					}
					// Cleared here so that the next prompt waits again.
					dialogAnswered = false;
					if (!retryChosen) {
						Log.d(TAG, "choose cancel");
						return false;
					}
					if (retryChosen) {
						Log.d(TAG, "choose confirm");
						// Deleting the marker makes the nested call take the connect branch. Its
						// result reaches this call through the static connected, which is checked
						// below.
						fail.delete();
						retryChosen = false;
						AdiConnector.connectAudio(deviceAdapter, context,
								auto);
					}

				}
			} else {
				// 本地无参数时，若手机联网，则从网络下载参数配置项
				if ((driver.isConfigured(deviceCode))) {
					Log.d(TAG, "本地有参数");
				} else {
					Log.d(TAG, "本地无参数");
					// Parameters are fetched only when network use is on and Wi-Fi or mobile data
					// is connected. A reply counts only if it contains deviceCode, and the result
					// of updateConfigs is only logged.
					if ((AdiConnector.getNetEnabled() == true)
							&& (isNetworkAvailable(context))) {
						Log.d(TAG, "准备从网络获取参数");
						// Passing this fixed URL also replaces queryParamUrl for later calls.
						String params = AdiConnector.queryParams("1",
								"http://203.0.113.10:5001/DeviceConfigsServer/queryParam");
						if ((params != null) && (params.contains(deviceCode))) {
							Log.d(TAG, "网络下载参数成功,准备更新到本地");
							boolean paramExistsInNet = driver
									.updateConfigs(params);
							Log.d(TAG, "音频参数设置给ADI是否成功："
									+ paramExistsInNet);
						} else {
							Log.d(TAG, "网络上未找到参数");
						}

					}

				}

				// 对驱动进行初始化
				Log.d(TAG, "准备进行音频连接");
				// Initialization runs before every connect attempt, even when no parameters could
				// be loaded.
				driver.initAudio();
				// 驱动连接
				connected = driver.connectOrDetect(new Object[] { deviceCode });
			}
			if (!connected) {
				// The marker makes the next call give up or prompt instead of trying silently; the
				// report thread starts only when network use is on.
				fail.createNewFile();
				Log.d(TAG, "连接失败");
				if (getNetEnabled() == true) {
					new UploadThread(deviceCode).start();
				}
			}
			if (connected) {
				Log.d(TAG, "音频连接成功");
				return true;
			}
			Log.d(TAG, "音频连接失败");
		} catch (Exception e) {

			// Any exception, including an interrupted wait or a file error, ends with false.
			e.printStackTrace();
			Log.e(TAG, "音频连接出现异常");
		}
		return false;
	}

	public static boolean connectWithConfig(DeviceAdapter deviceAdapter,
			String pn) {

		// Shows pn as the status text, then applies it; the result reports only whether the
		// reflective call ran.
		BluetoothState.setStatusText(pn);
		return AdiConnector.injectConfig(deviceAdapter, pn);
	}

	public static boolean connectBluetooth(DeviceAdapter deviceAdapter,
			String mac, Context context) {
		// A local result, separate from the static connected that connectAudio uses.
		boolean connected = false;
		if (mac == null || mac.length() == 0) {
			return connected;
		}
		BluetoothDevice device = BluetoothState.adapter.getRemoteDevice(mac);
		if (device == null) {
			Log.d(TAG, "无法找到MAC对应的设备");
			return connected;
		}

		// Zeroing the mode first clears the low four bits, so after selectConnectionMode(5) the
		// value is 80.
		BluetoothState.setConnectMode(0);
		AdiConnector.selectConnectionMode(5);
		BluetoothDeviceManager driver = (BluetoothDeviceManager) deviceAdapter
				.getDriver();

		/* 判断连接的设备类型 */
		String pn = lookupPnByMac(mac, context, null);
		Log.d(TAG, "get pn from Mac:" + pn);
		// No model was found: P20071241 is assumed, its config is injected, and mode 6 (value 96)
		// is used.
		if ((pn == null) || (pn.trim().length() <= 0)) {
			Log.d(TAG, "无法确定该mac对应的设备类型");
			Log.d(TAG, "device pn supposed to be P20071241");
			pn = "P20071241";
			AdiConnector.connectWithConfig(deviceAdapter, pn);// 手动注入P20071241的配置
			AdiConnector.selectConnectionMode(6);
		} else if (pn.contains("remain")) {
			// A model containing "remain" gets no injected config and keeps the value 80 set
			// above.
			Log.d(TAG, "not sure of PN,mac belongs to remain!");
		} else {
			// If a config exists for this model it is injected directly. Otherwise the server is
			// asked with type "2", and the config is injected only when the reply is non-empty. If
			// neither works, no config is injected, but a mode is still chosen below.
			boolean MList = driver.hasModelConfig(pn);
			if (MList) {
				Log.d(TAG, "There are btparams on SD card. Connect btdevice immediately!");
				AdiConnector.connectWithConfig(deviceAdapter, pn);
			} else {
				Log.d(TAG, "There are no btparams on SD card");
				// 尝试从网络获取参数
				if (getNetEnabled() == true) {
					Log.d(TAG, "prepare to search params through internet.");
					boolean hasNetWork = isNetworkAvailable(context);
					if (hasNetWork == true) {
						String BT_FAlSE = AdiConnector.queryParams("2",
								"http://203.0.113.10:5001/DeviceConfigsServer/queryParam");
						Log.d(TAG, "bt param from net: " + BT_FAlSE);
						if (!"".equals(BT_FAlSE)) {
							Log.d(TAG, "There is bt param on net.");
							driver.updateConfigs(BT_FAlSE);
							AdiConnector.connectWithConfig(deviceAdapter, pn);

						}
					} else {
						Log.d(TAG, "no internet avaliable currently!");
					}
				}

			}

			// 需要手动指定是以哪种方式进行连接
			if (pn.contains("71242")) {
				// Models containing 71242 or 63255 get mode 5; every other model gets mode 6.
				AdiConnector.selectConnectionMode(5);
			} else if (pn.contains("63255")) {
				AdiConnector.selectConnectionMode(5);
			} else {
				AdiConnector.selectConnectionMode(6);
			}
		}

		// Reached by every path past the device lookup, whatever config was injected.
		connected = deviceAdapter.configure(device);
		if (connected) {
			Log.d(TAG, "蓝牙连接成功");
		} else {
			Log.d(TAG, "蓝牙连接失败");
		}
		return connected;
	}

	public static boolean getNetEnabled() {

		return netEnabled;
	}

	/**
	 * Reads the declared field named a from the adapter, finds setConnFromConfig(String) declared
	 * on that value's own class, and calls it with phoneType. getDeclaredMethod does not search
	 * superclasses. Any reflection failure is printed and gives false.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean injectConfig(DeviceAdapter deviceAdapter,
			String phoneType) {
		boolean setConnFromConfig = false;
		try {
			Field declaredField = DeviceAdapter.class.getDeclaredField("a");
			declaredField.setAccessible(true);
			Object object = declaredField.get(deviceAdapter);
			Method declaredMethod = object.getClass().getDeclaredMethod(
					"setConnFromConfig", String.class);
			declaredMethod.setAccessible(true);

			declaredMethod.invoke(object, phoneType);
			setConnFromConfig = true;
		} catch (Exception e) {
			setConnFromConfig = false;
			e.printStackTrace();
		}
		return setConnFromConfig;
	}

	/**
	 * The dialog is built on the application context, so its window type is set to
	 * TYPE_SYSTEM_ALERT before show, which needs the system alert window permission. It cannot be
	 * cancelled or closed by an outside touch, so it ends through its buttons or the key listener.
	 */
	static void showRetryDialog(Context context) {
		Log.e(TAG, "show dialog");
		AlertDialog.Builder retryBuilder = new AlertDialog.Builder(
				context.getApplicationContext());
		retryBuilder.setTitle("提示").setOnKeyListener(dialogKeyListener)
				.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("上次音频连接失败，是否重试连接？");
		retryBuilder.setPositiveButton("确定", new RetryClickListener(context));
		retryBuilder.setNegativeButton("取消", new CancelClickListener(context));
		AlertDialog retryDialog = retryBuilder.create();
		retryDialog
				.getWindow()
				.setType(
						android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		retryDialog.setCanceledOnTouchOutside(false);
		retryDialog.show();
	}

	/**
	 * 判断手机当前的网络有效性
	 * 
	 * @return 手机当前的网络有效性(布尔值)
	 */
	private static boolean isNetworkAvailable(Context context) {
		// True when either the Wi-Fi or the mobile network is in the CONNECTED state; a missing
		// NetworkInfo counts as not connected.
		boolean isWifiConnect = false;
		boolean isGprsConnect = false;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null) {
			isWifiConnect = networkInfo.getState() == NetworkInfo.State.CONNECTED; // 判断当前网络是否已经连接
		}
		Log.d(TAG, "wifi是否连接：" + String.valueOf(isWifiConnect));
		NetworkInfo netToWapInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netToWapInfo != null) {
			isGprsConnect = netToWapInfo.getState() == NetworkInfo.State.CONNECTED; // 判断当前网络是否已经连接
		}
		Log.d(TAG, "gprs是否连接：" + String.valueOf(isGprsConnect));

		return isWifiConnect || isGprsConnect;
	}

	/**
	 * 从网络获取最新的btDevice.xml。
	 * 
	 * @return 返回读取到的xml的string形式，若读取失败，则返回""
	 */
	private static String queryBtAddressXml() {
		// Fetches from queryBtAddressUrl, which lookupPnByMac may have replaced. On failure it
		// returns "", which has no version tags, so no update follows.
		String _instr = "";

		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter("http.connection.timeout", 1500);
		httpclient.getParams().setParameter("http.socket.timeout", 5000);
		try {

			HttpGet httpget = new HttpGet(queryBtAddressUrl);
			BasicResponseHandler responseHandler = new BasicResponseHandler();
			_instr = httpclient.execute(httpget, responseHandler);
			_instr = new String(_instr.getBytes("ISO-8859-1"), "utf-8");

			Log.d(TAG, "connect server success.");
		} catch (Exception e) {
			Log.d(TAG, "connect server fail.");
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return _instr;
	}

	/**
	 * Looks in the same files directory that openFileOutput writes btdevice.xml to.
	 */
	private static boolean hasLocalBtXml(Context context) {
		String path = context.getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ "/" + "btdevice.xml";
		System.out.println("path:" + path);
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns "" when the file is missing or unreadable. The bytes are decoded with the platform
	 * default charset.
	 */
	private static String readLocalBtXml(Context context) {
		String localBtXml = "";
		FileInputStream fis;
		try {
			fis = context.openFileInput("btdevice.xml");
			byte buf[] = new byte[1024];
			int len;
			ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
			while ((len = fis.read(buf)) != -1) {
				byte_out.write(buf, 0, len);
			}
			fis.close();
			byte_out.close();
			localBtXml = new String(byte_out.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return localBtXml;
	}
}
