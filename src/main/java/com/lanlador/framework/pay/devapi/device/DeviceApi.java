package com.lanlador.framework.pay.devapi.device;

import android.content.Context;

import com.newland.me.DeviceManager.DeviceConnState;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * 设备操作API
 */
public interface DeviceApi {
	/**
	 * 刷卡，带超时时间
	 * 
	 * @param timeout
	 *            - 超时时间
	 * @return - 刷卡结果
	 */
	public SwipResult swipeCard(int timeout);

	/**
	 * 输入密码输入等操作
	 * 
	 * @param seqId
	 *            - 交易流水号
	 * @param outTime - 按键输入超时间
	 * @param tip - 提示信息
	 * @return - 密码输入结果
	 */
	public PinInputEvent inputPin(String seqId, int outTime, String tip);

	/**
	 * 释放连接
	 * 
	 */
	public abstract void disconnect();

	/**
	 * 装载pin key
	 * 
	 * @param keyType
	 *            - 密钥类型
	 * @param keyData
	 *            - 密钥数据
	 * @param checkValue
	 *            - 完整性数据
	 */
	public void loadWorkingKey(WorkingKeyType keyType,
			byte[] keyData, byte[] checkValue);

	/**
	 * 判读设备是否连接成功
	 * 
	 * @return true - 已连接 反之，未连接
	 */
	public boolean isConnected();

	/**
	 * Serial number reported by the connected device.
	 */
	public String getSerialNo();

	/**
	 * 清屏
	 */
	public void clearScreen();

	/**
	 * Parameters used by the current connection.
	 */
	public DeviceConnParams getConnParams();

	/**
	 * 释放资源，停止交易流程
	 */
	public void stopTransaction();

	/**
	 * 释放资源，停止交易流程
	 */
	public void reset2();

	/**
	 * 装载主密钥
	 * @param keyType - 密钥类型
	 * @param data - 密钥内容
	 */
	public void loadDataKey(WorkingKeyType keyType, byte[] data,
			byte[] checkValue);

	/**
	 * Returns the MAC that the device computes over src using zPk.
	 */
	public byte[] calcMac(String zPk, String src);

	/**
	 * Cancels the operation currently running on the device.
	 */
	public void cancelOperation();

	/**
	 * 以IC卡方式交易
	 * @param context - Main组件对应的 Context
	 * @param anctionIndex - 交易类型标识
	 * @param amount - 交易金额，单位：分
	 * @param msgTimeout - 数据准备时间
	 * @param emvListener - 交易事件监听器
	 */
	public void startEmvTransaction(Context context,int anctionIndex, OpenCardType[] type,String txType, BigDecimal amount,
			long msgTimeout, TimeUnit timeUnit, CardRule rule,
			EmvListener emvListener);

	/**
	 * Starts PIN entry for the amount. The timeout is measured in timeUnit, and the result arrives
	 * through callback.
	 */
	public void startPinEntry(BigDecimal amount, byte[] events,
			long timerout, TimeUnit timeUnit, EmvCardCallback callback);

	/**
	 * 连接设备
	 * 
	 * @param context - Main组件对应的 Context
	 * @param serialNo - 驱动类名
	 * @param params - 通讯参数
	 * @param listener - 连接事件监听器
	 */
	public void connect(Context context, String serialNo,DeviceConnParams params, DeviceEventListener listener);
	
	/**
	 * 获取当前设备的连接状态
	 */
	public DeviceConnState getConnState();
}
