/*
 * Turns reader callbacks from the audio session's ResultListener interface into notifications on
 * one BBDeviceController. Each callback does one of four things: it maps an audio-layer enum onto
 * the controller's own enum through a switch, converts values with TypeConverter, wraps raw values
 * into a Hashtable, or passes its arguments straight through. The enum mappings yield null for a
 * null argument or for any constant without a case, and that null is still forwarded, so the
 * controller's notify methods must accept null. Two callbacks skip the instance controller and act
 * on the static BBDeviceController.audioSession instead.
 */
package com.bbpos.device;

import com.bbpos.audio.AidInfo;
import com.bbpos.audio.AudioSession.AidType;
import com.bbpos.audio.AudioSession.CardMode;
import com.bbpos.audio.AudioSession.KeyType;
import com.bbpos.audio.AudioSession.CardType;
import com.bbpos.audio.AudioSession.ResultListener;
import com.bbpos.audio.AudioSession.ErrorCode;
import com.bbpos.audio.AudioSession.ApprovalResult;
import com.bbpos.audio.AudioSession.AccountType;
import com.bbpos.audio.AudioSession.PinType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Adapter for converting input from reader into calls to {@link BBDeviceController}.
 */
final class CallbackAdapter implements ResultListener {
    /**
     * Controller that receives the converted callbacks.
     */
    private BBDeviceController controller;

    /**
     * Flag set by {@link #setFinished()}.
     */
	protected boolean finished = false;

	/**
	 * Creates the adapter for the given controller.
	 * @param controller controller that receives the converted callbacks
	 */
	protected CallbackAdapter(BBDeviceController controller) {
		// Stores the reference without a null check, so a null controller only fails later, at the
		// first callback that calls a notify method.
		this.controller = controller;
	}
	
	/**
	 * Sets the finished flag.
	 */
	@Override
	public final void setFinished() {
		// The flag starts false, and nothing in this class sets it back.
		finished = true;
	}

	/**
	 * Forwards the battery level to the controller.
	 * @param aidType battery level reported by the reader
	 */
	@Override
    public final void onBatteryLevel(AidType aidType) {
	    // Starts as null so that a null level, or any level other than LOW and CRITICALLY_LOW,
	    // still reaches notifyEvent as null rather than being dropped.
	    BBDeviceController.CardEvent cardEvent = null;
	    if (aidType != null) {
	        switch (aidType) {
	        case LOW:
	            cardEvent = BBDeviceController.CardEvent.LOW;
	            break;
	        case CRITICALLY_LOW:
	            cardEvent = BBDeviceController.CardEvent.CRITICALLY_LOW;
	            break;
	        default:
	            break;
	        }
	    }

	    // Called on every path, including the null one, so the controller gets one notifyEvent for
	    // each battery callback.
	    controller.notifyEvent(cardEvent);
    }

	/**
	 * Reports an approved result to the audio session.
	 */
	@Override
    public final void onApproved() {
		// Goes to the static audioSession reached through BBDeviceController, not to this
		// adapter's controller, so the approval is sent back to the session rather than reported
		// to the controller.
		BBDeviceController.audioSession.sendResult(ApprovalResult.APPROVED);
    }
    
	@Override
	public final void onReset() {
		// This and the other no-argument callbacks below forward with no mapping; only the
		// controller method chosen differs.
		controller.notifyREvent();
	}
    
	@Override
	public final void onStart() {
		controller.notifyMEvent();
	}
    
	@Override
	public final void onStop() {
		controller.notifyLEvent();
	}

    @Override
    public final void onFinish() {
		controller.notifyNEvent();
    }
    
	@Override
    public final void onCompleted() {
		// Like onApproved, this sets state on the static audioSession rather than on the
		// controller, and it always passes true.
		BBDeviceController.audioSession.setCompleted(true);
    }
    
