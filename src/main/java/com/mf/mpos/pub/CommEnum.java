/*
 * Collects the result codes and the option enums used when exchanging commands with a card reader
 * device. Most enums store a fixed int through their constructor and expose it through toByte,
 * which narrows it to the single byte placed in a command. A few enums work the other way and turn
 * device values back into constants, namely UPDATERESCODE.fromString and UPDATESTATUS.frombyte.
 * Several enums also offer toDisplayName to give Chinese display text. Nothing here holds mutable
 * state; every member is a constant.
 */
package com.mf.mpos.pub;

/**
 * 枚举类型定义类
 */
public class CommEnum {

	/** 解析数据错误 */
	public static final int RESULT_PARSE_DATA = 0x3034;
	public static final int RESULT_OK = 0x3030; // 正常返回
	public static final int RESULT_CMD_NOT_SUPPORT = 0x3031; // 命令字不支持
	public static final int RESULT_PARAMS = 0x3032; // 应答参数错误
	public static final int RESULT_DATALEN = 0x3033; // 数据长度错误
	public static final int RESULT_FRAME = 0x3034; // 帧格式错误
	public static final int RESULT_CHECKLRC = 0x3035; // 检查LRC错误
	public static final int RESULT_OTHER_ERRORS = 0x3036; // 其它错误
	public static final int RESULT_TIMEOUT = 0x3037; // 响应超时
	public static final int RESULT_STATUS = 0x3038; // 返回状态错误

	/**
	 * 接口返回值
	 */
	public static enum COMMRET {
		NOERROR,
		CMDNOTSUPPORT,
		PARAMSERR,
		DATALENERR,
		PARSEDATAERR,
		LRCDATAERR,
		OTHERERR,
		TIMEOUT,
		STATUS,
		CONNFAIL, //连接失败
		CONNDISCONNECT, //刷卡头未连接
		CANCEL, //已取消,
		;
		
		/**
		 * 将枚举名称转换为显示的字符串
		 */
		public String toDisplayName() {
			if (this == CANCEL) {
				return "已取消";
			}else if (this == CMDNOTSUPPORT) {
				return "命令不支持";
			}else if (this == CONNDISCONNECT) {
				return "设备未连接";
			}else if (this == CONNFAIL) {
				return "连接失败";
			}else if (this == TIMEOUT) {
				return "接收超时";
			}
			return name();
		}
	}
	
	/**
	 * 打开卡片类型
	 */
	public enum OPENCARDTYPE {
		MAGCARD(1), //磁条卡
		IC(2),		//IC卡
		COMBINED(3);//组合
		
		/**
		 * The -1 initializer runs before the constructor body and is always replaced, because
		 * every constant passes its own value; the same pattern holds in the enums below.
		 */
		private int m_type = -1;
		private OPENCARDTYPE(int type) {
			m_type = type;
		}
		
		/**
		 * Casts the stored code to a byte for the command; values 0 to 127 keep their number
		 * unchanged.
		 */
		public byte toByte() {
			return (byte) m_type;
		}
	}
	
	/**
	 * pin密钥索引
	 */
	public enum KEYINDEX {
		INDEX0(0),
		INDEX1(1),
		INDEX2(2),
		INDEX3(3),
		INDEX4(4),
		INDEX5(5),
		INDEX6(6),
		INDEX7(7),
		INDEX8(8),
		INDEX9(9);
		
		private int m_key = -1;
		KEYINDEX(int key) {
			m_key = key;
		}
		
		public byte toByte() {
			return (byte) m_key;
		}
	}
	
	/**
	 * 是否掩码处理
	 */
	public enum PANMASK {
		NOMASK(0), //无掩码处理
		MASK(1);   //需要掩码处理
		
		private int m_mask = -1;
		private PANMASK(int mask) {
			m_mask = mask;
		}
		
		public byte toByte() {
			return (byte) m_mask;
		}
	}
	
