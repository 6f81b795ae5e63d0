/*
 * Stores the signed-in member, saved passengers, contacts, remittance payees, credit cards, bound
 * cards and module columns in the SQLite database "dclianyi". The constructor creates every table
 * if it is absent. Each later method opens the database, does its work and closes it again, so no
 * connection is kept between calls. Each save method follows the same upsert pattern: it updates
 * the rows matching a key and inserts when the update touched zero rows. Member and column rows go
 * through UserMapper and ColumnMapper; the other tables are mapped inline.
 */
package com.lanlador.framework.pay.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.RemitInfo;

import java.util.ArrayList;
import java.util.List;

public class PayDatabase implements PayStore {
	private Context context;
	
	/**
	 * Creating the tables here lets every other method assume they exist; repeated construction is
	 * harmless because each statement uses IF NOT EXISTS.
	 */
	public PayDatabase(Context context){
		this.context = context;
		createTables();
	}
	
	/**
	 * Removes all rows but keeps the table; tableName is concatenated into the SQL, so it must be
	 * one of this class's own table names.
	 */
	private void clearTable(SQLiteDatabase db,String tableName){
		db.execSQL("DELETE FROM "+tableName +";");
	}
	
	/** 创建表 */
	private void createTables(){
		// Opens the same "dclianyi" file every other method uses. CREATE TABLE IF NOT EXISTS
		// leaves an existing table and its rows untouched, so a column added to a statement here
		// does not appear in a table created earlier.
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		// lyj_user holds a single member row at id 1 (see saveUser, loadUser and updateTerminal);
		// the numbered status and str columns are generic slots mapped by UserMapper.
		String sql = "CREATE TABLE IF NOT EXISTS lyj_user (" +
		"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"member_id LONG, " +	//id
		"phone LONG, " +	//电话
		"name VARCHAR, " +	//姓名
		"uid VARCHAR, " +
		"token VARCHAR, " +
		"city_id INTEGER, " +
		"city_name VARCHAR, " +
		"sex INTEGER, " +	//性别
		"address VARCHAR, " +//地址
		"state INTEGER, " +	//状态
		"headUrl VARCHAR, " +	//头像
		"status_msg VARCHAR, " +//状态说明
		"memo VARCHAR," +		//备注

		"status1 INTEGER, " +
		"status2 INTEGER,"+
		"status3 INTEGER, " +
		"status4 INTEGER,"+
		
		"str1 VARCHAR, " +
		"str2 VARCHAR,"+
		"str3 VARCHAR, " +
		"str4 VARCHAR,"+
		
		"time LONG, " +
		"expires_in LONG, " +
		"activation INTEGER," +
		"pos_id VARCHAR, " +//pos终端id
		"term_id VARCHAR, " +
		"term_mac VARCHAR,"+
		"isSave INTEGER" +	//是否勾选保存密码
		");";
		db.execSQL(sql);
		// ljy_dengjipeople is written by saveRegisterPerson and read by listRegisterPeople, keyed
		// by id.
		sql = "CREATE TABLE IF NOT EXISTS ljy_dengjipeople( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" name VARCHAR, " +
				"identity VARCHAR," +
				"time VARCHAR, " +
				"logout VARCHAR," +
				"tel VARCHAR," +
				"isSelect INTEGER," + //是否被选中
				"IDtype INTEGER, " +			//身份证件类型
				"passengerType INTEGER," + //乘机人类型
				
				"status3 INTEGER, " +
				"status4 INTEGER,"+
				
				"str1 VARCHAR, " +
				"str2 VARCHAR,"+
				"str3 VARCHAR, " +
				"str4 VARCHAR" +
				");";
				
				db.execSQL(sql);
				// ljy_lianxipeople holds contacts keyed by id; email is written but listContacts
				// does not read it back.
				sql = "CREATE TABLE IF NOT EXISTS ljy_lianxipeople( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" name VARCHAR, " +
				"identity VARCHAR," +
				"time VARCHAR, " +
				"logout VARCHAR," +
				"email VARCHAR," +
				"tel VARCHAR," +

				
				"status1 INTEGER, " +
				"status2 INTEGER,"+
				"status3 INTEGER, " +
				"status4 INTEGER,"+
				
				"str1 VARCHAR, " +
				"str2 VARCHAR,"+
				"str3 VARCHAR, " +
				"str4 VARCHAR" +
				");";
				
				db.execSQL(sql);
		// lyj_zzhkperson holds remittance payees; str1 stores the branch, and listPersons filters
		// on whether it is null.
		sql = "CREATE TABLE IF NOT EXISTS lyj_zzhkperson( " +
		"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		" name VARCHAR, " +
		"identity VARCHAR," +
		"cardnumber VARCHAR," +
		"tel VARCHAR," +

		
		"status1 INTEGER, " +
		"status2 INTEGER,"+

		
		"str1 VARCHAR, " +
		"str2 VARCHAR" +
		");";
		
		db.execSQL(sql);
		// lyj_xyk holds credit cards, matched by cardnumber in saveCreditCard.
		sql = "CREATE TABLE IF NOT EXISTS lyj_xyk( " +
		"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		" name VARCHAR, " +
		"cardholder VARCHAR," +
		"cardnumber VARCHAR," +
		"tel VARCHAR," +

		
		"status1 INTEGER, " +
		"status2 INTEGER,"+

		
		"str1 VARCHAR, " +
		"str2 VARCHAR" +
		");";
		
		db.execSQL(sql);
		
		// lyj_bdk holds bound cards. A row is identified by cardnumber together with member_id, so
		// the same card may be stored once per member.
		sql = "CREATE TABLE IF NOT EXISTS lyj_bdk( " +
		"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		" name VARCHAR, " +
		"cardholder VARCHAR," +
		"member_id VARCHAR,"+
		"cardnumber VARCHAR," +

		
		"status1 INTEGER, " +
		"status2 INTEGER,"+

		
		"str1 VARCHAR, " +
		"str2 VARCHAR" +
		");";
		
		db.execSQL(sql);
		
		// lyj_col holds module columns matched by columnnid; ColumnMapper reads and writes these
		// column names.
		sql ="CREATE TABLE IF NOT EXISTS lyj_col(" +
				" id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"img_id INTEGER," +
				"moduleName VARCHAR," +
				"columnnid INTEGER"
		+ ");";
    db.execSQL(sql);
    db.close();
	}
	
	
	/**
	 * Returns the row with id 1 mapped by UserMapper, or a fresh MemberInfo with default fields
	 * when no such row exists.
	 */
	public MemberInfo loadUser() {
		MemberInfo user = new MemberInfo();
		SQLiteDatabase db = context.openOrCreateDatabase("dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {	
			String tableName = "lyj_user";
			String conditions = "id = ?";
			String[] selections = new String[] {"1"};
			Cursor cur = db.query(tableName, null, conditions, selections, null, null, null);
			// moveToNext places the cursor on the first row before mapping; at most one row can
			// match because id is the primary key.
			if (null!=cur&&cur.moveToNext()) {
				UserMapper mapper = new UserMapper();
				user = mapper.fromCursor(cur);
			}
			cur.close();
			db.close();
		}
		return user;
	}
	