	@Override
	public final void onTransactionResult(PinType pinType) {
		// A null result, or one with no case below, is forwarded as null.
		BBDeviceController.StatusType statusType = null;
		if (pinType != null) {
		switch (pinType) {
		case APPROVED:
			statusType = BBDeviceController.StatusType.APPROVED;
			break;
		case TERMINATED:
			statusType = BBDeviceController.StatusType.TERMINATED;
			break;
		case DECLINED:
			statusType = BBDeviceController.StatusType.DECLINED;
			break;
		case CANCEL:
			statusType = BBDeviceController.StatusType.CANCEL;
			break;
		case CAPK_FAIL:
			statusType = BBDeviceController.StatusType.CAPK_FAIL;
			break;
		case EMV_NOT_ICC_CART:
			// Several cases rename the status, for example INVALID_EMV_TAG_VALUE becomes
			// INVALID_ICC_DATA and NO_AUTHORIZATION becomes MISSING_MANDATORY_DATA, so trace a
			// status by the controller's names.
			statusType = BBDeviceController.StatusType.NOT_ICC;
			break;
		case ONLINE_REQUEST:
			// ONLINE_REQUEST does not get its own status; it is reported as DECLINED, the same as
			// a DECLINED result, so the controller cannot tell the two apart.
			statusType = BBDeviceController.StatusType.DECLINED;
			break;
		case CARD_BLOCKED:
			statusType = BBDeviceController.StatusType.CARD_BLOCKED;
			break;
		case NO_EMV_APPS:
			statusType = BBDeviceController.StatusType.NO_EMV_APPS;
			break;
		case INVALID_EMV_TAG_VALUE:
			statusType = BBDeviceController.StatusType.INVALID_ICC_DATA;
			break;
		case NO_AUTHORIZATION:
			statusType = BBDeviceController.StatusType.MISSING_MANDATORY_DATA;
			break;
		case EMV_APP_BLOCKED:
			statusType = BBDeviceController.StatusType.APPLICATION_BLOCKED;
			break;
		case CARD_REMOVED:
			statusType = BBDeviceController.StatusType.ICC_CARD_REMOVED;
			break;
        case CARD_NOT_SUPPORTED:
            statusType = BBDeviceController.StatusType.CARD_NOT_SUPPORTED;
            break;
        case TRANSACTION_CONDITION_NOT_SATISFIED:
            statusType = BBDeviceController.StatusType.CONDITION_NOT_SATISFIED;
            break;
        default:
			break;
		}
		}

		controller.notifyStatusEvent(statusType);
	}

	@Override
    public final void onInputMode(CardMode inputMode) {
        // Only the four listed modes are mapped, and anything else, or null, reaches
        // notifyCheckCardMode as null.
        BBDeviceController.CheckCardMode checkCardMode = null;
        if (inputMode != null) {
        switch (inputMode) {
            case SWIPE:
                checkCardMode = BBDeviceController.CheckCardMode.SWIPE;
                break;
            case INSERT:
                checkCardMode = BBDeviceController.CheckCardMode.INSERT;
                break;
            case TAP:
                checkCardMode = BBDeviceController.CheckCardMode.TAP;
                break;
            case SWIPE_OR_INSERT:
                checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT;
                break;
            default:
                break;
        }
        }
        
        controller.notifyCheckCardMode(checkCardMode);
    }

    @Override
    public final void onCardEvent(KeyType keyType, Hashtable decodeData) {
        // Maps the key type onto EventType, while decodeData is passed on unchanged and unchecked,
        // even when eventType ends up null.
        BBDeviceController.EventType eventType = null;
        if (keyType != null) {
        switch (keyType) {
        case NO_CARD_AND_MCR_STATUS:
            eventType = BBDeviceController.EventType.NO_CARD;
            break;
        case ICC_ASYNCHRONOUS_CARD_AND_MCR_STATUS:
            eventType = BBDeviceController.EventType.ICC;
            break;
        case ICC_NON_ASYNCHRONOUS_CARD_AND_MCR_STATUS:
            eventType = BBDeviceController.EventType.NOT_ICC;
            break;
        case BAD_SWIPE_AND_MCR_STATUS:
            eventType = BBDeviceController.EventType.BAD_SWIPE;
            break;
        case MAG_CARD_AND_MCR_STATUS:
            // MAG_CARD_AND_MCR_STATUS and EMV_GOT_TRACKS below both become MCR, so a listener sees
            // the same event from either source.
            eventType = BBDeviceController.EventType.MCR;
           break;
        case MAG_HEAD_FAIL_AND_MCR_STATUS:
            eventType = BBDeviceController.EventType.MAG_HEAD_FAIL;
            break;
        case EMV_GOT_TRACKS:
            eventType = BBDeviceController.EventType.MCR;
            break;
        case SWIPED_THEN_TAPPED:
            // SWIPED_THEN_TAPPED is reported as USE_ICC_CARD rather than under a name of its own.
            eventType = BBDeviceController.EventType.USE_ICC_CARD;
            break;
        case TAP_CARD_DETECTED:
            eventType = BBDeviceController.EventType.TAP_CARD_DETECTED;
            break;
        default:
            break;
        }
        }
        controller.notifyTableEvent(eventType, decodeData);
    }

