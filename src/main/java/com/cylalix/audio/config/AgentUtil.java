/*
 * Drives an audio-jack device through an AudioAgent session or through the static SDK interface.
 * It builds and configures sessions, probes whether a device answers, reads the device PN and
 * sends a test signal. Most calls turn the command prefix off and change the timeout for a single
 * exchange, then in a finally block turn the prefix back on and set the timeout to 3000 ms, so
 * later callers see those defaults. Both PN readers send the same shared status command and decode
 * the reply with the one shared PacketParser. Most methods catch and print exceptions and return
 * an empty PN or false instead of throwing.
 */
package com.cylalix.audio.config;

import android.util.Log;

import com.cylalix.audio.device.AudioAgent;
import com.cylalix.audio.device.config.MobileConfig;
import com.cylalix.audio.driver.sdk.DovilaSdkInterface;
import com.cylalix.packet.Packet;
import com.cylalix.packet.PacketParser;

/**
 * 音频设备代理工具类
 *
 */
public class AgentUtil {

    /**
     * 切换波特率
     * @param config 设备配置
     * @param minAvailableAmplitude 最小可用音量
     * @return 音频设备代理
     */
    public static AudioAgent switchBaudRate(MobileConfig config, int minAvailableAmplitude) {
        // Order matters here. The SDK and audio are initialised before any setting is sent. For a
        // non-default config, the minAvailableAmplitude parameter is set first and applyConfig
        // runs afterwards, so a config MinAmplitude other than null or "n" overrides the
        // parameter, and the baud rate is sent twice. A default-SDK config gets only the two init
        // calls.
        AudioAgent session = new AudioAgent(config);

        session.initSdk();
        session.initAudio();
        if (!config.isDefaultSDK()) {
            Log.d("AgentUtil", "切换至波特率" + config.getBaudrate());
            // 修改波特率
            session.changeBaudrate(config.getBaudrate());

            session.setMinAvailableAmplitude(minAvailableAmplitude);
            session.setAutoCheck(false);
            AgentUtil.applyConfig(session, config);
        }
        return session;
    }

