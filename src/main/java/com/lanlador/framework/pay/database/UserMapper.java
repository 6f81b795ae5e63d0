/*
 * Converts MemberInfo to and from the lyj_user table's columns for PayDatabase's saveUser and
 * loadUser. toContentValues fills every mapped column and fixes the id at 1, which keeps the table
 * to one member row. fromCursor reads the same columns back from the cursor's current row.
 */
package com.lanlador.framework.pay.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanlador.framework.pay.model.MemberInfo;

public class UserMapper extends BaseMapper {
	/**
	 * Every call writes all columns, including pos_id, term_id and term_mac. Saving a MemberInfo
	 * therefore replaces terminal values set by PayDatabase.updateTerminal with whatever the
	 * object holds.
	 */
	public ContentValues toContentValues(MemberInfo user) {
		ContentValues values = new ContentValues();
		// The fixed id 1 is what saveUser matches on and loadUser queries; for example, a first
		// save inserts id 1 and later saves update it.
		values.put("id", 1);
		values.put("member_id", user.getMemberId());
		values.put("phone", user.getPhone());
		values.put("name", user.getName());
		values.put("uid", user.getUid());
		values.put("token", user.getToken());
		values.put("city_id", user.getCityID());
		values.put("city_name", user.getCityName());
		values.put("sex", user.getSex());
		values.put("address", user.getAddress());
		values.put("time", user.getTime());
		values.put("expires_in", user.getExpiresIn());
		values.put("pos_id", user.getPosId());
		values.put("term_id", user.getTermId());
		values.put("term_mac", user.getTermMac());
		values.put("state", user.getState());
		values.put("headUrl", user.getHeadUrl());
		values.put("status_msg", user.getStateMsg());
		values.put("memo", user.getMemo());
		values.put("isSave", user.getIsSave());
		
		values.put("status1", user.getStatus1());
		values.put("status2", user.getStatus2());
		values.put("status3", user.getStatus3());
		values.put("status4", user.getStatus4());
		values.put("str1", user.getStr1());
		values.put("str2", user.getStr2());
		values.put("str3", user.getStr3());
		values.put("str4", user.getStr4());
		return values;
	}

	/**
	 * Expects the cursor to be on a row already, as loadUser arranges with moveToNext, and does
	 * not set the id field. getColumnIndex returns -1 for an absent column, so these names must
	 * stay in step with the lyj_user schema in PayDatabase.
	 */
	public MemberInfo fromCursor(Cursor cursor) {
		int indexMemberId = cursor.getColumnIndex("member_id");
		int indexPhone = cursor.getColumnIndex("phone");
		int indexName = cursor.getColumnIndex("name");
		int indexUid = cursor.getColumnIndex("uid");
		int indexToken = cursor.getColumnIndex("token");
		int indexCityId = cursor.getColumnIndex("city_id");
		int indexCityName = cursor.getColumnIndex("city_name");
		int indexSex = cursor.getColumnIndex("sex");
		int indexAddress = cursor.getColumnIndex("address");
		int indexTime = cursor.getColumnIndex("time");
		int indexExpires_in = cursor.getColumnIndex("expires_in");
		int indexPosId = cursor.getColumnIndex("pos_id");
		int indexTermId = cursor.getColumnIndex("term_id");
		int indexTermMac = cursor.getColumnIndex("term_mac");
		int indexIsSave = cursor.getColumnIndex("isSave");
		int indexStatus1 = cursor.getColumnIndex("status1");
		int indexStatus2 = cursor.getColumnIndex("status2");
		int indexStatus3 = cursor.getColumnIndex("status3");
		int indexStatus4 = cursor.getColumnIndex("status4");
		int indexStr1 = cursor.getColumnIndex("str1");
		int indexStr2 = cursor.getColumnIndex("str2");
		int indexStr3 = cursor.getColumnIndex("str3");
		int indexStr4 = cursor.getColumnIndex("str4");
		int indexState = cursor.getColumnIndex("state");
		int indexHeadUrl = cursor.getColumnIndex("headUrl");
		int indexStateMsg = cursor.getColumnIndex("status_msg");
		int indexMemo = cursor.getColumnIndex("memo");

		// For NULL columns, Android's cursor returns 0 from getInt and getLong and null from
		// getString, so an unset phone or city id reads back as 0.
		MemberInfo user = new MemberInfo();
		user.setMemberId(cursor.getLong(indexMemberId));
		user.setPhone(cursor.getLong(indexPhone));
		user.setName(cursor.getString(indexName));
		user.setUid(cursor.getString(indexUid));
		user.setToken(cursor.getString(indexToken));
		user.setCityID(cursor.getInt(indexCityId));
		user.setCityName(cursor.getString(indexCityName));
		user.setSex(cursor.getInt(indexSex));
		user.setAddress(cursor.getString(indexAddress));
		user.setTime(cursor.getLong(indexTime));
		user.setExpiresIn(cursor.getLong(indexExpires_in));
		user.setPosId(cursor.getString(indexPosId));
		user.setTermId(cursor.getString(indexTermId));
		user.setTermMac(cursor.getString(indexTermMac));
		user.setIsSave(cursor.getInt(indexIsSave));
		user.setState(cursor.getInt(indexState));
		user.setHeadUrl(cursor.getString(indexHeadUrl));
		
		user.setStatus1(cursor.getInt(indexStatus1));
		user.setStatus2(cursor.getInt(indexStatus2));
		user.setStatus3(cursor.getInt(indexStatus3));
		user.setStatus4(cursor.getInt(indexStatus4));
		user.setStr1(cursor.getString(indexStr1));
		user.setStr2(cursor.getString(indexStr2));
		user.setStr3(cursor.getString(indexStr3));
		user.setStr4(cursor.getString(indexStr4));
		
		// status_msg maps to stateMsg, matching the column name used in toContentValues.
		user.setStateMsg(cursor.getString(indexStateMsg));
		user.setMemo(cursor.getString(indexMemo));
		return user;
	}
}
