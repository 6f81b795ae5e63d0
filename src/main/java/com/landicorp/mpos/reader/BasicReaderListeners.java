/*
 * Declares the callback interfaces and result enums that reader commands hand their outcomes to.
 * None of these types holds code or state. Most interfaces extend OnErrorListener and add one
 * success method, so one implementation covers both outcomes. The DestroyDevice, OpenDevice,
 * CloseDevice, Send, CancelTrade, CheckICCardOn and PackAndEncData listeners stand alone, each
 * with its own failure method or none. The enums name results such as card type, battery level and
 * print state.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MPosCapability;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosKeyBoardData;
import com.landicorp.mpos.reader.model.MPosQpbocReadFlowResult;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MposTrackData;
import com.landicorp.mpos.reader.model.UserData;

/**
 * The reader's listener and value types, one nested type a command.
 */
public class BasicReaderListeners {

	/** Every command listener reports failures here. */
	public interface OnErrorListener {
		/**
		 * Every interface that extends this one inherits it, so each such implementation must
		 * define it next to its success method. errCode and errDesc are the only failure details a
		 * listener receives.
		 */
		void onError(int errCode, String errDesc);
	}

	/**
	 * No values are attached to these constants, so only the name and ordinal identify each one.
	 * Inserting or reordering constants shifts ordinal() and anything derived from it.
	 * WaitingCardListener reports one of these.
	 */
	public enum CardType {
		IC_CARD, MAGNETIC_CARD, RF_CARD
	}

	/**
	 * Includes the combined choices for a card wait. WaitingCardListener reports back a CardType,
	 * not one of these.
	 */
	public enum WaitCardType {
		MAGNETIC_CARD, IC_CARD, MAGNETIC_IC_CARD, RF_CARD, MAGNETIC_IC_CARD_RFCARD
	}

	/**
	 * GetDeviceElectricityListener reports one of these constants.
	 */
	public enum DeviceElectricity {
		BAD_BATTERY, NEED_CHARGE, LOW_BATTERY, NORMAL_BATTERY, HIGH_BATTERY, FULL_BATTERY
	}

	/**
	 * GetPrintStateListener reports one of these. This LOW_BATTERY is a separate constant from
	 * DeviceElectricity.LOW_BATTERY, because each enum has its own namespace.
	 */
	public enum PrintState {
		PRINT_NORMAL, OUT_OF_PAPER, PRINT_BUSY, NOT_RESPONSE, PRINT_ERROR, LOW_BATTERY, NO_BATTERY
	}

	/**
	 * QuerryKeyInfoListener receives one of these together with a key index.
	 */
	public enum QuerryMasterKeyResult {
		HAS_MATERKEY, NO_MASTERKEY
	}

	/**
	 * QpbocStartListener receives this as its first argument, ahead of the amount, cashback,
	 * currency code and date strings.
	 */
	public enum QpbocStartTrade {
		OFFLINE_APPROVE, OFFLINE_REFUSE, TURN_ONLINE, TURN_PAYOFF, FAILURE
	}

	public interface AudioAdapterListener extends OnErrorListener {
		/**
		 * Progress text comes through this method, separate from the success method below.
		 * Implementations must use the spelling onAduioAdapterSucc exactly, or they will not
		 * compile as overrides.
		 */
		void onAudioAdapterProgress(String msg);
	
		void onAduioAdapterSucc();
	}

	public enum CryptType {
		CRYPT_A, CRYPT_B
	}

	/**
	 * @Description:the Listener for decrypting data
	 * 
	 */
	public interface DecryptDataByMposListener extends OnErrorListener {
		/**
		 * The plain bytes are the only argument, with no length or status, so a failure can arrive
		 * only through onError.
		 */
		void onDecryptDataByMposSucc(byte[] plain);

	}

	/**
	 * @Description: the Listener for destroying device
	 * 
	 */
	public interface DestroyDeviceListener {
		/**
		 * This interface does not extend OnErrorListener, so it has no failure callback at all.
		 */
		void destroySucc();
	}

	/**
	 * @Description: the Listener for encrypting data
	 * 
	 */
	public interface EnctyprDataByMposListener extends OnErrorListener {
		/**
		 * Implementers must use the interface name exactly as spelled, EnctyprDataByMposListener.
		 */
		void onEncryptDataByMposSucc(byte[] cipher);
	}

	/**
	 * @Description: the Listener for getting track data
	 * 
	 */
	public interface GetTrackDataListener extends OnErrorListener {
		void onGetTrackDataSucc(MposTrackData trackData);
	}