	/**
	 * pos密钥结束键类型
	 */
	public enum POSKEYTYPE {
		OK(0),
		CANCEL(6); //取消
		
		private int m_key = -1;
		private POSKEYTYPE(int key) {
			m_key = key;
		}
		
		public byte toByte() {
			return (byte) m_key;
		}
	}
	
	/**
	 * 双倍长密钥标识
	 */
	public enum KEKTYPE {
		SIGNALE(1),		//单倍
		DOUBLE(2);      //双倍
		
		private int m_kekType = -1;
		private KEKTYPE(int type) {
			m_kekType = type;
		}
		
		public byte toByte() {
			return (byte) m_kekType;
		}
	}
	
	/**
	 * 工作密钥类型
	 */
	public enum WORKKEYTYPE {
		SIGNALE(1),   //单倍
		DOUBLE(2),      //双倍
		DOUBLEMAG(3); //双倍磁道
		
		private int m_workKeyType = -1;
		private WORKKEYTYPE(int workkeyType) {
			m_workKeyType = workkeyType;
		}
		
		public byte toByte() {
			return (byte) m_workKeyType;
		}
	}
	
	/**
	 * EMV交易后返回结果
	 */
	public enum EMVDEALONLINERSP {
		SUCC(0x01), 		//交易成功
		GAC2_AAC(0x02), 	//二次GAC成功 
		GOTOONLINE(0x03), 	//GOTOONLINE
		REJECT(0x04), 		//拒绝
		/**
		 * GOTOSTRIPE's 0xFE becomes byte -2 and FAIL's 0xFF becomes -1 after the cast, so compare
		 * a received byte with toByte() rather than with the int literal.
		 */
		GOTOSTRIPE(0xFE), 	//GOTOSTRIPE
		FAIL(0xFF); 		//失败
		
		private int m_result = -1;
		private EMVDEALONLINERSP(int result) {
			m_result = result;
		}
		
		public byte toByte() {
			return (byte) m_result;
		}
	}
	
	/**
	 * 主密钥加密类型
	 */
	public enum MAINKEYENCRYPT {
		KEK(0),      		//KEK加密
		MAINKEY(1),   		//MAINKEY加密
		PLAINTEXT(2), 		//明文加密
		KEK_SN(3),			//KEK_SN加密
		KEK_FIXED(4);		//KEK_固定值加密
		
		private int m_encrypt = -1;
		private MAINKEYENCRYPT(int encrypt) {
			m_encrypt = encrypt;
		}
		
		public byte toByte() {
			return (byte) m_encrypt;
		}
	}
	
	/**
	 * 磁道选择
	 */
	public enum READCARDTRACK {
		/**
		 * COMBINED's 6 equals TRACK2 (2) OR TRACK3 (4), and each _N constant is its plain
		 * counterpart plus 16, for example TRACK2_N is 2 + 16 = 18 and COMBINED_N is 6 + 16 = 22.
		 */
		TRACK2(2),     	//磁道2
		TRACK3(4), 		//磁道3
		COMBINED(6),  	//组合
		
		TRACK2_N(18),     	//磁道2
		TRACK3_N(20), 		//磁道3
		COMBINED_N(22);  	//组合
		
		private int m_track = -1;
		private READCARDTRACK(int track) {
			m_track = track;
		}
		
		public byte toByte() {
			return (byte) m_track;
		}
	}
	
	/**
	 * EMV启动结果
	 */
	public enum STARTEMVRESULT {
		SUCC,    //IC卡启动成功
		ACCEPT,	 //脱机交易成功
		REJECT,  //脱机拒绝
		ONLINE,	 //开始启动联机
		FAIL,	 //交易失败
		FALLBACK //IC降级回退交易
	}
	
	/**
	 * Unlike most enums here, this one carries no byte code, so constants are told apart only by
	 * identity or ordinal.
	 */
	public static enum SWIPECARDTYPE {
		USERCACEL, 		//用户取消
		MAGCARD,		//磁条卡
		ICCARD,			//IC卡
		RFID,			//RFID卡
		FORCEIC,		//强制使用IC卡
		TIMEOVER,		//超时
		CHECKERR;		//校验错误
		
