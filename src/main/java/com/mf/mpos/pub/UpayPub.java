/*
 * Maps raw status and result bytes from the device into CommEnum values, and maps a CommEnum
 * transaction type to the one-byte EMV transaction-type code.
 */
package com.mf.mpos.pub;

public class UpayPub {

	/**
	 * Both -1 and any unlisted byte give DEFAULT, so an unknown status looks the same as an unset
	 * one.
	 */
	public static CommEnum.POSSTATUS convertPosStatus(byte posStatus) {
		switch (posStatus) {
		case -1:
			return CommEnum.POSSTATUS.DEFAULT;
		case 0:
			return CommEnum.POSSTATUS.WORKKEYLOAD;
		case 1:
			return CommEnum.POSSTATUS.MAINKEYLOAD;
		case 2:
			return CommEnum.POSSTATUS.KEKLOAD;
		default:
			return CommEnum.POSSTATUS.DEFAULT;
		}
	}

    /**
     * Any unlisted result byte is treated as REJECT rather than FAIL.
     */
    public static CommEnum.STARTEMVRESULT convertStartEmvResult(byte result){
        switch (result){
            case 0:
                return CommEnum.STARTEMVRESULT.SUCC;
            case 1:
                return CommEnum.STARTEMVRESULT.ACCEPT;
            case 2:
                return CommEnum.STARTEMVRESULT.REJECT;
            case 3:
                return CommEnum.STARTEMVRESULT.ONLINE;
            case -1:
                return CommEnum.STARTEMVRESULT.FAIL;
            case -2:
                return CommEnum.STARTEMVRESULT.FALLBACK;
            default:
                return CommEnum.STARTEMVRESULT.REJECT;
        }
    }

	/**
	 * Sale-like types keep the initial 0; FUNC_PREAUTH gives 0x03 and both EC not-bind cases give
	 * 0x62.
	 */
	public static byte get_emv_trans_type(CommEnum.TRANSTYPE tranType)
	{
		byte trans_type = 0;
		switch (tranType) {
		case FUNC_SALE:
		case FUNC_INSTALMENT:
		case FUNC_BONUS_IIS_SALE:
		case FUNC_BONUS_ALLIANCE: 
		case FUNC_QPBOC:
		case FUNC_EC_PURCHASE:
			break;
		case FUNC_PREAUTH: 
			trans_type = 0x03;
			break;
		case FUNC_ALLIANCE_BALANCE: 
		case FUNC_BALANCE:		
			trans_type = 0x31;
			break;
		case FUNC_EC_LOAD: 
			trans_type = (byte) 0x60;
			break;
		case FUNC_EC_LOAD_CASH:
			trans_type = (byte) 0x63;
			break;
		case FUNC_EC_NOT_BIND_IN: 
			trans_type = (byte) 0x62;
			break;
		case FUNC_EC_NOT_BIND_OUT: 
			trans_type = (byte) 0x62;
			break;
		case FUNC_EC_VOID_LOAD_CASH: 
			trans_type = (byte) 0x17;
			break;
		case FUNC_EC_BALANCE: 
			trans_type = (byte) 0x67;
			break;
		case FUNC_LOAD_LOG: 
			trans_type = (byte) 0x0B;
			break;
		case FUNC_PBOC_LOG: 
			trans_type = 0x0A;
			break;
		// Unmapped types yield (byte) 0x99, which a Java byte holds as -103.
		default:
			trans_type = (byte) 0x99;
			break;
		}
		return trans_type;
	}
}
