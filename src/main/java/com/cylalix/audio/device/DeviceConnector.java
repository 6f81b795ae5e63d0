/*
 * Connects an audio device either by auto-detection or from a given device info string, storing
 * the chosen AudioAgent in the inherited session field. Auto-detection prefers the non-default
 * configs of two known device types: it reads the PN through that agent and may switch to the
 * other type's config. With neither config present, it falls back to the static SDK interface,
 * tries two baud-rate parameters and picks a config matching the PN read. A non-empty PN counts as
 * success.
 */
package com.cylalix.audio.device;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.cylalix.audio.device.config.MobileConfig;
import com.cylalix.audio.config.AgentUtil;
import com.cylalix.audio.config.SdkConfigParser;
import com.cylalix.audio.driver.sdk.DovilaSdkInterface;

/**
 * 设备连接器
 */
public class DeviceConnector extends AudioDeviceManager {

    private static String logTag = "AudioManager_ACME";

    @Override
    protected boolean doConnect(String deviceInfo) {
        if (deviceInfo == null) {
            // 自动检测
            Log.d(logTag, "<><><><><><><><><><>1 deviceInfo:" + deviceInfo);
            try {
                // With no configs loaded there is nothing to match, so detection fails at once.
                if (configs == null || configs.size() <= 0) {
                    return false;
                }
                MobileConfig config71623 = findConfig("A10071623");
				MobileConfig config71142 = findConfig("A100071142");


				if(config71623 != null) {
					Log.e(logTag,"<><><><><><><><><><>71623:");
					AudioAgent agent = new AudioAgent(config71623);
					AgentUtil.applyConfig(agent, config71623);
					String pn = AgentUtil.readPn(agent);
					Log.e(logTag, "pn:" + pn);
					// The session is set before the PN is checked, so it keeps this agent even
					// when the read fails and false is returned.
					session = agent;

					// A PN of the first type keeps this agent and runs a connection test whose
					// result is ignored. A PN of the second type, when that config exists, closes
					// this agent's audio and replaces the session with a new agent for that
					// config. Any other non-empty PN still counts as success with the first agent.
					if(pn.equals("A10071623")) {
						AgentUtil.testConnection(agent);
					}
					else if(pn.equals("A100071142") && config71142 != null) {
						agent.uninitAudio();
						AudioAgent agent1 = new AudioAgent(config71142);
						agent1.initAudio();
						AgentUtil.testConnection(agent1);
						session = agent1;
					}

					if(!pn.equals("")) return true;
				}
				else if(config71142 != null) {
					Log.e(logTag,"<><><><><><><><><><>71142:");
					AudioAgent agent = new AudioAgent(config71142);
					AgentUtil.applyConfig(agent, config71142);
					String pn = AgentUtil.readPn(agent);
					Log.e(logTag, "pn:" + pn);
					session = agent;
					if(!pn.equals("")) return true;
				}
				else {
					Log.e(logTag,"<><><><><><><><><><>default:");
						DovilaSdkInterface.setMinAvailableAmplitude(3000);
						DovilaSdkInterface.setStreamingEnabled(false);

						// 先尝试波特率参数3
						if (DovilaSdkInterface.changeBaudrate(3)) {
							Log.e(logTag,"<><><><><><><><><><>14700:");
							String pn = AgentUtil.readPnFromDriver();
							// readPnFromDriver never returns null, so this branch runs after every
							// read and replaces the session even when the PN is empty.
							if (pn != null) {
								// 在配置列表中选择与PN匹配的配置
								MobileConfig config = SdkConfigParser.selectDeviceConfig(configs, pn);
								session = new AudioAgent(config);
								try {
									// 设置为不使用ampDecode
									session.setEnableAmpDecode(false);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(!pn.equals("")) return true;
							}
						}
						// 再尝试波特率参数0
						if (DovilaSdkInterface.changeBaudrate(0)) {
							Log.e(logTag,"<><><><><><><><><><>3675:");
							String pn = AgentUtil.readPnFromDriver();
							if (pn != null) {
								// 在配置列表中选择与PN匹配的配置
								MobileConfig config = SdkConfigParser.selectDeviceConfig(configs, pn);
								session = new AudioAgent(config);
								try {
									// 设置为不使用ampDecode
									session.setEnableAmpDecode(false);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(!pn.equals("")) return true;
							}
						}

					}

				return false;

            } catch (Exception e) {
            	
                e.printStackTrace();
                return false;
            }
        }
        else {
						Log.e(logTag,"<><><><><><><><><><>else deviceInfo:" + deviceInfo);
        	// 手动设定pn
        	// 将媒体音量调至最大
			AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
			// Manual mode sets the music stream to its maximum volume, then delegates to the
			// inherited tryToConnect with a minimum amplitude of 3000.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            try {
				int defaultMinAmp = 3000;

				return tryToConnect(deviceInfo, defaultMinAmp);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

        }

    }
    
	/**
	 * Returns the first config whose device type equals the argument and that is not a default-SDK
	 * config, or null.
	 */
	protected MobileConfig findConfig(String deviceType) {
		MobileConfig ret = null;
        if (configs != null) {
                for (int i = 0; i < configs.size(); i++) {
                        MobileConfig config = (MobileConfig) configs.get(i);
                        if (config.getDeviceType() != null && config.getDeviceType().equals(deviceType) && !config.isDefaultSDK()) {
                                return config;
                        }
                }
        }
        return ret;
	}
}