		/**
		 * 将枚举名称转换为显示的字符串
		 */
		public String toDisplayName() {
			if (this == USERCACEL) {
				return "用户取消";
			}else if (this == MAGCARD) {
				return "磁条卡";
			}else if (this == ICCARD) {
				return "IC卡";
			}else if (this == RFID) {
				return "RIID卡";
			}else if (this == FORCEIC) {
				return "强制使用IC卡";
			}else if (this == TIMEOVER) {
				return "超时";
			}else if (this == CHECKERR) {
				return "校验错误";
			}
			
			return name();
		}
	}
	
	/**
	 * 交易类型
	 */
	public enum TRANSTYPE {
		FUNC_BALANCE,			//余额查询
		FUNC_SALE,				//消费
		FUNC_PREAUTH,			//预授权
		FUNC_AUTHSALE, 			//授权完成请求
		FUNC_AUTHSALEOFF, 		//授权完成通知
		FUNC_AUTHSETTLE,        //授权完成结算调整
		FUNC_ADDTO_PREAUTH,		//追加预授权
		FUNC_REFUND,			//退货
		FUNC_VOID_SALE,			//消费撤销
		FUNC_VOID_AUTHSALE,		//撤销授权完成请求
		FUNC_VOID_AUTHSETTLE,	//撤销授权完成结算调整
		FUNC_VOID_PREAUTH,		//预授权撤销
		FUNC_VOID_REFUND,		//退货撤销
		FUNC_OFFLINE,			//脱机结算
		FUNC_ADJUST,			//调整
		
		FUNC_EP_LOAD,			//电子现金圈存
		FUNC_EP_PURCHASE,		//电子现金消费
		FUNC_CASH_EP_LOAD,		//现金圈存
		FUNC_NOT_BIND_EP_LOAD,	//非绑定电子现金给IC卡充值
		
		FUNC_INSTALMENT,        //分期付款
		FUNC_VOID_INSTALMENT,   //分期付款撤销
		
		FUNC_BONUS_IIS_SALE,        //发卡行积分消费
		FUNC_VOID_BONUS_IIS_SALE,   //发卡行积分消费撤销
		
		FUNC_BONUS_ALLIANCE,        //联盟积分消费
		FUNC_VOID_BONUS_ALLIANCE,   //联盟积分消费撤销
		
		FUNC_ALLIANCE_BALANCE,		//联盟查询
		FUNC_ALLIANCE_REFUND,		//联盟退货
		FUNC_INTEGRALSIGNIN,		//银联积分签到
		FUNC_QPBOC,					//qPBOC交易
		
		FUNC_EC_PURCHASE,			//电子现金消费
		FUNC_EC_LOAD,				//电子现金非绑定标准圈存
		FUNC_EC_LOAD_CASH,			//电子现金非绑定现金充值
		FUNC_EC_NOT_BIND_OUT,		//电子现金非绑定充值转出
		FUNC_EC_NOT_BIND_IN,		//电子现金非绑定充值转入
		FUNC_EC_VOID_LOAD_CASH,		//电子现金非绑定撤销现金充值
		FUNC_EC_REFUND,				//电子现金退货
		FUNC_EC_BALANCE,			//电子现金查询余额
		
