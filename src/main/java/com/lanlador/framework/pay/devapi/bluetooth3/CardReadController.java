/*
 * Drives a Bluetooth card reader through one card payment. openDevice turns Bluetooth on,
 * initialises the Controler reader API, and then either shows the scan dialog or reads device info
 * straight away. Blocking work runs on separate threads (PosInfoThread, CardReadThread,
 * DeviceSignInThread, and the EmvDataTask and MagCardResultTask runners), while UI steps are
 * posted as numbered messages to ServiceHandler. handleCardData builds a CardData from
 * magnetic-stripe or IC data, asks for a PIN, and merges the encrypted PIN block into the same
 * object on a second call. payType, read from the request params, decides what happens to the
 * finished card, and closeDevice sets cancelled and tears everything down.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.widget.MyKeyboardView;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.CommEnum.ECASHPERMIT;
import com.mf.mpos.pub.CommEnum.EMVEXECTYPE;
import com.mf.mpos.pub.CommEnum.FORCEONLINE;
import com.mf.mpos.pub.CommEnum.PANMASK;
import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;
import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.CalPinResult;
import com.mf.mpos.pub.result.GetEmvDataResult;
import com.mf.mpos.pub.result.GetEmvICDataResult;
import com.mf.mpos.pub.result.OpenCardReaderResult;
import com.mf.mpos.pub.result.ReadMagcardResult;
import com.mf.mpos.pub.result.StartEmvResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CardReadController extends DeviceApi {
    private String tradeNo;
    private String payCardNumber = "";
    /**
     * Card being processed. Null means the next handleCardData call is a fresh read; non-null
     * means that call carries the PIN block. It is reset to null on every failed read.
     */
    CardData cardInfo;
    
    private String memo ="";
    /**
     * Set by closeDevice to stop the Bluetooth enable loop and skip the rest of openDevice.
     */
    private boolean cancelled = false;
    private Controler controler;
    /**
     * Card type (0 magnetic, 1 IC) and PAN saved by startPinInput, so that encryptPin can hand
     * them back to handleCardData once the PIN is typed.
     */
    private int pinMode;
    private String pinCardNumber;
    /**
     * Comes from the request "type" param and defaults to 0. handleCardData and returnCardResult
     * branch on the values 0, 1, 3, 4 and 5.
     */
    int payType;
    String price = "";
    private int isAccountPay;
    int fromAct;
    /**
     * Handler() binds to the Looper of the thread that constructs this controller, so the posted
     * UI steps run on that thread. The message codes are handled in ServiceHandler.
     */
    Handler handler = new ServiceHandler(this);
    Activity activity;
    /**
     * Value 1 forces a disconnect and a one-second pause before reading device info when already
     * connected. Value 2 enables the PIN dialog, card search and device signing.
     */
    int connectMode;
    PayCallback messageSender;
    PayApi payApi;
    private EditText pinEditText;
    Dialog pinDialog;
    private ShuffleKeyboardHelper keyboardHelper;
    BluetoothScanDialog searchingDialog;
    /**
     * Copied into each new CardData as its KSN.
     */
    String serial = "";
    public boolean serialBusy = false;
    public boolean cardSwiped = false;
    public boolean signBusy = false;
    public boolean deviceSigned = false;
    /**
     * params may be null, in which case every request field keeps its default: payType 0, and
     * empty price, memo and pay card number.
     */
    public CardReadController(Activity activity,int connectMode,PayCallback messageSender,Map params){
        this.activity = activity;
        this.connectMode = connectMode;
        this.messageSender = messageSender;
        payApi = AppEnv.getInstance().payApi;
        if(params != null)
        parseParams(params);
    }
    /**
     * Blocks the calling thread for up to about three seconds while Bluetooth is enabled, plus one
     * more second in connect mode 1. With no adapter, or if it stays off, the user is told and the
     * activity finishes.
     */
    @Override
    public void openDevice() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null){
            messageSender.sendMessage(messageSender.toastMessage("本机没有找到蓝牙硬件或驱动"));
            activity.finish();
            
        }else{
            // Up to three enable attempts, one second apart. For example, an adapter that comes on
            // during the second sleep ends the loop with count at 2. A closeDevice call in the
            // meantime ends the wait early.
            int count = 0;
            while(!bluetoothAdapter.isEnabled() && count<3 && !cancelled){
                messageSender.sendMessage(messageSender.toastMessage("正在打开蓝牙设备,请稍候..."));
                Log.i("MofangBlueEmvSwiperService", "wait enable bluetooth device,"+count);
                bluetoothAdapter.enable();
                count++;
        
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }                
            }
            // After cancellation nothing else is set up, so no dialogs are created for a closed
            // controller.
            if(!cancelled){
                if(!bluetoothAdapter.isEnabled()){
                    messageSender.sendMessage(messageSender.toastMessage("打开蓝牙设备失败"));
                    activity.finish();
                }else{
                    // The reader API must be initialised before isConnect or any other Controler
                    // call below.
                    Controler.Init(activity, CONNECTMODE.BLUETOOTH, 0);
                    searchingDialog = new BluetoothScanDialog(activity,controler,handler);
                    // Cancelling the scan dialog before it finishes restarts the search through
                    // CancelListener.
                    searchingDialog.setOnCancelListener(new CancelListener(this));
                    if (!isConnect()) {
                        connectDevice();
                        //连接成功会自动调用getKsn();
                    } else {
                      //断开连接后等待1秒再获取设备信息
                      if(connectMode == 1){
                          Controler.disconnectPos();
                          try {
                              Thread.sleep(1000);
                          } catch (InterruptedException e) {
                              e.printStackTrace();
                          }
                      }
                      getKsn();
                    }
                    // The PIN dialog, pinEditText and keyboardHelper exist only in mode 2.
                    // startPinInput and enterPin use them, so they depend on this branch having
                    // run.
                    if(connectMode == 2){
                            pinDialog = new Dialog(activity);
                            pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            pinDialog.setContentView(R.layout.pin_dialog_com_lanlador_framework);
                            // Not cancelable, so the only way out is the cancel button, which
                            // disconnects the reader and finishes the activity.
                            pinDialog.setCancelable(false);
                            pinDialog.findViewById(R.id.btnCancel_com_lanlador_framework).setOnClickListener(new DisconnectClickListener(this));
                            pinEditText = (EditText)pinDialog.findViewById(R.id.edPwd_com_lanlador_framework);
                            // The PIN is typed on the dialog's own keyboard view through
                            // ShuffleKeyboardHelper, not on the system keyboard.
                            keyboardHelper = new ShuffleKeyboardHelper(activity, pinEditText, (MyKeyboardView)pinDialog.findViewById(R.id.keyboard_view_com_lanlador_framework));
                            disableSoftKeyboard();
                            
                    }
                }
            }
        }
        
    }
    /**
     * Keeps the system keyboard from covering the PIN field. It hides the keyboard for the window
     * and, through reflection, turns off showing it on focus. Any reflection failure, including a
     * missing method, is only printed, and the window setting alone stays in effect.
     */
    private void disableSoftKeyboard(){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method method = pinEditText.getClass().getMethod(
                "setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(pinEditText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only result 99 is acted on. The text must be non-blank and exactly six characters long:
     * "12345" clears the field and shows a toast, while "123456" goes on to encryptPin.
     */
    @Override
    public void enterPin(int result) {
        if(result==99){
            if(pinEditText.getText().toString().trim().equals("") || pinEditText.getText().toString().length()!=6){
                UiEnv.getInstance().showToast(activity, "请正确输入密码");
                pinEditText.setText("");
            }else {
                encryptPin();
            }
        }
    }
    /**
     * type is the card type that later returns to handleCardData with the PIN block. Message 10
     * shows the PIN dialog on the handler's thread.
     */
    public void startPinInput(int type,String pan){
        this.pinMode = type;
        this.pinCardNumber = pan;
        messageSender.sendMessage(messageSender.toastMessage("请输入密码"));
        messageSender.sendMessage(messageSender.statusMessage("请输入密码"));
        pinEditText.setText("");
        keyboardHelper.show();
        handler.sendEmptyMessage(10);
    }
    /**
     * Sends the typed digits and the saved PAN to the reader to compute a PIN block, then
     * re-enters handleCardData with the hex block under "epb". cardInfo is already set by then, so
     * that call stores the PIN and runs the card checks. A failed computation is only logged.
     */
    private void encryptPin(){
        if(!isConnect()){
            Log.d("MofangBlueEmvSwiperService", "无法获得设备连接方式!密码输入停止!");
        }
        
        byte[] pinData = pinEditText.getText().toString().getBytes();
        CalPinResult calPinResult = Controler.CalPin(pinData,pinCardNumber);
        if(!calPinResult.commResult.equals(COMMRET.NOERROR)){
            Log.d("提示", "密码计算失败");
        }else{
            String pin = HexUtils.toHexString(calPinResult.pinBlock);
            Log.d("MofangBlueEmvSwiperService","密码输入完成");
            Map params = new HashMap();
            params.put("epb", pin);
            handleCardData(this.pinMode, params);
        }
        
    }
    /**
     * times is passed to StartEmv as its first argument. A reader that fails to open restarts the
     * card search. Failures after that point are logged, and this method starts no new search for
     * them.
     */
    public void readCard(OpenCardReaderResult openCardReaderResult,long times){
         if (!openCardReaderResult.commResult.equals(COMMRET.NOERROR)) {
             Log.d("提示", "读卡器打开失败");
             searchCard();
             return;
         }
        if (openCardReaderResult.cardType.equals(SWIPECARDTYPE.MAGCARD)) {
            Log.d("提示", "正在读取磁条卡信息");

            ReadMagcardResult readMagcardResult = Controler.ReadMagcard(CommEnum.READCARDTRACK.COMBINED, PANMASK.NOMASK);
            if (!readMagcardResult.commResult.equals(COMMRET.NOERROR)) {
                Log.d("提示", "读取磁条卡信息失败");
            } 
            else 
            {
                loadMagCardData(readMagcardResult); //解析磁条卡数据
            }
        } 
        else if (openCardReaderResult.cardType.equals(SWIPECARDTYPE.ICCARD)) {
            Log.d("提示", "正在读取IC卡信息");
            StartEmvResult startEmvResult = Controler.StartEmv(times, 0, TRANSTYPE.FUNC_SALE,ECASHPERMIT.FORBIT,EMVEXECTYPE.FULL,FORCEONLINE.YES);
            if (!startEmvResult.commResult.equals(COMMRET.NOERROR)) {
                 Log.d("提示", "StartEmv 失败:"+startEmvResult.commResult.toDisplayName());
                
            }
            else
            {
                if (startEmvResult.execResult.equals(STARTEMVRESULT.REJECT)
                    || startEmvResult.execResult.equals(STARTEMVRESULT.FAIL)) {
                    Log.d("提示", "IC卡执行流程出错:"+startEmvResult.execResult.name());
                    
                }else if (startEmvResult.execResult.equals(STARTEMVRESULT.SUCC)
                        || startEmvResult.execResult.equals(STARTEMVRESULT.ONLINE)
                        || startEmvResult.execResult.equals(STARTEMVRESULT.ACCEPT)) {
                        Log.d("提示", "获取emv数据...");
                        // Both IC data reads happen here on the calling thread; only their parsing
                        // moves to EmvDataTask.
                        loadEmvData(Controler.GetEmvICData(), Controler.GetEmvData(TRANSTYPE.FUNC_SALE,true)); //解析IC卡数据
                }else {
                    Log.d("提示", "出现异常"+startEmvResult.commResult.name());
                    
                }
            }
        }
        else{
            Log.d("提示", "用卡出错:"+openCardReaderResult.cardType.toDisplayName());
            
        }
    }
    /**
     * Each call starts a new thread, so parsing does not block the caller.
     */
    public void loadEmvData(GetEmvICDataResult result, GetEmvDataResult emvDataResult){
        Thread ict = new Thread(new EmvDataTask(this,result, emvDataResult));
        ict.start();
    }
    public void loadMagCardData(ReadMagcardResult readMagcardResult){
        Thread ict = new Thread(new MagCardResultTask(this,readMagcardResult));
        ict.start();
    }
    /**
     * Runs from handler message 8 once a card passes the checks. payType 0 and 4 open page 37 with
     * the card, price and trade number, and payType 5 opens page 85 with the same data plus goAct
     * 37; all three finish this activity. payType 1 posts message 6 to query the balance, and any
     * other type does nothing.
     */
    final void returnCardResult(){
        if (payType == 0 || payType == 4) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardinfo", cardInfo);
            bundle.putString("pric", price);
            bundle.putString("trade_no", tradeNo);
            UiEnv.getInstance().openPage(37, bundle);
            activity.finish();
        } else if(payType == 1){
            handler.sendEmptyMessage(6);
        } else if(payType == 5){
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardinfo", cardInfo);
            bundle.putString("pric", price);
            bundle.putString("trade_no", tradeNo);
            bundle.putInt("goAct", 37);
            UiEnv.getInstance().openPage(85, bundle);
            activity.finish();
        }
    }
    @Override
    public boolean isConnect() {
        return Controler.posConnected();
    }
    /**
     * Does not connect by itself: it updates the status and posts message 4, which shows the scan
     * dialog. ServiceHandler messages 2 and 3 then handle connect success, which reads device
     * info, and connect failure, which calls this method again.
     */
    @Override
    public void connectDevice() {
        messageSender.sendMessage(messageSender.statusMessage("正在搜索蓝牙..."));
            messageSender.sendMessage(messageSender.stateMessage(1));
            handler.sendEmptyMessage(4);
        
    }
    /**
     * Device info is read on a separate thread.
     */
    @Override
    public void getKsn() {
        new PosInfoThread(this).start();        
    }
    /**
     * Only mode 2 starts a card read thread; every other mode just logs a warning.
     */
    @Override
    public void searchCard() {
        if(connectMode==2){
            new CardReadThread(this).start();
        }else{
            Log.w("MofangBlueEmvSwiperService", "invalid logic");
        }
    }
    /**
     * Like searchCard, only mode 2 starts the sign-in thread, which receives the encrypted key
     * ciphertext.
     */
    @Override
    public void signDevTpk(String enTpkCiphertext,String tpkCheckValue) {
        if(connectMode==2){
            new DeviceSignInThread(this,enTpkCiphertext).start();
        }else{
            Log.w("MofangBlueEmvSwiperService", "invalid logic");
        }
        
    }
  
    
    /**
     * Called twice per card. The first call carries the raw read (cardType 0 magnetic, 1 IC); it
     * fills a new CardData and starts PIN entry. The second call comes from encryptPin with "epb";
     * it stores the encrypted PIN and runs the checks below. For payType 3 there is no PIN step:
     * the first call sets only the memo and PAN and goes straight to the checks. Any other
     * cardType shows an error and finishes the activity.
     */
    void handleCardData(int cardType,Map data){
        
        Log.d("MofangBlueEmvSwiperService","parseICData-cardType:"+cardType);
        // The keys are only logged, never their values.
        Iterator<String> it = data.keySet().iterator();
        while(it.hasNext()){
            String key = it.next();
            Log.d("MofangBlueEmvSwiperService",key);
        }
        if(cardType == 0){
            //磁条卡
            if(this.cardInfo == null){
                //第一次读取磁条卡
                
                cardInfo = new CardData();
                cardInfo.setMemo(memo);
                if(payType!=3){
                cardInfo.setKsn(serial);
                cardInfo.setEncTrack2((String) data.get("encTrack2"));
                cardInfo.setEncTrack3((String) data.get("encTrack3"));
                cardInfo.setTrack2Length((String) data.get("track2Length"));
                cardInfo.setTrack3Length((String) data.get("track3Length"));
                cardInfo.setMaskedPAN((String) data.get("PAN"));
                cardInfo.setExpiryDate((String) data.get("expiryDate"));
                cardInfo.setEncWorkingKey((String) data.get("randomData"));
                this.startPinInput(0,cardInfo.getMaskedPAN());
                
                return;
                }else{
                    cardInfo.setMaskedPAN((String) data.get("PAN"));
                }
            }else{
                //先刷卡再输密码的磁条卡
                cardInfo.setEncPin((String) data.get("epb"));
            }
            
        } else if (cardType == 1){
            //ic卡
            if(this.cardInfo == null){
                cardInfo = new CardData();
                cardInfo.setMemo(memo);
                if(payType!=3){
                cardInfo.setKsn(serial);
                cardInfo.setEncTrack2((String) data.get("encTrack2Eq"));
                cardInfo.setEncTrack3("");
                // Track 2 length comes from the length of the encrypted string, so a 48-character
                // value gives "48". A missing value gives "0", which later fails the track check.
                if(cardInfo.getEncTrack2() != null)
                cardInfo.setTrack2Length(String.valueOf(cardInfo.getEncTrack2().length()));
                else
                    cardInfo.setTrack2Length("0");
                cardInfo.setTrack3Length("0");
                cardInfo.setMaskedPAN((String) data.get("maskedPAN"));
                cardInfo.setExpiryDate("");
                cardInfo.setEncWorkingKey((String) data.get("randomData"));
                // EMV tags 5F24 (application expiration date) and 5F34 (PAN sequence number). The
                // latter gets one leading zero, so "1" becomes "01", and a missing tag becomes an
                // empty string.
                cardInfo.setValue14((String) data.get("5F24"));
                cardInfo.setValue23(data.get("5F34") == null ? "" : "0" + (String) data.get("5F34"));
                cardInfo.setValue55((String) data.get("encOnlineMessage"));
                this.startPinInput(1,cardInfo.getMaskedPAN());
                return;
                }else{
                    cardInfo.setMaskedPAN((String) data.get("maskedPAN"));
                }
            }else{
                cardInfo.setEncPin((String) data.get("epb"));
            }
            
        } else {
            messageSender.sendMessage(messageSender.toastMessage("错误的银行卡类型"));
            Log.w("MofangBlueEmvSwiperService","invaild logic");
            activity.finish();
            
            return;
        }
        
        
        
        // An empty or missing PAN counts as a failed read. cardInfo is cleared so the next read
        // starts fresh, and the search restarts.
        if (cardInfo.getMaskedPAN() == null || cardInfo.getMaskedPAN().equals("")){
            cardInfo = null;
            searchCard();
            messageSender.sendMessage(messageSender.toastMessage("刷卡失败,请重新刷卡"));
            messageSender.sendMessage(messageSender.statusMessage("刷卡失败,请重新刷卡"));
            messageSender.sendMessage(messageSender.stateMessage(2));
        } else { 
            // payTypes 0, 4 and 5 refuse a card whose PAN equals the "cardnumber" param; a blank
            // payCardNumber skips this check.
            if(payType == 0){
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber)) {
                    messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length())!=255) {
                    handler.sendEmptyMessage(8);
                } else {
                    cardInfo = null;
                    searchCard();
                    messageSender.sendMessage(messageSender.toastMessage( "刷卡失败,请重新刷卡"));
                    messageSender.sendMessage(messageSender.statusMessage( "刷卡失败,请重新刷卡"));
                }
            }else if(payType == 1){
                if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length())!=255) {
                    handler.sendEmptyMessage(8);
                }else {
                    cardInfo = null;
                    searchCard();
                    messageSender.sendMessage(messageSender.toastMessage( "刷卡失败,请重新刷卡"));
                    messageSender.sendMessage(messageSender.statusMessage( "刷卡失败,请重新刷卡"));
                }
            }else if(payType == 3){
                //卡信息校验
                Intent intent = activity.getIntent();
                intent.putExtra("cardinfo", cardInfo);
                activity.setResult(273,intent);
                activity.finish();
            } else if(payType == 4){
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber)) {
                    messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length())!=255) {
                    // With field 55 data the card goes straight to the result. Without it, as
                    // after a magnetic read, which never sets field 55 here, message 7 verifies
                    // the card first.
                    if(!"".equals(cardInfo.getValue55())&&cardInfo.getValue55()!=null)
                        handler.sendEmptyMessage(8);
                    else
                        handler.sendEmptyMessage(7);// 验卡
                } else {
                    cardInfo = null;
                    searchCard();
                    messageSender.sendMessage(messageSender.toastMessage( "刷卡失败,请重新刷卡"));
                    messageSender.sendMessage(messageSender.statusMessage( "刷卡失败,请重新刷卡"));
                }
            }else if(payType == 5){
                if (payCardNumber.length() > 0 && cardInfo.getMaskedPAN().equals(payCardNumber)) {
                    messageSender.sendMessage(messageSender.toastMessage("支付银行卡不能与收款银行卡相同"));
                    messageSender.sendMessage(messageSender.statusMessage("支付银行卡不能与收款银行卡相同"));
                    activity.finish();
                } else if (Integer.parseInt(cardInfo.getTrack2Length()) > 0 && !cardInfo.getEncTrack2().equals("") && Integer.parseInt(cardInfo.getTrack2Length())!=255) {
                    handler.sendEmptyMessage(8);
                } else {
                    cardInfo = null;
                    searchCard();
                    messageSender.sendMessage(messageSender.toastMessage( "刷卡失败,请重新刷卡"));
                    messageSender.sendMessage(messageSender.statusMessage( "刷卡失败,请重新刷卡"));
                }
            }
            
        }
        

    }
    @Override
    public void closeDevice() {
        cancelled = true;
        Controler.ResetPos();
        Controler.Destory();
        if(searchingDialog != null){
            searchingDialog.dismiss();
            searchingDialog = null;
        }
        if(pinDialog !=null){
            pinDialog.dismiss();
            pinDialog = null;
        }
        

    }
    /**
     * Only the keys present are applied. Values go through String.valueOf, so a null value becomes
     * "null", and the integer keys throw NumberFormatException unless they hold integers.
     */
    public void parseParams(Map reqData){
        if (reqData.containsKey("fromAct")) {
            fromAct = Integer.parseInt(String.valueOf(reqData.get("fromAct")));
        }
        if (reqData.containsKey("trade_no")) {
            tradeNo = String.valueOf(reqData.get("trade_no"));
        }
        if (reqData.containsKey("type")) {
            payType = Integer.parseInt(String.valueOf(reqData.get("type")));
        }
        if (reqData.containsKey("price")) {
            price = String.valueOf(reqData.get("price"));
        }
        if (reqData.containsKey("isAccountpay")) {
            this.isAccountPay = Integer.parseInt(String.valueOf(reqData.get("isAccountpay")));
        }
        if (reqData.containsKey("cardnumber")) {
            payCardNumber = String.valueOf(reqData.get("cardnumber"));
        }        
        if (reqData.containsKey("memo")) {
            memo = String.valueOf(reqData.get("memo"));
        }
    }
    
}