    /**
     * 从底层接口读取PN
     * @return PN
     */
    public static String readPnFromDriver() {
        // Returns an empty string, never null, when no PN is decoded or an exception is thrown.
        StringBuffer buffer = new StringBuffer();
        try {
            // Uninitialising before initialising means the read always starts after a full
            // re-init, even if audio was already open.
            DovilaSdkInterface.uninitAudio();

            DovilaSdkInterface.initAudio();
            DovilaSdkInterface.setCmdPrefix(false);
            // The exchange uses a 1500 ms timeout; the finally block restores 3000 ms and the
            // prefix even when the read throws.
            DovilaSdkInterface.setTimeOut(1500);
            DovilaSdkInterface.setStreamingEnabled(false);
            byte[] response = new byte[300];
            AgentUtil.readPnFromDriver(buffer, response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DovilaSdkInterface.setTimeOut(3000);
            DovilaSdkInterface.setCmdPrefix(true);
        }
        return buffer.toString();
    }

	/**
	 * One shared parser, built from a fixed 8-byte table, decodes the status replies for both PN
	 * readers.
	 */
	private static PacketParser codec = new PacketParser(new byte[] { 0x01,
			0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 });
	/**
	 * The status request used unchanged by both PN readers; it is sent with the prefix turned off.
	 */
	private static byte[] statusCommand = { (byte) 0xFE, 0x01, 0x01, 0x03, 0x00 };
	/**
	* 驱动模式下读PN
	*/
	private static void readPnFromDriver(StringBuffer buffer, byte[] response) {
		// Makes up to two attempts. A reply counts only if it is longer than 2 bytes and ends with
		// 0x90, 0x00. Those two trailing bytes are cut off before decoding, so a 12-byte reply
		// yields a 10-byte payload. An empty parse result, or a first packet with no data, moves
		// on to the next attempt; after two misses the buffer stays empty.
		for (int i = 0; i < 2; i++) {
			int receivedLength = DovilaSdkInterface.transCommand(statusCommand, statusCommand.length, response);
			if (receivedLength > 2) {
				if (response[receivedLength - 2] == (byte) 0x90 && response[receivedLength - 1] == 0) {
					byte[] tmp = new byte[receivedLength - 2];
					System.arraycopy(response, 0, tmp, 0, tmp.length);
					// 进行解码
					Packet[] packets = codec.parse(tmp);
                    if(packets == null || packets.length == 0) {
                        Log.d("AgentUtil", "设备类型不全！");
                        continue;
                    }
					if (packets != null && packets[0].getData() != null && packets[0].getData().length > 0) {
						// Only the first packet is used: its bytes become text in the platform
						// default charset, and every space is removed before the text is appended.
						String pn = new String(packets[0].getData()).replaceAll(" ", "");
						buffer.append(pn);
                        Log.d("AgentUtil", "PN:" + pn);
                        return;
					}
				}
			}

		}
	}

    /**
     * 配置参数
     * @param session 音频设备代理
     * @param config 设备配置
     */
    public static void applyConfig(AudioAgent session, MobileConfig config) {
        // A null session or config is a no-op. Each string setting is applied only when it is
        // non-null and not "n". Any other non-numeric string makes Integer.valueOf throw
        // NumberFormatException out of this method.
        if (session == null || config == null) {
            return;
        }

        // The baud rate is an int and is sent unconditionally.
        session.changeBaudrate(config.getBaudrate());
        if (config.getMinAmplitude() != null && !config.getMinAmplitude().equals("n")) {
            session.setMinAvailableAmplitude(Integer.valueOf(config.getMinAmplitude()));
        }


        if (config.getSampleRate() != null && !config.getSampleRate().equals("n")) {
            session.changeSampleRate(Integer.valueOf(config.getSampleRate()));
        }

        if (config.getPlayDelay() != null && !config.getPlayDelay().equals("n")) {
            session.setPlayDelay(Integer.valueOf(config.getPlayDelay()));
        }
        if (config.getMaxAmplitude() != null && !config.getMaxAmplitude().equals("n")) {
            // The MaxAmplitude value is the one passed to setMaxAmpDecodeTime.
            session.setMaxAmpDecodeTime(Integer.valueOf(config.getMaxAmplitude()));
        }

        // getPreLength raises values below 10 to "10", and only values above 100 reach the
        // session. So "50" and "100" are skipped, while "150" is set.
        if (config.getPreLength() != null && !config.getPreLength().equals("n")) {
            int len = Integer.valueOf(config.getPreLength());
            if (len > 100) {
                session.setPreLength(len);
            }
        }
    }

    /**
     * 会话模式下读PN
     */
    private static void readPnFromSession(AudioAgent session, StringBuffer buffer, byte[] response) {
        // Uses the same two-attempt loop and reply rules as the driver reader, but each command
        // goes through the session with its own 1000 ms timeout.
        for (int i = 0; i < 2; i++) {
            int receivedLength = session.transmitCommand(statusCommand, statusCommand.length, response, 1000L);
            if (receivedLength > 2) {
                if (response[receivedLength - 2] == (byte) 0x90 && response[receivedLength - 1] == 0) {
                    byte[] tmp = new byte[receivedLength - 2];
                    System.arraycopy(response, 0, tmp, 0, tmp.length);
                    // 进行解码
                    Packet[] packets = codec.parse(tmp);
                    if(packets == null || packets.length == 0) {
                        Log.d("AgentUtil", "设备类型不全！");
                        continue;
                    }
                    if (packets != null && packets[0].getData() != null && packets[0].getData().length > 0) {
                        String pn = new String(packets[0].getData()).replaceAll(" ", "");
                        buffer.append(pn);
                        Log.d("AgentUtil", "PN:" + pn);
                        return;
                    }
                }
            }

        }
    }

    /**
     * 检测设备连接是否可用
     * @param session 音频设备代理
     * @return 是否可用
     */
    public static boolean testConnection(AudioAgent session) {
        // Returns true only when configure() returns true; a null session or any exception gives
        // false.
        boolean connected = false;
        if(session != null) {
            try {
                session.setCmdPrefix(false);
                // The 10 ms timeout covers only the configure() call; the finally block restores
                // the prefix and the 3000 ms default.
                session.setTimeout(10); // 设限
                connected = session.configure();
            } catch(Exception e) {
                e.printStackTrace();
            }finally {
                session.setCmdPrefix(true);
                session.setTimeout(3000); // 设为默认
            }
        }
        return connected;
    }

    /**
     * 使用随机的字节数组测试设备是否就绪
     * @param session 音频设备代理
     * @return true or false
     */
    public static boolean isDeviceReady(AudioAgent session) {
        try {
            session.setCmdPrefix(false);
            // Sends two probes, passing randomBytes a length argument of 0 on the first and 4 on
            // the second. Any reply whose last two bytes are 0x90, 0x00 returns true at once.
            // Unlike the PN readers, a reply of exactly 2 bytes is enough.
            int NUM_TRYS = 2;
            for(int i=0; i<NUM_TRYS; i++) {
                byte[] testBuffer = AudioUtil.randomBytes(i*4);
                byte[] response = new byte[300];
                int receivedLength = session.transmitCommand(testBuffer, testBuffer.length , response, 3000L);

                if (response != null){
                    System.out.println("response结果:" + AudioUtil.bytesToHexString(response, receivedLength));
                    if(receivedLength >= 2 && response[receivedLength-2] == (byte) 0x90 && response[receivedLength-1] == 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            session.setCmdPrefix(true);
        }
        return false;
    }

    /**
     * 读取设备PN
     * @param session 音频设备代理
     * @return PN
     */
    public static String readPn(AudioAgent session) {
        // Follows the same pattern as the driver reader but on the given session: audio is
        // re-initialised, and the prefix stays off during the read and is turned back on in
        // finally. An empty string means no PN was decoded.
        StringBuffer buffer = new StringBuffer();
        try {
            session.uninitAudio();

            session.initAudio();
            session.setCmdPrefix(false);

            byte[] response = new byte[300];

            AgentUtil.readPnFromSession(session, buffer, response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.setCmdPrefix(true);
        }
        return buffer.toString();
    }

    /**
     * 发送测试信号
     * @param session 音频设备代理，为空时使用底层接口
     */
    public static void sendTestSignal(AudioAgent session) {
        // A null session routes everything through the static SDK interface; otherwise the same
        // command sequence goes through the session.
        if(session == null) {
            try {
                DovilaSdkInterface.setStreamingEnabled(false);
                DovilaSdkInterface.initAudio();

                // Builds two commands from the arguments 300 and 100 and sends them with a 200 ms
                // timeout; whatever is written into response is never read.
                byte[] commandC6 = AudioUtil.buildCommandC6(300);
                byte[] commandC7 = AudioUtil.buildCommandC7(100);
                byte[] response = new byte[300];

                DovilaSdkInterface.setCmdPrefix(false);
                DovilaSdkInterface.setTimeOut(200);

                DovilaSdkInterface.transCommand(commandC6, commandC6.length, response);
                DovilaSdkInterface.transCommand(commandC7, commandC7.length, response);

                // Pre- and end-lengths of 100 are set only after both commands have been sent.
                DovilaSdkInterface.setPreLength(100);
                DovilaSdkInterface.setEndLength(100);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Restores the 3000 ms timeout and the prefix and uninitialises audio, so the
                // driver is left closed after the signal.
                DovilaSdkInterface.setTimeOut(3000);
                DovilaSdkInterface.setCmdPrefix(true);
                DovilaSdkInterface.uninitAudio();
            }
        }
        else {
            try {
                // This branch does not uninitialise first. It passes the 200 ms timeout per call
                // to transmitCommand, and its finally block still sets the session timeout to 3000
                // ms and closes audio.
                session.initAudio();

                byte[] commandC6 = AudioUtil.buildCommandC6(300);
                byte[] commandC7 = AudioUtil.buildCommandC7(100);
                byte[] response = new byte[300];

                session.setCmdPrefix(false);

                session.transmitCommand(commandC6, commandC6.length, response, 200L);
                session.transmitCommand(commandC7, commandC7.length, response, 200L);

                session.setPreLength(100);
                session.setEndLength(100);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                session.setTimeout(3000);
                session.setCmdPrefix(true);
                session.uninitAudio();
            }
        }
    }
}