		FUNC_APPOINTMENT_SALE,			//预约消费
		FUNC_VOID_APPOINTMENT_SALE,		//预约消费撤销
		FUNC_MAG_LOAD_CASH,				//磁条卡现金充值
		FUNC_MAG_LOAD_ACCOUNT,			//磁条卡账户充值
		FUNC_PHONE_SALE,			//电话交易消费
		FUNC_VOID_PHONE_SALE,		//电话交易消费撤销
		FUNC_REFUND_PHONE_SALE,		//电话交易消费退货
		FUNC_PHONE_PREAUTH,			//电话交易预授权
		FUNC_VOID_PHONE_PREAUTH,	//电话交易预授权撤销
		FUNC_PHONE_AUTHSALE,		//电话交易授权完成请求
		FUNC_PHONE_AUTHSALEOFF,		//电话交易授权完成通知
		FUNC_VOID_PHONE_AUTHSALE,	//电话交易授权完成请求撤销
		FUNC_PHONE_BALANCE,			//电话交易余额查询			
		FUNC_ORDER_SALE,			//订购交易消费
		FUNC_VOID_ORDER_SALE,		//订购交易消费撤销
		FUNC_ORDER_PREAUTH,			//订购交易预授权
		FUNC_VOID_ORDER_PREAUTH,	//订购交易预授权撤销
		FUNC_ORDER_AUTHSALE,		//订购交易授权完成请求
		FUNC_VOID_ORDER_AUTHSALE,	//订购交易授权完成请求撤销
		FUNC_ORDER_AUTHSALEOFF,		//订购交易授权完成通知
		FUNC_ORDER_REFUND,			//订购交易退货
		FUNC_EMV_SCRIPE,			//脚本通知
		FUNC_EMV_REFUND,			//IC卡电子现金退货
		FUNC_PBOC_LOG,				//PBOC交易日志
		FUNC_LOAD_LOG,				//圈存日志
		
		FUNC_REVERSAL,				//冲正
		FUNC_TC, 					//TC上送
		FUNC_SETTLE,				//结算
		/**
		 * Kept last so that its ordinal() equals the number of transaction types declared before
		 * it; new types must go above it for that count to stay right.
		 */
		COUNTTRANSTYPECOUNT,		//交易类型总数
	}
	
	public static enum POWERACTION {
		POWEROFF(1), //关闭电源
		SUSPEND(2);  //休眠
		
		private int m_action = -1;
		private POWERACTION(int action) {
			m_action = action;
		}
		
		public byte toByte() {
			return (byte) m_action;
		}
	}
	
	public static enum MACALG {
		UCB(0x00), //算法解释  UCB方式 
		X99(0x01), //x9.9方式 
		EBC(0x02); //EBC方式
		
		private int m_macAlg = -1;
		private MACALG(int alg) {
			m_macAlg = alg;
		}
		
		public byte toByte() {
			return (byte) m_macAlg;
		}
	}
	
	public static enum CONNECTMODE {
		BLUETOOTH,  //蓝牙
		AUDIO, 		//音频
	}
	
	/**
	 * Uses the same action codes 1 to 5 as ICAIDACTION, so CLEAR sends 1 and READAPPOINT sends 5
	 * in both enums.
	 */
	public static enum ICPUBLICKEYACTION {
		CLEAR(1),
		ADD(2),
		DELETE(3),
		READLIST(4),
		READAPPOINT(5);
		
		private int m_action = -1;
		private ICPUBLICKEYACTION(int action) {
			m_action = action;
		}
		
		public byte toByte(){
			return (byte) m_action;
		}
		
	}
	
	public static enum ICAIDACTION {
		CLEAR(1),
		ADD(2),
		DELETE(3),
		READLIST(4),
		READAPPOINT(5);
		
		private int m_action = -1;
		private ICAIDACTION(int action) {
			m_action = action;
		}
		
		public byte toByte(){
			return (byte) m_action;
		}
	}
	
	/**
	 * 主密钥类型
	 */
	public enum MAINKEYTYPE {
		SIGNALE(1),		//单倍
		DOUBLE(2);      //双倍
		
		private int m_mainKeyLen = -1;
		private MAINKEYTYPE(int len) {
			m_mainKeyLen = len;
		}
		
		public byte toByte() {
			return (byte) m_mainKeyLen;
		}
	}
	
	/***
	 * 强制是否联机
	 */
	public static enum FORCEONLINE {
		NO(0),
		YES(1)
		;
		
		private int m_force = -1;
		private FORCEONLINE(int force) {
			m_force = force;
		}
		