	/**
	 * @Description: the Listener for starting QPBOC
	 * 
	 */
	public interface QpbocStartListener extends OnErrorListener {
		/**
		 * All four trailing values arrive as Strings, so this signature does not fix their
		 * formats. startTrade carries the outcome.
		 */
		void onQpbocStartSucc(QpbocStartTrade startTrade, String amount,
				String cashback, String currencyCode, String date);
	}

	/**
	 * @Description: the Listener for inputing password(RSA)
	 * 
	 */
	public interface RequestRSAPinListener extends OnErrorListener {
		/**
		 * pinLength comes as a separate int beside the rsaData bytes.
		 */
		void onRequestRSAPinSucc(byte[] rsaData, int pinLength);
	}

	/**
	 * @Description: the Listener for reading M1 data
	 * 
	 */
	public interface SecureReadM1CardDataListener extends OnErrorListener {
		void onSecureReadM1CardDataSucc(byte[] data);
	}

	/**
	 * @Description: the Listener for writing M1 data
	 * 
	*/
	public interface SecureWriteM1CardDataListener extends OnErrorListener {
		void onSecureWriteM1CardDataSucc();
	}

	/**
	 * @Description: the Listener for setting Aid version
	 * 
	 */
	public interface SetAidVersionListener extends OnErrorListener {
		void onSetAidVersionSucc();
	}

	/**
	 * @Description: the Listener for setting public key version
	 * 
	 */
	public interface SetPubKeyVersionListener extends OnErrorListener {
		void onSetPubKeyVersionSucc();
	}

	/**
	 * @Description: 输密接口
	 * 
	 */
	public interface YJ_InputPinListener extends OnErrorListener {
		/**
		 * This has the same method name as InputPinListener.onInputPinSucc but takes two arrays. A
		 * class that implements both interfaces therefore gets two overloads rather than a clash.
		 */
		void onInputPinSucc(byte[] encryptedPin,byte[] ksn);
	}

	public interface OpenDeviceListener {
		/**
		 * A failed open is reported only through openFail, which carries no code or text, because
		 * this interface has no onError.
		 */
		void openSucc();
		void openFail();
	}

	public interface CloseDeviceListener {
		void closeSucc();
	}

	public interface SendListener {
		void sendSucc();
		/**
		 * The failure carries a code but no description, unlike OnErrorListener.onError.
		 */
		void sendFail(int errCode);
	}

	public interface CancelTradeListener {
		/**
		 * There is only a success callback, so this interface has no way to report a failure.
		 */
		void onCancelTradeSucc();
	}

	public interface CheckICCardOnListener {
		/**
		 * The answer is the boolean, so false is a normal success result and not an error. This
		 * listener has no error callback.
		 */
		void onCheckICCardOnSucc(boolean on);
	}

	public interface PackAndEncDataListener {
		/**
		 * The method name has no Succ suffix, and the interface has no error callback.
		 */
		void onPackAndEncData(byte[] data);
	}

	public interface LightOffListener extends OnErrorListener {
		void onLightOffSucc();
	}

	public interface LightOnListener extends OnErrorListener {
		void onLightOnSucc();
	}

	public interface ResetDeviceListener extends OnErrorListener {
		void onResetDeviceSucc();
	}

	public interface GetDeviceCapabilityListener extends OnErrorListener {
		void onGetDeviceCapabilitySucc(MPosCapability capability);
	}

	public interface GetDateTimeListener extends OnErrorListener {
		void onGetDateTimeSucc(String dateTime);
	}

	public interface SetDateTimeListener extends OnErrorListener {
		void onSetDateTimeSucc();
	}