	/**
	 * UserMapper always puts id 1, so the update targets that row and the first save inserts it;
	 * repeated saves rewrite the same single row.
	 */
	public void saveUser(MemberInfo user) {
		final String whereClause = "id=?";
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();
			UserMapper mapper = new UserMapper();
			// All mapped columns are written, so pos_id, term_id and term_mac take the
			// MemberInfo's values and replace anything updateTerminal stored earlier.
			values.putAll(mapper.toContentValues(user));

			int ret = db.update("lyj_user", values, whereClause,
					new String[]{"1"});
			if (ret==0) {
				db.insert("lyj_user", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Upserts a passenger by id. A passenger whose id matches no row is inserted without that id,
	 * so it receives a new autoincrement id.
	 */
	public void saveRegisterPerson(Passenger person){
		final String whereClause = "id=?";
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();

			values.put("name", person.getName());
			values.put("IDtype", person.getIDtype());
			values.put("passengerType", person.getPassengerType());
			values.put("identity", person.getIdentity());

			int ret = db.update("ljy_dengjipeople", values, whereClause,
					new String[]{String.valueOf(person.getId())});
			if (ret==0) {
				db.insert("ljy_dengjipeople", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Credit cards are keyed by card number, so saving a known number overwrites its name and
	 * holder instead of adding a row.
	 */
	public void saveCreditCard(BankCard bankCard){
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();

			values.put("name", bankCard.getCardname());
			values.put("cardnumber",bankCard.getCardNumber());
			values.put("cardholder",bankCard.getCardholder());

			String whereClause ="cardnumber=?";	

			int ret = db.update("lyj_xyk", values, whereClause,
					new String[]{String.valueOf(bankCard.getCardNumber())});
			if (ret==0) {
				db.insert("lyj_xyk", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Upserts a bound card for one member. The member id is both stored and part of the match, the
	 * same pair that listBindCards and deleteBindCard use.
	 */
	@Override
	public void saveBindCard(BankCard bankCard,String memberId){
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();

			values.put("member_id", memberId);
			values.put("name", bankCard.getCardname());
			values.put("cardholder", bankCard.getCardholder());
			values.put("cardnumber",bankCard.getCardNumber());

			String where ="cardnumber=? and member_id=?";

			int ret = db.update("lyj_bdk", values, where,
					new String[]{String.valueOf(bankCard.getCardNumber()),memberId});
			if (ret==0) {
				db.insert("lyj_bdk", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Writes only the three terminal columns of the id 1 member row. Unlike saveUser it never
	 * inserts, so it changes nothing before a member has been saved.
	 */
	public void updateTerminal(String posId, String termId, String termMac) {
		final String whereClause = "id=?";
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();
			values.put("pos_id", posId);
			values.put("term_id", termId);
			values.put("term_mac", termMac);
			db.update("lyj_user", values, whereClause,
					new String[]{"1"});
			db.close();
		}

	}
	
	/**
	 * Replaces the whole lyj_col table with the given ModuleItem list. Because the table is
	 * cleared first, the update-by-columnnid step only matches rows inserted earlier in this same
	 * loop. For example, with two items both carrying id 5, the first is inserted and the second
	 * overwrites it, leaving one row.
	 */
	public void saveColumns(ArrayList columns){
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			// The delete runs before beginTransaction, so it is committed on its own even if the
			// writes that follow do not complete.
			clearTable(db,"lyj_col");
			// The per-item writes share one transaction and are committed together at
			// endTransaction, because setTransactionSuccessful is called first.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for(int i=0;i<columns.size();i++){
				ColumnMapper mapper = new ColumnMapper();
				values = mapper.toContentValues((ModuleItem)columns.get(i));

				String where ="columnnid=?";

				int ret = db.update("lyj_col", values, where,
						new String[]{String.valueOf(""+((ModuleItem)columns.get(i)).getId())});
				if (ret==0) {
					db.insert("lyj_col", null, values);
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Returns every lyj_col row as a ModuleItem in the table's natural order; the query has no
	 * ORDER BY.
	 */
	public ArrayList listColumns(){
		ArrayList columns = new ArrayList();
		SQLiteDatabase db = context.openOrCreateDatabase("dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {	
			String tableName = "lyj_col";
			Cursor cursor = db.query(tableName, null, null, null, null, null, null);
			if (cursor!=null) {
				while (cursor.moveToNext()) {
					ColumnMapper mapper = new ColumnMapper();
					ModuleItem item = mapper.fromCursor(cursor);
					columns.add(item);
				}
			}
			cursor.close();
			db.close();
		}
		return columns;
	}
	
	/**
	 * Deletes the payee with this id from lyj_zzhkperson. It returns true only when at least one
	 * row was removed, and false when the database could not be opened or no row matched.
	 */
	@Override
	public boolean deletePerson(int id) {
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", Context.MODE_PRIVATE, null);
		if (null == db) {
			return false;
		}
		if (db.delete("lyj_zzhkperson", "id=?", 
				new String[]{id+""}) == 0) {
			db.close();
			return false;
		}
		db.close();
		return true;
	}
	
	/**
	 * Returns saved passengers newest first (id desc), with id, name, identity, ID type and
	 * passenger type filled in.
	 */
	public List listRegisterPeople(){
		List<Passenger> persons = new ArrayList<Passenger>();
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {			
			String tableName = "ljy_dengjipeople";
			String conditions = null;
			String orderBy = "id desc";
			Cursor cur = db.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					Passenger person = new Passenger();
					int idIndex = cur.getColumnIndex("id");
					int nameIndex = cur.getColumnIndex("name");
					int identityIndex = cur.getColumnIndex("identity");
					int idTypeIndex = cur.getColumnIndex("IDtype");
					int passengerTypeIndex = cur.getColumnIndex("passengerType");
					person.setId(cur.getInt(idIndex));
					person.setName(cur.getString(nameIndex));
					person.setIDtype(cur.getInt(idTypeIndex));
					person.setPassengerType(cur.getInt(passengerTypeIndex));
					person.setIdentity(cur.getString(identityIndex));
					persons.add(person);
				}
			}
			cur.close();
			db.close();
		}
		return persons;
	}
	
	/**
	 * Lists payees newest first, filtered by branchType. The value of TYPE_HAVE_BRACH keeps rows
	 * whose str1 (branch) is set, TYPE_NOT_BRACH keeps rows where it is null, and any other value
	 * returns all rows.
	 */
	public List listPersons(int branchType) {
		List<RemitInfo> persons = new ArrayList<RemitInfo>();
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {			
			String tableName = "lyj_zzhkperson";
			String conditions = null;
			if (branchType==BranchType.TYPE_HAVE_BRACH.getValue()) {
				conditions = "str1 is not null";
			} else if (branchType==BranchType.TYPE_NOT_BRACH.getValue()) {
				conditions = "str1 is null";
			}
			String orderBy = "id desc";
			Cursor cur = db.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					RemitInfo person = new RemitInfo();
					int idIndex = cur.getColumnIndex("id");
					int nameIndex = cur.getColumnIndex("name");
					int cardIndex = cur.getColumnIndex("cardnumber");
					int brachIndex = cur.getColumnIndex("str1");
					int telIndex = cur.getColumnIndex("tel");
					person.setId(cur.getInt(idIndex));
					person.setShoukname(cur.getString(nameIndex));
					person.setTel(cur.getString(telIndex));
					person.setCardNumber(cur.getString(cardIndex));
					person.setBranch(cur.getString(brachIndex));
					persons.add(person);
				}
			}
			cur.close();
			db.close();
		}
		return persons;
	}
	/**
	 * Upserts a payee keyed by card number and stores the branch in str1. A null branch writes
	 * NULL, which puts the payee in the TYPE_NOT_BRACH list.
	 */
	@Override
	public void savePerson(RemitInfo person) {
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();
			values.put("name", person.getShoukname());
			values.put("cardnumber", person.getCardNumber());
			values.put("tel",person.getTel());
			values.put("str1", person.getBranch());
			String whereClause = "cardnumber=?";
			int ret = db.update("lyj_zzhkperson", values, whereClause,
					new String[]{String.valueOf(person.getCardNumber())});
			if (ret==0) {
				db.insert("lyj_zzhkperson", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Upserts a contact by id; an id that matches no row leads to an insert with a new
	 * autoincrement id.
	 */
	public void saveContact(Passenger person) {
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();
			values.put("name", person.getName());
			values.put("tel", person.getTel());
			values.put("email", person.getEmail());
			
			String whereClause = "id=?";
			int ret = db.update("ljy_lianxipeople", values, whereClause,
					new String[]{String.valueOf(person.getId())});
			if (ret==0) {
				db.insert("ljy_lianxipeople", null, values);
			}
			db.close();
		}
	}
	
	/**
	 * Does the same upsert as saveContact but returns the number of rows updated. That is 1 for an
	 * existing id, and 0 when the contact was inserted instead or the database was not opened.
	 */
	public int updateContact(Passenger person) {
		int result = 0;
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (db!=null) {
			ContentValues values = new ContentValues();
			values.put("name", person.getName());
			values.put("tel", person.getTel());
			values.put("email", person.getEmail());
			String whereClause = "id=?";
			result = db.update("ljy_lianxipeople", values, whereClause,
					new String[]{String.valueOf(person.getId())});
			if (result==0) {
				db.insert("ljy_lianxipeople", null, values);
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * Returns contacts newest first with id, name and tel filled in; the stored email is not read.
	 */
	public List listContacts() {
		List<Passenger> contacts = new ArrayList<Passenger>();
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {		
			String tableName = "ljy_lianxipeople";
			String conditions = null;
			String orderBy = "id desc";
			Cursor cur = db.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					Passenger contact = new Passenger();
					int idIndex = cur.getColumnIndex("id");
					int nameIndex = cur.getColumnIndex("name");
					int telIndex = cur.getColumnIndex("tel");
					contact.setId(cur.getInt(idIndex));
					contact.setName(cur.getString(nameIndex));
					contact.setTel(cur.getString(telIndex));
					contacts.add(contact);
				}
			}
			cur.close();
			db.close();
		}
		return contacts;
	}
	
	/**
	 * Returns every credit card newest first, with id, holder, name and number filled in.
	 */
	public List listCreditCards() {
		List<BankCard> bankCards = new ArrayList<BankCard>();
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {			
			String tableName = "lyj_xyk";
			String conditions = null;
			String orderBy = "id desc";
			Cursor cur = db.query(tableName, null, conditions, null, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					BankCard bankCard = new BankCard();
					int idIndex = cur.getColumnIndex("id");
					int cardnameIndex = cur.getColumnIndex("name");
					int cardnumberIndex = cur.getColumnIndex("cardnumber");
					int cardholderIndex = cur.getColumnIndex("cardholder");
					
					bankCard.setId(cur.getInt(idIndex));
					bankCard.setCardholder(cur.getString(cardholderIndex));
					bankCard.setCardname(cur.getString(cardnameIndex));
					bankCard.setCardNumber(cur.getString(cardnumberIndex));
					
					bankCards.add(bankCard);
				}
			}
			cur.close();
			db.close();
		}
		return bankCards;
	}
	
	/**
	 * Returns only the cards stored with this member id, newest first; an id with no cards gives
	 * an empty list.
	 */
	@Override
	public List listBindCards(String memberId) {
		List<BankCard> bankCards = new ArrayList<BankCard>();
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {			
			String tableName = "lyj_bdk";
			String conditions ="member_id=?";
			String orderBy = "id desc";
			Cursor cur = db.query(tableName, null, conditions, new String[]{memberId}, null, null, orderBy);
			if (null!=cur) {
				while (cur.moveToNext()) {
					BankCard bankCard = new BankCard();
					int idIndex = cur.getColumnIndex("id");
					int cardnameIndex = cur.getColumnIndex("name");
					int cardnumberIndex = cur.getColumnIndex("cardnumber");
					int cardholderIndex = cur.getColumnIndex("cardholder");
					
					bankCard.setId(cur.getInt(idIndex));
					bankCard.setCardholder(cur.getString(cardholderIndex));
					bankCard.setCardname(cur.getString(cardnameIndex));
					bankCard.setCardNumber(cur.getString(cardnumberIndex));
					
					bankCards.add(bankCard);
				}
			}
			cur.close();
			db.close();
		}
		return bankCards;
	}
	
	/**
	 * Deletes the row matching both card number and member id, so the same card bound to another
	 * member stays.
	 */
	@Override
	public void deleteBindCard(BankCard bankCard,String memberId){
		SQLiteDatabase db = context.openOrCreateDatabase(
				"dclianyi", SQLiteDatabase.OPEN_READWRITE, null);
		if (null!=db) {
			String whereClause ="cardnumber=? and member_id=?";
			db.delete("lyj_bdk", whereClause, new String[]{String.valueOf(bankCard.getCardNumber()),memberId});
			db.close();
		}
	}
}