		public byte toByte() {
			return (byte) m_force;
		}
	}
	
	/**
	 * EMV流程执行类型
	 */
	public static enum EMVEXECTYPE {
		/**
		 * FULL carries 6 and PART carries 1, which does not match declaration order, so ordinal()
		 * cannot stand in for toByte() here.
		 */
		FULL(6),
		PART(1)
		;

		private int m_type = -1;
		private EMVEXECTYPE(int type) {
			m_type = type;
		}
		
		public byte toByte() {
			return (byte) m_type;
		}
	}
	
	/**
	 * 附加功能 电子现金是否可用
	 */
	public enum ECASHPERMIT {
		FORBIT(0),		//不使用
		PERMIT(1);      //使用
		
		private int m_permit = -1;
		private ECASHPERMIT(int permit) {
			m_permit = permit;
		}
		
		public byte toByte() {
			return (byte) m_permit;
		}
	}
	
	/**
	 * pos状态
	 */
	public static enum POSSTATUS {
		WORKKEYLOAD(0), //正常
		MAINKEYLOAD(1), //主密钥送入状态
		KEKLOAD(2),	    //KEK送入状态
		/**
		 * DEFAULT's 0xFF becomes byte -1 through toByte, while WORKKEYLOAD sends 0.
		 */
		DEFAULT(0xFF); 	//缺省
		
		private int m_status = -1;
		private POSSTATUS(int status) {
			m_status = status;
		}
		
		public byte toByte() {
			return (byte) m_status;
		}
	}
	
	public enum UPDATERESCODE {
		SUCC, ERRPOR_PARAM, ERROR_CMD, ERROR_STATUS;
		
		/**
		 * Matches whole strings with equals, so "00" gives SUCC, "01" ERRPOR_PARAM and "02"
		 * ERROR_CMD, and anything else, such as "03", "0" or " 00", gives ERROR_STATUS; a null
		 * value throws NullPointerException from value.equals.
		 */
		public static UPDATERESCODE fromString(String value) {
			if (value.equals("00")) {
				return SUCC;
			}else if(value.equals("01")) {
				return ERRPOR_PARAM;
			}else if(value.equals("02")) {
				return ERROR_CMD;
			}

			return ERROR_STATUS;
		}

		/**
		 * 将枚举名称转换为显示的字符串
		 */
		public String toDisplayName() {
			// Starts empty so that a constant without a case in the switch returns the empty
			// string; all four current constants have a case.
			String desc = "";
			switch (this) {
			case SUCC:
				desc = "成功";
				break;
			case ERRPOR_PARAM:
				desc = "参数错误";
				break;
			case ERROR_CMD:
				desc = "命令失败";
				break;
			case ERROR_STATUS:
				desc = "非法命令序列";
				break;
			}
			return desc;
		}
	}
	
	public enum UPDATEERRORCODE {
		CANCEL, 
		FILENOTFOUND, 
		OTHERERROR,
	}
	
	public enum UPDATESTATUS {
		BEGIN, UPDATEING, END;
		/**
		 * Maps device bytes 1, 2 and 3 to BEGIN, UPDATEING and END by indexing values() at value -
		 * 1; a value of 0, a value above 3 or any negative byte throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static UPDATESTATUS frombyte(byte value) {
			return UPDATESTATUS.values()[value - 1];
		}
		
		public byte toByte() {
			// Inverse of frombyte: ordinal plus one, so BEGIN sends 1 and END sends 3; reordering
			// the constants changes both the bytes sent and the meaning of bytes read.
			return (byte) (this.ordinal() + 1);
		}
		
		/**
		 * 将枚举名称转换为显示的字符串
		 */
		public String toDisplayName() {
			String desc = "";
			switch (this) {
			case BEGIN:
				desc = "准备升级";
				break;
			case UPDATEING:
				desc = "升级中";
				break;
			case END:
				desc = "已完成";
				break;
			}
			return desc;
		}
	}
}
