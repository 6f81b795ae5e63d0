// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// the names of the parameters a reader keeps.
package com.yeepay.mpos.support;

public enum DeviceParamter {
	DeviceParamTrmnlNo, DeviceParamMerchNo, DeviceParamBatchNo, DeviceParamFlowNo,
	DeviceParamSignFlag, DeviceParamSettleFlag, DeviceParamParamterVersion,
	DeviceParamParamterTaskId, DeviceParamSoftVersion, DeviceParamSoftTaskId, DeviceParamMerchNm,
	DeviceParamDebitTotalAmount, DeviceParamDebitTotalCount, DeviceParamCreditTotalAmount,
	DeviceParamCreditTotalCount, DeviceParamSignedDate, DeviceParamLastOrderPrintStatus,
	DeviceParamMerchCode, DeviceParamPosYear, DeviceParamUpadteUrl, DeviceParamPosDate,
	DeviceParamUnconfirmRecord, DeviceParamTmsFlag, DeviceParamPosSN
}