	@Override
	public final void onDisplayMessage(CardType cardType) {
		// Most message types map to an InfoType with the same name. The renamed ones include
		// ONLINE_REQUEST to ONLINE_REQUIRED, PRESENT_CARD to PRESENT_ONLY_ONE_CARD, CHECK_AMOUNT
		// to AMOUNT, OK_OR_CANCEL to AMOUNT_OK_OR_NOT and TAP_AGAIN to TAP_CARD_AGAIN. A new
		// CardType constant needs a case here, or its message arrives as null.
		BBDeviceController.InfoType infoType = null;
		if (cardType != null) {
		switch (cardType) {
		case TRY_ANOTHER_INTERFACE:
			infoType = BBDeviceController.InfoType.TRY_ANOTHER_INTERFACE;
			break;
		case ONLINE_REQUEST:
			infoType = BBDeviceController.InfoType.ONLINE_REQUIRED;
			break;
		case INSERT_CARD:
			infoType = BBDeviceController.InfoType.INSERT_CARD;
			break;
		case REMOVE_CARD:
			infoType = BBDeviceController.InfoType.REMOVE_CARD;
			break;
		case TRY_AGAIN:
			infoType = BBDeviceController.InfoType.TRY_AGAIN;
			break;
		case CARD_ERROR:
			infoType = BBDeviceController.InfoType.CARD_ERROR;
			break;
		case PROCESSING:
			infoType = BBDeviceController.InfoType.PROCESSING;
			break;
		case ENTER_AMOUNT:
			infoType = BBDeviceController.InfoType.ENTER_AMOUNT;
			break;
		case ENTER_PIN:
			infoType = BBDeviceController.InfoType.ENTER_PIN;
			break;
		case INCORRECT_PIN:
			infoType = BBDeviceController.InfoType.INCORRECT_PIN;
			break;
		case CALL_YOUR_BANK:
			infoType = BBDeviceController.InfoType.CALL_YOUR_BANK;
			break;
		case NOT_ACCEPTED:
			infoType = BBDeviceController.InfoType.NOT_ACCEPTED;
			break;
		case REFER_YOUR_PAYMENT_DEVICE:
		    infoType = BBDeviceController.InfoType.REFER_TO_YOUR_PAYMENT_DEVICE;
		    break;
        case USE_CHIP_READER:
            infoType = BBDeviceController.InfoType.USE_CHIP_READER;
	        break;
        case USE_MAG_STRIPE:
	        infoType = BBDeviceController.InfoType.USE_MAG_STRIPE;
            break;
        case TRANSACTION_TERMINATED:
	        infoType = BBDeviceController.InfoType.TRANSACTION_TERMINATED;
		    break;
        case APPROVED:
            infoType = BBDeviceController.InfoType.APPROVED;
            break;
        case APPROVED_SIGNATURE_REQUIRED:
		    infoType = BBDeviceController.InfoType.APPROVED_PLEASE_SIGN;
            break;
        case DECLINED:
            infoType = BBDeviceController.InfoType.DECLINED;
            break;
        case PROCESSING_ERROR:
            infoType = BBDeviceController.InfoType.PROCESSING_ERROR;
            break;
        case PRESENT_CARD:
            infoType = BBDeviceController.InfoType.PRESENT_ONLY_ONE_CARD;
            break;
        case AUTHORISING:
            infoType = BBDeviceController.InfoType.AUTHORISING;
            break;
        case PLEASE_WAIT:
            infoType = BBDeviceController.InfoType.PLEASE_WAIT;
            break;
        case CHECK_AMOUNT:
		    infoType = BBDeviceController.InfoType.AMOUNT;
            break;
        case WELCOME:
            infoType = BBDeviceController.InfoType.WELCOME;
		    break;
        case PIN_OK:
		    infoType = BBDeviceController.InfoType.PIN_OK;
		    break;
        case CAPK_LOADING_FAILED:
		    infoType = BBDeviceController.InfoType.CAPK_LOADING_FAILED;
		    break;
        case OK_OR_CANCEL:
		    infoType = BBDeviceController.InfoType.AMOUNT_OK_OR_NOT;
		    break;
        case CANCEL_OR_ENTER:
            infoType = BBDeviceController.InfoType.CANCEL_OR_ENTER;
            break;
        case LAST_PIN_TRY:
            infoType = BBDeviceController.InfoType.LAST_PIN_TRY;
            break;
        case SELECT_ACCOUNT:
            infoType = BBDeviceController.InfoType.SELECT_ACCOUNT;
            break;
        case INSERT_OR_TAP_CARD:
            infoType = BBDeviceController.InfoType.INSERT_OR_TAP_CARD;
            break;
        case TAP_AGAIN:
            infoType = BBDeviceController.InfoType.TAP_CARD_AGAIN;
            break;
        case INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD:
            infoType = BBDeviceController.InfoType.INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD;
            break;
        case INSERT_OR_SWIPE_CARD:
            infoType = BBDeviceController.InfoType.INSERT_OR_SWIPE_CARD;
            break;
        case MULTIPLE_CARDS_DETECTED:
            infoType = BBDeviceController.InfoType.MULTIPLE_CARDS_DETECTED;
            break;
        default:
            break;
		}
		}

		// Receives null for a null cardType or for any type without a case above.
		controller.notifyInfo(infoType);
	}

