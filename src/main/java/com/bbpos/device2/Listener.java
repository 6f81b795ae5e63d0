/*
 * Declares the callbacks that DeviceController delivers through small Runnable classes, one per
 * method, such as the ones for onAlert or onBooleanTable. Each runnable captures the controller
 * and the argument values when it is built, and it reads controller.listener only when it runs, so
 * the listener set at run time receives the call. Arguments arrive as the captured references,
 * because the runnables do not copy a Hashtable or List.
 */
package com.bbpos.device2;

import com.bbpos.device2.DeviceController.BatteryLevel;
import com.bbpos.device2.DeviceController.CardMode;
import com.bbpos.device2.DeviceController.DisplayMessage;
import com.bbpos.device2.DeviceController.EmvResult;
import com.bbpos.device2.DeviceController.ErrorCode;
import com.bbpos.device2.DeviceController.PinResult;
import com.bbpos.device2.DeviceController.PrintResult;
import com.bbpos.device2.DeviceController.ReadResult;
import com.bbpos.device2.DeviceController.Signal;
import com.bbpos.device2.DeviceController.TagResult;

import java.util.Hashtable;
import java.util.List;

/**
 * Callbacks of {@link DeviceController}, each posted on the handler of the thread that built the
 * controller.
 */
public interface Listener {
  void onBoolean(boolean flag);
  void onBooleanMap(boolean flag, Hashtable data);
  void onBooleanString(boolean flag, String text);
  void onBooleanStringAlt(boolean flag, String text);
  void onEventMap(ReadResult result, Hashtable data);
  void onMap(Hashtable data);
  void onMapAlt(Hashtable data);
  void onStringValue(String text);
  void onStringAlt(String text);
  void onStringArray(String[] items);
  void onString(String text);
  void onVoid();
  void onVoidAlt();
  void onDouble(double value);
  void onIntBoolean(int value, boolean flag);
  void onStatus(EmvResult result);
  void onNotice(DisplayMessage message);
  void onRequest(CardMode mode);
  void onIndication(BatteryLevel level);
  void onError(ErrorCode error);
  void onResponseMap(PinResult result, Hashtable data);
  void onReport(PrintResult result);
  void onOutcome(TagResult result);
  void onOutcomeString(TagResult result, String text);
  void onSignal(Signal signal);
  void onTable(Hashtable data);
  void onListBoolean(List items, boolean flag);
  void onText(String text);
  void onBooleanText(boolean flag, String text);
  void onBooleanTable(boolean flag, Hashtable data);
  void onUpdate();
  void onTableAlt(Hashtable data);
  void onBooleanFlag(boolean flag);
  void onAlert();
  void onTextAlt(String text);
  void onBooleanEnd(boolean flag);
  void onTextValue(String text);
  void onTrigger();
  void onPing();
  void onRefresh();
  void onTick();
  /**
   * Headset insertion and removal each have their own no-argument runnable, so an implementation
   * gets two separate calls rather than one call with a flag.
   */
  void onHeadsetInserted();
  void onHeadsetRemoved();
  void onFlag();
  void onMark();
  void onChange();
}
