/*
 * Builds the command table for a device model by mapping command names to ten-character hex
 * strings, each five bytes. Only the TY_71142 table has every command that setCommandFormat
 * rewrites, so that method returns false on the other models' tables.
 */
package com.cylalix.device.command;

public class CommandTableFactory {
	/**
	 * Model-specific entries go in first, and three query commands shared by all models are added
	 * at the end.
	 */
	public static CommandTable create(DeviceModel model) {
		CommandTable commandTable = null;
		// Empty gets a table holding only the three shared query commands added below.
		if (model == DeviceModel.Empty) {
			commandTable = new DefaultCommandTable();
		} else if (model == DeviceModel.TY_71142) {
			commandTable = new DefaultCommandTable();
			// In each code the first byte is F0 or FE, and the second byte is the one
			// setCommandFormat may later replace, for example CD here.
			commandTable.setCommand("DISCONN_DEVICE", "F0CD000000");
			commandTable.setCommand("SET_DEVICENAME" , "F0CE000000");
			commandTable.setCommand("SET_DEVICEMAC", "F0CE010006");
			commandTable.setCommand("QUERY_BATCHNUM_FLOWNUM" , "F0A400FF00");
			commandTable.setCommand("QUERY_WORKKEYS_UPDATED" , "F0FF000000");
			commandTable.setCommand("QUERY_MAINKEY_UPDATED" , "F0FF000100");
			commandTable.setCommand("QUERY_DEVICESN" , "FE01010600");
			commandTable.setCommand("QUERY_DEVICECSN" , "F0B0000000");
			commandTable.setCommand("QUERY_DEVICESUBAPPPARAMS" , "F08A010000");
			commandTable.setCommand("QUERY_MERNUM_TERNUM" , "F0B0010000");
			commandTable.setCommand("QUERY_USERDEFINEDINFO" , "F0EC000000");
			commandTable.setCommand("UPDATE_AID" , "F0A3000000");
			commandTable.setCommand("UPDATE_RID" , "F0A3010000");
			commandTable.setCommand("UPDATE_TERMERNUM" , "F0F8000017");
			commandTable.setCommand("UPDATE_BATCHFLOWNUM" , "F0A401FF06");
			commandTable.setCommand("UPDATE_USERDEFINEDINFO" , "F0EC000100");
			commandTable.setCommand("UPDATE_DEVICESUBAPPPARAMS" , "F08A000097");
			commandTable.setCommand("UPDATE_MAINKEY" , "F0EB000014");
			commandTable.setCommand("UPDATE_TRANSKEY" , "F0ED000010");
			commandTable.setCommand("UPDATE_TDK" , "F0A5020014");
			commandTable.setCommand("UPDATE_PIK" , "F0A5030014");
			commandTable.setCommand("UPDATE_MAK" , "F0A5040014");
			commandTable.setCommand("CALCULATEMAC" , "F0A6000000");
			commandTable.setCommand("TRADE_RESPONSE" , "F0D300000E");
			commandTable.setCommand("SWIPE_CARD" , "F0F000000E");
			commandTable.setCommand("QUERY_POWER" , "F0A0000000");
			commandTable.setCommand("INPUT_PIN" , "F0F1000000");
			commandTable.setCommand("GETPIN_WITHPINBLOCK" , "F0F100FF00");
			commandTable.setCommand("INPUT_AUDIOPIN" , "F0F5000108");
			commandTable.setCommand("CONFIRM_TRANSACTION" , "F0D4000000");
			commandTable.setCommand("PRINT_SALES_SLIP" , "F032000000");
			commandTable.setCommand("GET_AMOUNT_OF_UNPRINTED" , "F036000000");
			commandTable.setCommand("REPRINT_SALES_SLIP" , "F032000100");
			commandTable.setCommand("PRINT_CHARACTERIZED_SALES_SLIP" , "F033000000");
			commandTable.setCommand("GET_PRINTER_PARAMS" , "F034010000");
			commandTable.setCommand("SET_PRINTER_PARAMS" , "F034000000");
			commandTable.setCommand("RESET_PRINTER_PARAMS" , "F034000000");
		} else if (model == DeviceModel.TY_71143) {
			commandTable = new DefaultCommandTable();
			commandTable.setCommand("SWIPE_CARD", "F0E1000000");
			commandTable.setCommand("QUERY_POWER" , "F0E2000000");
			commandTable.setCommand("INPUT_PIN" , "F0E3000000");
		}
		// These three use the same codes on every model and are set after the branch.
		commandTable.setCommand("QUERY_DEVICEPN", "FE01010300");
		commandTable.setCommand("QUERY_DEVICEVERSION", "FE01010400");
		commandTable.setCommand("QUERY_HARDWAREVERSION", "FE01010500");
		
		return commandTable;
	}
}