	@Override
	public final void onError(ErrorCode errorCode) {
		// Five input-related codes collapse into INPUT_INVALID: INPUT_INVALID_FORMAT,
		// INPUT_ZERO_VALUES, INPUT_NULL_OR_EMPTY, INPUT_INVALID and WRONG_KEY_TYPE, so the
		// controller cannot tell which of them the reader sent.
		BBDeviceController.ErrorCode ecc = null;
		if (errorCode != null) {
		switch (errorCode) {
		case TIMEOUT:
			ecc = BBDeviceController.ErrorCode.TIMEOUT;
			break;
		case DEVICE_BUSY:
			ecc = BBDeviceController.ErrorCode.DEVICE_BUSY;
			break;
		case INPUT_INVALID_FORMAT:
			ecc = BBDeviceController.ErrorCode.INPUT_INVALID;
			break;
		case INPUT_ZERO_VALUES:
			ecc = BBDeviceController.ErrorCode.INPUT_INVALID;
			break;
		case INPUT_NULL_OR_EMPTY:
			ecc = BBDeviceController.ErrorCode.INPUT_INVALID;
			break;
		case INPUT_INVALID:
			ecc = BBDeviceController.ErrorCode.INPUT_INVALID;
			break;
		case WRONG_KEY_TYPE:
			ecc = BBDeviceController.ErrorCode.INPUT_INVALID;
			break;
		case CRC_ERROR:
			ecc = BBDeviceController.ErrorCode.CRC_ERROR;
			break;
		case FAIL_TO_START_AUDIO:
		    ecc = BBDeviceController.ErrorCode.FAIL_TO_START_AUDIO;
		    break;
		case COMM_ERROR:
			ecc = BBDeviceController.ErrorCode.COMM_ERROR;
			break;
		case VOLUME_TOO_LOW_NOT_ACCEPTED:
			// The code is renamed here, VOLUME_TOO_LOW_NOT_ACCEPTED becoming
			// VOLUME_WARNING_NOT_ACCEPTED.
			ecc = BBDeviceController.ErrorCode.VOLUME_WARNING_NOT_ACCEPTED;
			break;
        case CMD_NOT_AVAILABLE:
            ecc = BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE;
            break;
        case UNKNOWN:
			ecc = BBDeviceController.ErrorCode.UNKNOWN;
			break;
        default:
			break;
		}
		}
		
		// A null or unmapped code is forwarded as null, not as UNKNOWN; UNKNOWN comes out only
		// when the reader sends UNKNOWN itself.
		controller.notifyError(ecc);
	}

	@Override
	public final void onCardStatus(AccountType accountType) {
		// The mapping is delegated to TypeConverter.convertAccountType; this class does no
		// account-type mapping of its own.
		controller.notifyProgress(TypeConverter.convertAccountType(accountType));
	}

	@Override
	public final void onCardStatusMessage(AccountType accountType, String message) {
		// Uses the same conversion as onCardStatus, with the message text passed along unchanged.
		controller.notifyProgressText(TypeConverter.convertAccountType(accountType), message);
	}

    @Override
    public final void onText(String message) {
        controller.notifyTextI(message);
    }

    @Override
    public final void onCandidateList(ArrayList list) {
        // Always passes false as the second argument, so this path never sets that flag on the
        // controller.
        controller.notifyListFlag(list, false);
    }

    @Override
    public final void onTlvData(Hashtable tlvData) {
        controller.notifyTableB(tlvData);
    }

    @Override
	public final void onCardInfoList(List systemList) {
    	// Builds a new list of converted entries in the same order as systemList, leaving the
    	// caller's list untouched. A null systemList throws NullPointerException at size(), and an
    	// element that is not an AidInfo throws ClassCastException at the cast, in both cases
    	// before anything reaches the controller. An empty input gives an empty list, which is
    	// still forwarded.
    	List list = new ArrayList();
    	for (int i = 0; i < systemList.size(); i++) {
    		list.add(TypeConverter.convertAidInfo((AidInfo)systemList.get(i)));
    	}

		controller.notifyListB(list);
	}

