/*
 * Manages the audio reader connection through a list of per-device configurations and one static
 * AudioAgent session. initialize remembers the context and loads the list, taking the stored copy
 * first and the SDK files otherwise. configure and connectOrDetect then release any old session
 * and either connect to a given PN or detect one by switching the driver's baud index and reading
 * the PN back. transmit and isReady work only once session is set. All of this state is static, so
 * every instance shares one list and one session, and updateConfigs can replace both the list and
 * its stored copy.
 */
package com.cylalix.audio.device;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cylalix.audio.config.AgentUtil;
import com.cylalix.audio.config.AudioUtil;
import com.cylalix.audio.config.ConfigStore;
import com.cylalix.audio.config.ConfigXmlHandler;
import com.cylalix.audio.config.SdkConfigParser;
import com.cylalix.audio.driver.sdk.DovilaSdkInterface;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AudioDeviceManager implements AudioListener {
	private static String TAG = "AudioManager";
	private static String CONFIG_FILE_NAME = "config.xml";
	/**
	 * Single storage key: loadConfigs reads under it, and every save in this class writes under
	 * it.
	 */
	private static String CONFIG_KEY = "mobileConfigs";
	/**
	 * Shared list of MobileConfig entries. It is null until initialize or connectOrDetect loads
	 * it, and connectOrDetect may append entries it builds.
	 */
	protected static List configs = null;

	// 当前连接的设备会话
	protected static AudioAgent session = null;
	/**
	 * Set only by initialize. While it is null, isConfigured and updateConfigs return false at
	 * once.
	 */
	protected static Context appContext = null;
	// 采用其他驱动时的设备会话
	private static AudioAgent fallbackSession = null;

	/**
	 * Called by initialize, isConfigured and connectOrDetect, so each of those reads storage
	 * again. A stored object is simply cast to List. Otherwise the list is built in three steps:
	 * SDK configs are parsed, device configs are derived from them, and defaults are appended.
	 */
	private List loadConfigs(final Context context) {
		List configs = null;
		// A stored list always wins. The SDK files are read only on the first run or when nothing
		// could be saved. Changes to the bundled configs therefore do not reach devices that
		// already stored a list.
		Object obj = ConfigStore.readObject(context, CONFIG_KEY);
		if (obj != null) {
			configs = (List) obj;
			Log.d(TAG, "已从本地库读取参数配置列表");
		} else {
			Log.d(TAG, "从sdk配置文件加载配置参数列表");

			List sdkConfigs = SdkConfigParser.loadSdkConfigs(context);
			configs = SdkConfigParser.loadDeviceConfigs(context, sdkConfigs);
			// appendDefaultConfigs receives both lists; configs is the one that is returned and
			// saved.
			SdkConfigParser.appendDefaultConfigs(context, sdkConfigs, configs);

			// 保存
			if (ConfigStore.hasConfigDir(context)) {
				ConfigStore.writeObject(context, configs, CONFIG_KEY);
			}
		}
		return configs;
	}

	// 构造一个设备pn对应的参数配置
	private com.cylalix.audio.device.config.MobileConfig buildConfig(String pn,
			int baudrate) {
		// Returns null when initialize has not loaded the list, and connectOrDetect treats that as
		// a failed build.
		com.cylalix.audio.device.config.MobileConfig config = null;
		if (configs != null) {
			// Every tuning field below gets the string "n". Only the baud index passed in carries
			// a real value, alongside the PN, manufacturer and model.
			config = new com.cylalix.audio.device.config.MobileConfig();
			// 设备信息(pn,厂商,型号)
			config.deviceType = pn;
			config.factory = Build.MANUFACTURER;
			config.model = Build.MODEL;

			// 设备参数
			config.MinAmplitude = "n";
			config.PCMBuffer = "n";
			config.SampleRate = "n";
			config.ResponseDelayFir = "n";
			config.Timeout = "n";
			config.PlayDelay = "n";
			config.InitTrackArgs = "n";
			config._support_3675_only = "n";
			config.MaxAmplitude = "n";
			config.ResponseDelay = "n";
			config.ResponsePreLength = "n";
			config.PreLength = "n";
			config.EndLength = "n";
			config.immediate = "n";
			// On the connectOrDetect path this is the index 3 or 0 that queryDevicePn reported.
			config.setBaudrate(baudrate);

			// Cleared first, so only the final else branch marks the entry as the default SDK.
			config.setDefaultSDK(false);
			// Matching ignores case. Each known PN selects its own config class, while the target
			// and mobile-config classes are the same for all. The same PN table appears in
			// parseConfigs, so a change to one should be mirrored in the other to keep built and
			// parsed entries alike.
			if (pn.equalsIgnoreCase("D20063240")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.VI.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else if (pn.equalsIgnoreCase("A10071623")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.I.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else if (pn.equalsIgnoreCase("P20071220")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.II.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else if (pn.equalsIgnoreCase("A100071142")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.III.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else if (pn.equalsIgnoreCase("D60063314")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.IV.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else if (pn.equalsIgnoreCase("D100")) {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.V.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
			} else {
				config
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				config.setConfigClass("com.cylalix.audio.config.D.DovilaConfig");
				config.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
				// Only a PN outside the table becomes a default-SDK entry. doConnect's
				// other-driver step declines entry 0 when it is one of these.
				config.setDefaultSDK(true);
			}
		}
		return config;
	}

	private String[] queryDevicePn() {
		// Fixed at length 2: [0] holds the PN and [1] holds the baud index, "3" or "0", that
		// produced it.
		String[] pnInfo = new String[2];
		// Both steps below use the same minimum amplitude of 3000. Index 3 is tried first, as
		// logged "14700", then index 0, logged "3675".
		DovilaSdkInterface.setMinAvailableAmplitude(3000);
		if (DovilaSdkInterface.changeBaudrate(3)) {
			Log.e(TAG, "准备进行14700通讯:");
			String pn = AgentUtil.readPnFromDriver();
			// A blank PN such as "  " counts as a failure, just like null.
			if (pn == null || pn.trim().length() == 0) {
				Log.d(TAG, "14700查询设备PN失败，准备进行3675波特率查询");
			} else {
				pnInfo[0] = pn;
				pnInfo[1] = "3";
				return pnInfo;
			}
		}

		// This probe also runs when changeBaudrate(3) itself returned false.
		if (DovilaSdkInterface.changeBaudrate(0)) {
			Log.e(TAG, "准备进行3675通讯:");
			String pn = AgentUtil.readPnFromDriver();
			if (pn == null || pn.trim().length() == 0) {
				Log.d(TAG, "3675查询设备PN失败");
			} else {
				pnInfo[0] = pn;
				pnInfo[1] = "0";
			}
		}
		// On total failure both entries stay null. Callers check pnInfo[0] rather than the array
		// length, which is always 2.
		return pnInfo;
	}

	/**
	 * 发送指令，并获取返回数据
	 */
	@Override
	public synchronized int transmit(byte[] command, int commandLen,
			byte[] response, long maxTime) {
		// -11 is returned when no session exists, which tells this case apart from the session's
		// own results.
		int len = -11;
		// Synchronized with configure and isConnected on this instance, so a transmit cannot
		// interleave with a release through the same manager. Other instances share the static
		// session without sharing this lock.
		if (session != null) {
			// The arguments go to the session unchanged, and the session's return value is passed
			// back as it is.
			len = session.transmitCommand(command, commandLen, response,
					maxTime);
		} else {
			Log.d(TAG, "音频未初始化");
		}
		return len;
	}

	/**
	 * 初始化，加载配置参数列表 （如果本地已保存了设备配置列表，则直接读取，否则读取SDK带的参数配置）
	 */
	public java.lang.Boolean initialize(Context context, Object... params) {
		// The context is stored before the list is loaded. initialize returns true even when the
		// list comes back null.
		appContext = context;
		configs = loadConfigs(context);
		if (configs != null) {
			Log.d(TAG, "总共有" + configs.size() + "个配置");
			for (int i = 0; i < configs.size(); i++) {
				Log.d(TAG, "配置" + i + ":" + configs.get(i));
			}
		}
		return true;
	}

	@Override
	public Object invoke(Object object, Object[] params) {
		// The first argument must be a Context or the cast throws. The array is passed on as
		// initialize's varargs.
		return initialize((Context) object, params);
	}

	/***
	 * 解析终端参数配置文档
	 */
	public List parseConfigs(InputStream inputStream) {
		List mobileConfigs = null;
		// SAX parsing feeds a ConfigXmlHandler. Each parsed entry then gets driver classes by PN,
		// and a default-SDK entry is appended.
		try {
			// 获取解析工厂
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// 从解析工厂获取解析器
			SAXParser parser = saxParserFactory.newSAXParser();
			// 得到解析后的内容 --- 》Handler
			XMLReader reader = parser.getXMLReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity resolves to empty input, so no DTD or entity named in
					// the text is fetched.
					return new InputSource(new StringReader(""));
				}
			});

			// 创建自己的Handler，并将其交给reader
			ConfigXmlHandler handler = new ConfigXmlHandler();
			reader.setContentHandler(handler);
			// 自己的Handleer自己去解析
			reader.parse(new InputSource(inputStream));
			// The handler's list is changed in place below, so it must allow adding.
			mobileConfigs = handler.getDevices();
			if (mobileConfigs != null) {
				for (int i = 0; i < mobileConfigs.size(); i++) {
					// An entry that is not a MobileConfig throws on this cast, and the whole parse
					// then returns null. An entry whose PN is not in the table keeps the classes
					// the handler gave it, unlike in buildConfig, which marks such a PN as default
					// SDK.
					com.cylalix.audio.device.config.MobileConfig mobileConfig = (com.cylalix.audio.device.config.MobileConfig) mobileConfigs
							.get(i);
					// A device entry without a type throws here. The catch below then makes the
					// whole parse return null.
					if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"D20063240")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.VI.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					} else if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"A10071623")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.I.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					} else if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"P20071220")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.II.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					} else if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"A100071142")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.III.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					} else if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"D60063314")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.IV.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					} else if (mobileConfig.getDeviceType().equalsIgnoreCase(
							"D100")) {
						mobileConfig
								.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
						mobileConfig
								.setConfigClass("com.cylalix.audio.config.V.DovilaConfig");
						mobileConfig
								.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
					}
				}
				// One default-SDK entry is always appended last, so a non-null result is never
				// empty.
				com.cylalix.audio.device.config.MobileConfig defaultMobileConfig = new com.cylalix.audio.device.config.MobileConfig(); // 默认配置
				defaultMobileConfig
						.setTargetClass("com.cylalix.audio.driver.sdk.DovilaSdkInterface");
				defaultMobileConfig.setConfigClass("com.cylalix.audio.config.D.DovilaConfig");
				defaultMobileConfig.setDefaultSDK(true);
				defaultMobileConfig
						.setMobileConfigClass("com.cylalix.audio.device.config.MobileConfig");
				mobileConfigs.add(defaultMobileConfig);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any parse failure yields null rather than a partial list.
			mobileConfigs = null;
		}
		return mobileConfigs;
	}

	/**
	 * 初始化音频装置
	 * 
	 * @return 是否初始音频成功
	 */
	public boolean initAudio() {
		// false only when a step throws. Driver calls that report failure through their return
		// value are not checked.
		boolean result = true;
		try {
			Log.d(TAG, "准备初始化音频资源");
			// Uses appContext, so initialize is expected to have run first.
			AudioUtil.setMaxVolume(appContext);
			// Releases any current session before the driver is reset with the settings below.
			this.isConnected();

			// Streaming off, a 3000 timeout and the command prefix are set before uninitAudio,
			// which is the last driver call here.
			DovilaSdkInterface.setStreamingEnabled(false);
			DovilaSdkInterface.setTimeOut(3000);
			DovilaSdkInterface.setCmdPrefix(true);
			DovilaSdkInterface.uninitAudio();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * The steps run in a fixed order: maximum volume, release of the old session, test signal,
	 * then doConnect. A non-String PN object is passed on through toString.
	 */
	@Override
	public synchronized boolean configure(Object pn) {
		Log.d(TAG, "STEP connect");
		AudioUtil.setMaxVolume(appContext);
		this.isConnected();
		// A test signal is sent before connecting, with no agent given.
		AgentUtil.sendTestSignal(null);
		boolean result = false;
		// Both null and an empty PN lead to automatic detection.
		if (pn != null && !pn.equals("")) {
			result = this.doConnect(pn.toString());
		} else {
			result = this.doConnect(null);
		}
		return result;
	}

	/**
	 * 判断设备信息是否已配置
	 */
	public boolean isConfigured(String deviceInfo) {
		// true only for an entry whose device type matches deviceInfo, ignoring case; for example
		// "d100" matches a stored "D100". A null deviceInfo never matches.
		boolean status = false;
		try {
			if (appContext == null) {
				Log.d(TAG, "音频未初始化");
				status = false;
			} else {
				// The list is reloaded rather than taken from the static field, so it reflects
				// what is stored at the moment. The first null entry stops the search with false.
				List mobileConfigs = loadConfigs(appContext);
				if (mobileConfigs == null || mobileConfigs.size() == 0) {
					status = false;
				} else {
					for (int i = 0; i < mobileConfigs.size(); i++) {
						com.cylalix.audio.device.config.MobileConfig mobileConfig = (com.cylalix.audio.device.config.MobileConfig) mobileConfigs
								.get(i);
						if (mobileConfig == null) {
							Log.d(TAG, "当前配置项为空");
							status = false;
							break;
						} else {
							String configDeviceInfo = mobileConfig
									.getDeviceType();
							if (configDeviceInfo != null
									&& configDeviceInfo
											.equalsIgnoreCase(deviceInfo)) {
								status = true;
								break;
							} else {
								status = false;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Exceptions from loading or casting are printed and leave the result false.
			ex.printStackTrace();
		}

		return status;
	}

	/**
	 * 根据pn尝试连接设备
	 * 
	 * @param pn
	 *            设备pn
	 */
	protected boolean tryToConnect(String pn, int baudrate) {
		Log.d(TAG, "STEP tryToConnect");
		// true only when a config for pn was found, the agent was created by switchBaudRate, and
		// that agent reported ready.
		boolean result = false;
		// Null or empty PN gives false without touching the session.
		if (pn != null && !pn.equals("")) {
			AudioAgent currentSession = null;
			// Uses configs as it stands and does not reload from storage, so with configs still
			// null it returns false.
			if (configs != null) {
				com.cylalix.audio.device.config.MobileConfig mobileConfig = SdkConfigParser
						.findDeviceConfig(configs, pn);
				if (mobileConfig == null) {
					Log.d(TAG, "没有找到本机参数");
				} else {
					// The baudrate argument goes straight to switchBaudRate. The callers in this
					// class always pass 3000, once by way of getMinAvailableAmplitude.
					currentSession = AgentUtil.switchBaudRate(mobileConfig,
							baudrate);
				}
			}
			if (currentSession != null) {
				// An agent that is not ready is not stored, and session keeps the value it had
				// before.
				result = AgentUtil.isDeviceReady(currentSession);
				Log.d(TAG, "连接结果:" + result);
				if (result) {
					// The session is replaced only after the device answers as ready.
					session = currentSession;
					AgentUtil.testConnection(session);
				}
			}
		}
		return result;
	}

	/**
	 * 传入参数则尝试连接指定设备，如果连接成功则采用改参数设置音频，否则返回false; 不传入参数则自动检测设备，如果检测到设备，则初始化音频，并打印设备信息
	 * 
	 * @param obj
	 *            可变长参数，个数可变
	 */
	public boolean connectOrDetect(Object... obj) {
		// With a first argument, that PN is looked up. With no arguments or a null array, the PN
		// is first read from the device. Every path that returns true has set session just before.
		try {
			// Any existing session is released first, so a failure below leaves no session set.
			this.isConnected();

			String pn = null;
			// Stays null on the given-PN path, and the code below uses that null to tell the two
			// paths apart.
			String[] pnInfo = null;
			if (obj != null && obj.length >= 1) {
				// This branch can never run because the outer condition already requires at least
				// one argument.
				if (obj.length < 1) {
					Log.d(TAG, "接口调用入参不正确,连接失败");
					return false;
				}
				// A non-String first argument throws ClassCastException, and the catch below turns
				// it into false.
				pn = (String) obj[0];
				Log.d(TAG, "传入的PN:" + pn);
			} else {
				Log.d(TAG, "未指定设备PN,准备尝试发送指令获取设备PN");
				pnInfo = this.queryDevicePn();
				if (pnInfo == null || pnInfo.length != 2) {
					Log.d(TAG, "获取设备PN失败，连接失败");
					return false;
				}
				if (pnInfo[0] != null && pnInfo[0].trim().length() > 0) {
					pn = pnInfo[0];
				} else {
					Log.d(TAG, "获取设备PN失败，连接失败");
					return false;
				}
			}

			// Reloaded from storage on every call and replaces the static list, so entries
			// appended earlier but never saved are lost here.
			configs = loadConfigs(appContext);
			if (configs != null) {
				com.cylalix.audio.device.config.MobileConfig mobileConfig = SdkConfigParser
						.findDeviceConfig(configs, pn);
				// No configuration matches this PN. The device is queried, a second time on the
				// detection path, and a new entry is built from what it reports.
				if (mobileConfig == null) {
					Log.d(TAG, "没有找到本机参数");
					if (pnInfo == null) {
						Log.d(TAG, "准备通讯获取设备参数");
						pnInfo = this.queryDevicePn();
						if (pnInfo == null || pnInfo.length != 2) {
							Log.d(TAG, "查询设备信息失败");
							return false;
						}
						if (pnInfo[0] != null && pnInfo[0].trim().length() > 0) {
							Log.d(TAG, "查询设备信息成功");
						} else {
							Log.d(TAG, "查询设备信息失败");
							return false;
						}
					} else {
						Log.d(TAG, "准备设置查询PN成功时的参数");
					}

					pn = pnInfo[0];
					// pnInfo[1] holds the baud-rate index as text, "3" or "0" from queryDevicePn,
					// so it parses back to the same value passed to changeBaudrate. If a PN was
					// passed in, pnInfo is only filled by the second query, so the PN saved is the
					// one the device reports, not the one given.
					int baudrate = Integer.valueOf(pnInfo[1]);

					// The driver is stopped before switchBaudRate creates the agent for the new
					// entry.
					DovilaSdkInterface.uninitAudio();
					if (pn != null && !pn.equals("")) {
						Log.d(TAG, "准备保存配置");
						mobileConfig = buildConfig(pn, baudrate);
						if (mobileConfig != null) {
							// The built config is added to the shared list and saved, so later
							// lookups of this PN find it directly.
							configs.add(mobileConfig);
							// 保存
							if (ConfigStore.hasConfigDir(appContext)) {
								// The whole list is written, not only the new entry.
								ConfigStore.writeObject(appContext, configs,
										CONFIG_KEY);
								Log.d(TAG, "配置保存成功");
							} else {
								Log.d(TAG, "配置保存失败");
							}
							// The session is set without a readiness check, using 3000 as the
							// value.
							session = AgentUtil.switchBaudRate(mobileConfig,
									3000);
							AgentUtil.testConnection(session);
							return true;
						} else {
							Log.d(TAG, "配置信息生成失败");
							return false;
						}
					} else {
						return false;
					}
				} else {
					DovilaSdkInterface.uninitAudio();
					// A known PN connects at once, with no device query and no readiness check.
					session = AgentUtil.switchBaudRate(mobileConfig, 3000);
					AgentUtil.testConnection(session);
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			// Any exception, from the argument cast to the driver calls, gives false. The old
			// session has already been released by then if its re-initialization succeeded.
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 释放当前设备会话
	 */
	@Override
	public synchronized boolean isConnected() {
		// true when no session was set or it was dropped. false when the session's
		// re-initialization failed and it was kept.
		boolean result = true;
		if (session != null) {
			session.setEnableAmpDecode(false);
			session.setAutoCheck(true);
			// The session is only dropped when its re-initialization succeeds. Otherwise it stays
			// set and false is returned.
			if (session.initialize(appContext)) {
				try {
					// Short pause after re-initialization, before the session reference is
					// cleared.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				session = null;
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 从网络更新设备配置，用于应用采用单独的网络配置文件下载设备参数，而不是依赖于SDK维护的参数文件
	 * 
	 * @param config
	 *            用于from 网络获取
	 * @return true - 更新成功 false - 更新失败
	 */
	public boolean updateConfigs(String config) {
		// true only when the text parsed and was saved. A parse that succeeds without a config
		// directory still replaces the in-memory list but returns false.
		boolean status = false;
		try {
			if (appContext == null) {
				Log.d(TAG, "音频SDK未初始化");
				status = false;
			} else {
				// This check only chooses a log message. Existing entries are replaced, not
				// merged.
				if (configs != null && configs.size() != 0) {
					Log.d(TAG, "当前已有配置信息,准备更新成网络下载的参数");
				} else {
					Log.d(TAG, "当前无配置信息,准备保存网络下载的参数");
				}
				if (config == null || config.trim().length() == 0) {
					Log.d(TAG, "网络下载的参数为空，更新配置失败");
					status = false;
				} else {
					// The downloaded text is wrapped in one root element, so it may contain
					// several sibling entries.
					String content = "<allConfigs>" + config + "</allConfigs>";
					Log.d(TAG, "准备获取所有参数数据");
					List mobileConfigs = parseConfigs(new ByteArrayInputStream(
							content.getBytes()));
					if (mobileConfigs != null) {
						Log.d(TAG, "总共有" + mobileConfigs.size() + "个配置");
						for (int i = 0; i < mobileConfigs.size(); i++) {
							Log.d(TAG, "配置" + i + ":" + mobileConfigs.get(i));
						}
						// The in-memory list is kept when parsing fails, and the save below is
						// then skipped.
						configs = mobileConfigs;
					}

					// 保存
					if (mobileConfigs != null && ConfigStore.hasConfigDir(appContext)) {
						ConfigStore.writeObject(appContext, mobileConfigs,
								CONFIG_KEY);
						status = true;
					} else {
						status = false;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * 检测接口是否就绪，连接不成功时返回false
	 */
	@Override
	public boolean isReady() {
		// Restarts the session's audio and sends one fixed five-byte command, first with the
		// command prefix and then without it. The result is true on the first reply of two bytes
		// or more.
		boolean statsus = false;
		if (session == null) {
			Log.d(TAG, "音频未初始化");
			statsus = false;
		} else {
			try {
				// Streaming, the decode time and the timeout are all turned off or set to zero.
				// Afterwards only the prefix is restored, and these three stay as set here.
				session.setStreamingEnabled(false);
				session.setMaxAmpDecodeTime(0L);
				session.setTimeout(0);
				// The waits of 200, 500 and 300 ms give the audio path time to settle between
				// stopping and restarting. Together they add about one second to every readiness
				// check.
				Thread.sleep(200);

				session.uninitAudio();
				Thread.sleep(500);
				session.initAudio();
				Thread.sleep(300);

				// 300-byte reply buffer; only the returned length is looked at.
				byte[] receivedBuff = new byte[300];
				int receivedLength = -1;
				byte[] sendBuff = { (byte) 0xf0, (byte) 0xbf, 0x00, 0x00, 0x00 };
				// This loop runs exactly once. A second attempt follows below with the command
				// prefix turned off and a longer wait of 1000 instead of 300.
				for (int i = 1; i > 0; i--) {
					receivedLength = session.transmitCommand(sendBuff,
							sendBuff.length, receivedBuff, 300);
					// Any reply of two bytes or more counts as ready; the content is not checked.
					if (receivedLength >= 2) {
						statsus = true;
						break;
					}
				}
				if (statsus == false) {
					session.setCmdPrefix(false);
					receivedLength = session.transmitCommand(sendBuff,
							sendBuff.length, receivedBuff, 1000);
					if (receivedLength >= 2) {
						statsus = true;
					} else {
						statsus = false;
					}
				}
			} catch (Exception ex) {
				// An exception, including an interrupted sleep, is printed. The result stays false
				// unless a reply had already been accepted.
				ex.printStackTrace();
			} finally {
				// The prefix is always switched back on, even after an exception, so later
				// transmits use the default framing.
				session.setCmdPrefix(true);
			}
		}
		return statsus;
	}

	/**
	 * 进行PN连接
	 * 
	 * @param pn
	 *            设备pn
	 * @return 连接成功返回true，否则返回false
	 */
	protected boolean doConnect(String pn) {

		Log.d(TAG, "STEP doConnect");
		// Each detection step returns as soon as it succeeds, so later steps run only after every
		// earlier one failed.
		boolean status = false;
		// A null PN runs detection at both baud indices and then the other-driver attempt. A given
		// PN goes straight to tryToConnect.
		if (pn == null) {
			try {
				Log.d(TAG, "STEP 标准库查询");
				DovilaSdkInterface.setMinAvailableAmplitude(3000);
				// 14700波特率
				if (DovilaSdkInterface.changeBaudrate(3)) {
					Log.e(TAG, "STEP 14700:");
					String devicePn = AgentUtil.readPnFromDriver();
					// The driver is stopped after the PN is read and before tryToConnect creates
					// its own agent.
					DovilaSdkInterface.uninitAudio();
					// The minimum amplitude, 3000 here, is what gets passed as the baudrate
					// argument.
					status = tryToConnect(devicePn, DovilaSdkInterface
							.getMinAvailableAmplitude());
					if (status) {
						return true;
					} else {
						// When the readiness check fails but a PN was read, selectDeviceConfig
						// picks a configuration and the session is set without any readiness
						// check.
						if (devicePn != null && !devicePn.equals("")) {
							com.cylalix.audio.device.config.MobileConfig mobileConfig = SdkConfigParser
									.selectDeviceConfig(configs, devicePn);
							if (mobileConfig != null) {
								// The agent is built directly, SDK first and then audio. It is
								// stored without testConnection.
								AudioAgent agent = new AudioAgent(mobileConfig);
								agent.initSdk();
								agent.initAudio();
								session = agent;
								return true;
							}
						}
					}
				}

				// 3675波特率
				if (DovilaSdkInterface.changeBaudrate(0)) {
					Log.e(TAG, "STEP 3675:");
					String devicePn = AgentUtil.readPnFromDriver();
					DovilaSdkInterface.uninitAudio();
					status = tryToConnect(devicePn, DovilaSdkInterface
							.getMinAvailableAmplitude());
					if (status) {
						return true;
					} else {
						if (devicePn != null && !devicePn.equals("")) {
							com.cylalix.audio.device.config.MobileConfig mobileConfig = SdkConfigParser
									.selectDeviceConfig(configs, devicePn);
							if (mobileConfig != null) {
								AudioAgent agent = new AudioAgent(mobileConfig);
								agent.initSdk();
								agent.initAudio();
								session = agent;
								return true;
							}
						}
					}
				}

				// 再采用其他库尝试连接
				Log.d(TAG, "STEP 其他库查询");
				DovilaSdkInterface.uninitAudio();
				Log.d(TAG, "采用其他驱动..");
				// At least two entries are needed because the list ends with the default-SDK
				// entry. Only entry 0 is tried as the other driver, and only when it is not the
				// default SDK.
				if (configs != null && configs.size() >= 2) {
					com.cylalix.audio.device.config.MobileConfig otherLibConfig = (com.cylalix.audio.device.config.MobileConfig) configs
							.get(0);
					if (otherLibConfig != null && !otherLibConfig.isDefaultSDK()) {
						AudioAgent otherLibAgent = AgentUtil.switchBaudRate(
								otherLibConfig, 3000);
						// The PN is read through the other agent, not through the driver used in
						// the probes above.
						pn = AgentUtil.readPn(otherLibAgent);
						Log.d(TAG, "其他驱动查询设备信息:" + pn);
						Log.d(TAG, "当前驱动的设备信息:"
								+ otherLibConfig.getDeviceType());
						// The probe through the first configuration is accepted when the device
						// reports that configuration's own type. It is also accepted when it
						// reports a non-empty PN that no stored configuration knows. A known PN of
						// another device drops this driver and reconnects with that PN's
						// configuration.
						if (otherLibConfig.getDeviceType().equals(pn)
								|| (pn != null
										&& !pn.equals("") && SdkConfigParser
										.findDeviceConfig(configs, pn) == null)) {
							session = otherLibAgent;
							return true;
						} else {
							// 设备信息不匹配时，释放其他驱动并按查询到的PN重新连接
							AgentUtil.sendTestSignal(otherLibAgent);
							otherLibAgent.uninitAudio();
							// The released agent is kept in fallbackSession and is not reused in
							// this method.
							fallbackSession = otherLibAgent;

							// pn may be null or empty here; tryToConnect then returns false at
							// once.
							status = tryToConnect(pn, 3000);
							if (status) {
								return true;
							} else {
								return false;
							}
						}
					} else {
						return false;
					}
				}
			} catch (Exception ex) {
				// An exception in any step skips all remaining steps.
				ex.printStackTrace();
			}
			// Also reached when configs is null or has fewer than two entries, which skips the
			// other-driver step.
			return false;
		} else {
			// Volume is raised again here because a given PN skips the detection steps.
			AudioUtil.setMaxVolume(appContext);
			// 3000 is passed directly; the detection path passes the same value by way of
			// getMinAvailableAmplitude.
			status = tryToConnect(pn, 3000);
			return status;
		}
	}

}