	public interface GetDeviceInfoListener extends OnErrorListener {
		void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo);
	}

	public interface GetDeviceElectricityListener extends OnErrorListener {
		void onGetDeviceElectricitySucc(DeviceElectricity electricity);
	}

	public interface SetTerminalInfoListener extends OnErrorListener {
		void onSetTerminalInfoSucc();
	}

	public interface TestCommunicationLinkListener extends OnErrorListener {
		void onTestCommunicationLinkSucc();
	}

	public interface WaitingCardListener extends OnErrorListener {
		void onWaitingCardSucc(CardType cardType);
		/**
		 * Text messages can arrive through this method while the wait goes on, separately from the
		 * final card type.
		 */
		void onProgressMsg(String msg);
	}

	public interface WaitingCardUnplugListener extends OnErrorListener {
		void onWaitingCardUnplugSucc();
	}

	public interface PowerUpICCardListener extends OnErrorListener {
		void onPowerUpICCardSucc(String atr);
	}

	public interface PowerDownICCardListener extends OnErrorListener {
		void onPowerDownICCardSucc();
	}

	public interface SendAPDUListener extends OnErrorListener {
		void onSendAPDUSucc(byte[] response);
	}

	public interface GetPrintStateListener extends OnErrorListener {
		void onGetPrintStateSucc(PrintState printState);
	}

	public interface PrintListener extends OnErrorListener {
		void onPrintSucc();
	}

	public interface ClearScreenAndBackLightOffListener extends OnErrorListener {
		void onClearScreenAndBackLightOffSucc();
	}

	public interface SetBackLightLevelListener extends OnErrorListener {
		void onSetBackLightLevelSucc();
	}

	public interface BackLightOffListener extends OnErrorListener {
		void onBackLightOffSucc();
	}

	public interface BackLightOnListener extends OnErrorListener {
		void onBackLightOnSucc();
	}

	public interface ClearScreenListener extends OnErrorListener {
		void onClearScreenSucc();
	}

	public interface DisplayLinesListener extends OnErrorListener {
		void onDisplayLinesSucc();
	}

	public interface BeepListener extends OnErrorListener {
		void onBeepSucc();
	}

	public interface WriteReversalListener extends OnErrorListener {
		void onWriteReversalSucc();
	}

	public interface ReadReversalListener extends OnErrorListener {
		void onReadReversalSucc(byte[] reversal);
	}

	public interface ClearReversalListener extends OnErrorListener {
		void onClearReversalSucc();
	}

	public interface AddAidListener extends OnErrorListener {
		void onAddAidSucc();
	}

	public interface ClearAidsListener extends OnErrorListener {
		void onClearAidsSucc();
	}

	public interface DeleteAidListener extends OnErrorListener {
		void onDeleteAidSucc();
	}

	public interface LoadX509CrtListener extends OnErrorListener {
		void onLoadX509CrtSucc();
	}

	public interface AddPubKeyListener extends OnErrorListener {
		void onAddPubKeySucc();
	}

	public interface AddPubKeyCipherListener extends OnErrorListener {
		void onAddPubKeyCipherSucc(byte[] data);
	}

	public interface ClearPubKeysListener extends OnErrorListener {
		void onClearPubKeysSucc();
	}

	public interface DeletePubKeyListener extends OnErrorListener {
		void onDeletePubKeySucc();
	}

	public interface SetTLVListener extends OnErrorListener {
		void onSetTLVSucc();
	}

	public interface ConfigDolListener extends OnErrorListener {
		void onConfigDolSucc();
	}

	public interface GetDolDataListener extends OnErrorListener {
		void onGetDolDataSucc(byte[] data);
	}

	public interface StartEmvTradeListener extends OnErrorListener {
		void onStartEmvTradeSucc(MPosSelectApplicationResult result);
	}

	public interface FinalSelectListener extends OnErrorListener {
		void onFinalSelectSucc(MPosSelectApplicationResult result);
	}

	public interface EMVProcessListener extends OnErrorListener {
		void onEMVProcessSucc(MPosEMVProcessResult result);
	}

	public interface EMVContinueTradeListener extends OnErrorListener {
		void onEMVContinueTradeSucc(MPosEMVContinueTradeResult result);
	}

	public interface EMVCompleteListener extends OnErrorListener {
		void onEMVCompleteSucc(MPosEMVCompleteResult result);
	}

	public interface EMVStopListener extends OnErrorListener {
		void onEMVStopSucc();
	}

	public interface GetOfflineFlowNumListener extends OnErrorListener {
		/**
		 * This method and the two below it leave out the Succ suffix used elsewhere, so
		 * implementers must match these exact names.
		 */
		void onGetOfflineFlowNum(int num);
	}

	public interface DeleteOfflineFlowListener extends OnErrorListener {
		void onDeleteOfflineFlow();
	}

	public interface DeleteAllOfflineFlowListener extends OnErrorListener {
		void onDeleteAllOfflineFlow();
	}

	public interface ReadOfflineFlowListener extends OnErrorListener {
		void onReadOfflineFlowSucc(MPosQpbocReadFlowResult result);
	}

	public interface CreateKeyPairListtener extends OnErrorListener {
		/**
		 * The interface and its method both keep the spelling Listtener. The public key arrives as
		 * a String.
		 */
		void onCreateKeyPairListtener(String publicKey);
	}

	public interface GetCipherDataListener extends OnErrorListener {
		void onGetCipherData(byte[] cipher);
	}

	public interface WaitForInputDataListener extends OnErrorListener {
		void onWaitForInputDataSucc(String data);
	}

	public interface SendCommandListnener extends OnErrorListener {
		void onSendCommandSucc(String response);
	}

	public interface LoadQrCodePublicKeyListener extends OnErrorListener {
		void onLoadQrCodePublicKeySucc();
	}

	public interface CreateQrCodeImageListener extends OnErrorListener {
		void onCreateQrCodeImageSucc();
	}

	public interface GetSignImageListener extends OnErrorListener {
		void onGetSignImageSucc(byte[] image);
	}

	public interface GetSignatureDataListener extends OnErrorListener {
		void onGetSignatureData(String data);
	}

	public interface GetRandomCodeListener extends OnErrorListener {
		void onGetRandomCodeSucc(String random);
	}

	public interface EncryptPinDataListener extends OnErrorListener {
		void onEncryptPinSucc(String encryptedPin);
	}

	public interface ActiveM1CardListener extends OnErrorListener {
		/**
		 * All three values arrive as Strings, in the order atr, sak, sn.
		 */
		void onActiveM1CardSucc(String atr, String sak, String sn);
	}

	public interface AuthM1CardListener extends OnErrorListener {
		void onAuthM1CardSucc();
	}

	public interface ReadM1CardDataListener extends OnErrorListener {
		void onReadM1CardDataSucc(String data);
	}

	public interface WriteM1CardDataListener extends OnErrorListener {
		void onWriteM1CardDataSucc();
	}

	public interface AddDataToM1CardListener extends OnErrorListener {
		void onAddDataToM1CardSucc();
	}

	public interface SubDataFromM1CardListener extends OnErrorListener {
		void onSubDataFromM1CardSucc();
	}

	public interface CopyDataFromM1CardListener extends OnErrorListener {
		void onCopyDataFromM1CardSucc();
	}

	public interface PowerOffW1CardListener extends OnErrorListener {
		void onPowerOffW1CardSucc();
	}

	public interface LoadPinKeyListener extends OnErrorListener {
		void onLoadPinKeySucc();
	}

	public interface LoadMacKeyListener extends OnErrorListener {
		void onLoadMacKeySucc();
	}

	public interface LoadTrackKeyListener extends OnErrorListener {
		void onLoadTrackKeySucc();
	}

	public interface LoadSessionKeyListener extends OnErrorListener {
		void onLoadSessionKeySucc();
	}

	public interface LoadMasterKeyListener extends OnErrorListener {
		void onLoadMasterKeySucc();
	}

	public interface CalcMacListener extends OnErrorListener {
		void onCalcMacSucc(byte[] mac);
	}

	public interface InputPinListener extends OnErrorListener {
		void onInputPinSucc(byte[] pinBlock);
	}

	public interface GetTrackDataCipherListener extends OnErrorListener {
		/**
		 * The cipher variant adds expireDate as a fourth String. GetTrackDataPlainListener below
		 * passes only the three tracks.
		 */
		void onGetTrackDataCipherSucc(String track1, String track2, String track3, String expireDate);
	}

	public interface GetTrackDataPlainListener extends OnErrorListener {
		void onGetTrackDataPlainSucc(String track1, String track2, String track3);
	}

	public interface GetPANCipherListener extends OnErrorListener {
		void onGetPANCipherSucc(String panCipher);
	}

	public interface GetPANListener extends OnErrorListener {
		void onGetPANSucc(String pan);
	}

	public interface QuerryKeyInfoListener extends OnErrorListener {
		/**
		 * masterKeyIndex is a boxed Byte, so it can hold null. Unboxing it into a byte without a
		 * check would throw NullPointerException.
		 */
		void onQuerryKeyInfoSucc(QuerryMasterKeyResult result, Byte masterKeyIndex);
	}

	public interface AcquireTerminalAuthenDataListener extends OnErrorListener {
		void onAcquireTerminalAuthenDataSucc(byte[] data);
	}

	public interface DispatchServerAuthenDataListener extends OnErrorListener {
		void onDispatchServerAuthenDataSucc();
	}

	public interface AcquireKeyLoadRequestDataListener extends OnErrorListener {
		void onAcquireKeyLoadRequestDataSucc(byte[] data);
	}

	public interface UpdateMasterKeyListener extends OnErrorListener {
		void onUpdateMasterKeySucc();
	}

	public interface EnterFirmwareUpdateModeListener extends OnErrorListener {
		void onEnterFirmwareUpdateModeSucc();
	}

	public interface GetDeviceKeyBoardListener extends OnErrorListener {
		void onGetDeviceKeyBoardSucc(MPosKeyBoardData keyBoardData);
	}

	public interface SetUserDataListener extends OnErrorListener {
		void onSetUserDataSucc();
	}

	public interface GetUserDataListener extends OnErrorListener {
		void onGetUserDataSucc(String data);
	}

	public interface GetTaximeterDataListener extends OnErrorListener {
		/**
		 * The result arrives as a UserData object rather than as raw bytes or a String.
		 */
		void onGetTaximeterDataSucc(UserData userData);
	}
}