    @Override
    public final void onStatusFlag(boolean flag) {
        controller.notifyFlagB(flag);
    }

    @Override
    public final void onStatusMessage(boolean flag, String message) {
        controller.notifyFlagText(flag, message);
    }

    @Override
    public final void onAidInfo(AidInfo audioAidInfo) {
        // Converts a single entry with the same TypeConverter.convertAidInfo that onCardInfoList
        // applies to each element.
        controller.notifyAction(TypeConverter.convertAidInfo(audioAidInfo));
    }

	@Override
	public final void onApduReceived(boolean flag, String sw, int length) {
        // Wraps the values in a new Hashtable under fixed keys. Hashtable rejects null values, so
        // a null sw throws NullPointerException here, and the controller is never called.
        Hashtable hashtable = new Hashtable();
        hashtable.put("apdu", sw);
        // The length is stored as a decimal string, so a length of 12 becomes "12".
        hashtable.put("apduLength", String.valueOf(length));

		controller.notifyFlagData(flag, hashtable);
	}

	@Override
	public final void onAtrReceived(boolean flag, String sw, String model, int length) {
        Hashtable hashtable = new Hashtable();
        // The sw argument is stored under "ksn" and model under "atr", so readers of the table
        // must use these keys, not the parameter names. A null sw or model throws
        // NullPointerException from Hashtable.put.
        hashtable.put("ksn", sw);
        hashtable.put("atr", model);
        // As in onApduReceived, the length becomes a decimal string, for example 20 becomes "20".
        hashtable.put("atrLength", String.valueOf(length));

		controller.notifyFlagDataC(flag, hashtable);
	}

    @Override
    public final void onDataReceived(boolean flag, Hashtable dataTable) {
		// The table is forwarded as received, with no copy and no check.
		controller.notifyFlagDataB(flag, dataTable);
	}

    @Override
    public final void onDisplay(String message) {
		// The text goes to notifyMessage, which is not the method onMessage further down uses.
		controller.notifyMessage(message);
	}
    
    @Override
	public final void onTagsReport(Hashtable tagsTable) {
		controller.notifyTableC(tagsTable);
	}

    @Override
	public final void onBoolState(boolean flag) {
		// onBoolState and onFlag below pass a bare boolean but go to different controller methods,
		// notifyFlagE and notifyFlagF.
		controller.notifyFlagE(flag);
	}

    @Override
    public final void onToggleMessage(boolean flag, String message) {
		controller.notifyFlagTextB(flag, message);
	}

    @Override
    public final void onPrompt(String message) {
		// The prompt text goes to notifyRaw without change.
		controller.notifyRaw(message);
    }

    @Override
    public final void onResultData(Hashtable resultDataTable) {
        // Each Hashtable callback here and below goes to its own notifyTable method, so adding one
        // means wiring its own controller method.
        controller.notifyTableE(resultDataTable);
    }
    
    @Override
    public final void onConfigData(Hashtable configTable) {
        controller.notifyTableF(configTable);
    }

    @Override
	public final void onKeyData(Hashtable keyDataTable) {
		controller.notifyTableD(keyDataTable);
	}

    @Override
    public final void onFlag(boolean flag) {
		controller.notifyFlagF(flag);
	}

    @Override
    public final void onLabel(String message) {
		// Each single-string callback from here on calls a distinct notifyText method; swapping
		// two targets would send text to the wrong handler without any error.
		controller.notifyTextC(message);
	}

    @Override
    public final void onAlert(String message) {
    	controller.notifyTextD(message);
	}
    
    @Override
    public final void onNotice(String message) {
        controller.notifyTextE(message);
    }
	
    @Override
	public final void onMessage(String message) {
        controller.notifyTextF(message);
	}
	
    @Override
    public final void onErrorText(String message) {
    	controller.notifyTextG(message);
    }
	
    @Override
    public final void onDetail(String message) {
    	controller.notifyTextH(message);
    }
	
    @Override
    public final void onComplete() {
		// Goes to notifyOEvent, unlike onCompleted above, which changes audioSession state; the
		// two are separate callbacks with different effects.
		controller.notifyOEvent();
    }
	
    @Override
	public final void onPhoneSelected() {
		// Always reports the fixed ResultKind.PHONE, since the callback carries no data of its
		// own.
		controller.notifyResultEvent(BBDeviceController.ResultKind.PHONE);
	}
}
