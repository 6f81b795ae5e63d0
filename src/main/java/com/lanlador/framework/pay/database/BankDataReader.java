/*
 * Reads the bank and province lookup tables from a caller-named SQLite database into model lists
 * ordered by code. Each list method opens the database itself, walks a cursor over every row, and
 * closes the cursor and database before returning, so the two methods can be called in any order.
 * The stored database field only holds the connection for the call in progress.
 */
package com.lanlador.framework.pay.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class BankDataReader {
	private String dbName;
	private Context context;
	/**
	 * Reassigned by each list call and closed at its end, so it holds no open connection between
	 * calls.
	 */
	private SQLiteDatabase database;

	public BankDataReader(Context context, String dbName){
		this.dbName = dbName;
		this.context = context;
	}
	
	/**
	 * Returns one BankItem per row of table "bank", in ascending code order; the list is empty
	 * when the table has no rows.
	 */
	public List listBanks(){
		List banks = new ArrayList();
		database = context.openOrCreateDatabase(dbName, SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=database) {	
			String tableName = "bank";
			String conditions = null;
			String orderBy = "code asc";
			Cursor cur = database.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					BankItem bank = new BankItem();
					int codeIndex = cur.getColumnIndex("code");
					int nameIndex = cur.getColumnIndex("name");
					bank.setCode(cur.getInt(codeIndex));
					bank.setBankName(cur.getString(nameIndex));
					banks.add(bank);
				}
			}
			cur.close();
			database.close();
		}
		return banks;
	}
	public List listProvinces(){
		List provines = new ArrayList();
		database = context.openOrCreateDatabase(dbName, SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=database) {			
			String tableName = "provinces";
			String conditions = null;
			String orderBy = "code asc";
			Cursor cur = database.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					SelectableItem item = new SelectableItem();
					int codeIndex = cur.getColumnIndex("code");
					int nameIndex = cur.getColumnIndex("name");
					item.setCode(cur.getInt(codeIndex));
					// Codes above 100000 are cut by integer division, e.g. 110000 becomes 110 and
					// 110105 also becomes 110; 100000 itself is left as is.
					if (item.getCode()>100000) {
						item.setCode(item.getCode()/1000);
					}
					item.setName(cur.getString(nameIndex));
					provines.add(item);
				}
			}
			cur.close();
			database.close();
		}
		return provines;
	}
}
