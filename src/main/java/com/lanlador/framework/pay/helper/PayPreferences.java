/*
 * Wraps one private SharedPreferences file with typed getters and setters, each pair tied to one
 * fixed key string. Every setter saves through commit, which writes synchronously and blocks the
 * calling thread until the write completes. Getters return a fixed default when a key was never
 * written: an empty string for text, 2 for the info flag, 0 for rember and last user, and true for
 * the account day total. The key strings are the storage contract: changing one leaves previously
 * saved values unreadable.
 */
package com.lanlador.framework.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各种偏好选项，主要是预选城市
 */
public class PayPreferences {
	/**
	 * Public, so callers can read or edit any key directly without these accessors.
	 */
	public SharedPreferences prefs;

	public PayPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = context.getSharedPreferences("lyj", Context.MODE_PRIVATE);
	}

	public String getSelectGoDate() {
		// An empty result means the key was never written or was saved as empty.
		return prefs.getString("select_go_date", "");
	}

	public void setInfoFlag(int info) {
		prefs.edit().putInt("lyjinfo", info).commit();
	}

	public void setLastUser(long userid) {
		prefs.edit().putLong("last_user", userid).commit();
	}

	public void setSelectGoDate(String selectGodate) {
		prefs.edit().putString("select_go_date", selectGodate).commit();
	}

	public void setAccountDayTotal(boolean selected) {
		prefs.edit().putBoolean("account_day_total", selected).commit();
	}

	public String getSelectArriveCity() {
		return this.prefs.getString("select_arrive_city", "");
	}

	public void setRember(int index) {
		prefs.edit().putInt("rember", index).commit();
	}

	public void setSelectArriveCity(String city) {
		prefs.edit().putString("select_arrive_city", city).commit();
	}

	public String getSelectGoCity() {
		return this.prefs.getString("select_go_city", "");
	}

	public void setSelectGoCity(String city) {
		prefs.edit().putString("select_go_city", city).commit();
	}

	public String getSelectGoCityCode() {
		return this.prefs.getString("select_go_city_code", "");
	}

	public void setSelectGoCityCode(String cityCode) {
		prefs.edit().putString("select_go_city_code", cityCode).commit();
	}

	public String getSelectArriveCityCode() {
		return this.prefs.getString("select_arrive_city_code", "");
	}

	public void setSelectArriveCityCode(String cityCode) {
		prefs.edit().putString("select_arrive_city_code", cityCode)
				.commit();
	}

	/**
	 * The key strings spell "trian" and must stay exactly as written, or values saved earlier are
	 * no longer found.
	 */
	public String getSelectTrianArriveCity() {
		return this.prefs.getString("select_trianarrive_city", "");
	}

	public void setSelectTrianArriveCity(String city) {
		prefs.edit().putString("select_trianarrive_city", city)
				.commit();
	}

	public String getSelectTrianGoCity() {
		return this.prefs.getString("select_triango_city", "");
	}

	public void setSelectTrianGoCity(String city) {
		prefs.edit().putString("select_triango_city", city).commit();
	}

	public String getSelectTrianGoCityCode() {
		return this.prefs.getString("select_triango_city_code", "");
	}

	public void setSelectTrianGoCityCode(String cityCode) {
		prefs.edit().putString("select_triango_city_code", cityCode)
				.commit();
	}

	public String getSelectTrianArriveCityCode() {
		return this.prefs.getString("select_trianarrive_city_code", "");
	}

	public void setSelectTrianArriveCityCode(String cityCode) {
		prefs.edit().putString("select_trianarrive_city_code", cityCode)
				.commit();
	}

	public String getSelectTrianGoDate() {
		return this.prefs.getString("select_triango_date", "");
	}

	public void setSelectTrianGoDate(String date) {
		prefs.edit().putString("select_triango_date", date).commit();
	}

	public String getVersion() {
		return this.prefs.getString("version", "");
	}

	public void setVersion(String version) {
		prefs.edit().putString("version", version).commit();
	}

	public int getInfoFlag() {
		// Returns 2 until setInfoFlag stores another value.
		return prefs.getInt("lyjinfo", 2);
	}

	public void setCst(String cst) {
		prefs.edit().putString("CST", cst).commit();
	}

	public String getCst() {
		return prefs.getString("CST", "");
	}

	public void setVer(String ver) {
		prefs.edit().putString("ver", ver).commit();
	}

	public String getVer() {
		return prefs.getString("ver", "");
	}

	public void setRepairKeyKsns(String ksns) {
		prefs.edit().putString("repair_key_ksns", ksns).commit();
	}

	/**
	 * Returns 0 until setRember stores another value.
	 */
	public int getRember() {
		return prefs.getInt("rember", 0);
	}

	public void setLastShowguideAppversion(String appVersion) {
		prefs.edit().putString("last_showguide_appversion", appVersion).commit();
	}

	/**
	 * No method in this class writes merchant_alias, so this returns empty unless the key is
	 * written some other way.
	 */
	public String getMerchantAlias() {
		return prefs.getString("merchant_alias", "");
	}

	public void setLastShowtextadvAppversion(String appVersion) {
		prefs.edit().putString("last_showtextadv_appversion", appVersion).commit();
	}

	/**
	 * Returns 0 when no user has been saved.
	 */
	public long getLastUser() {
		return prefs.getLong("last_user", 0);
	}

	public void setLastPhoneRecharge(String phone) {
		prefs.edit().putString("last_phone_recharge", phone).commit();
	}

	public String getRepairKeyKsns() {
		return prefs.getString("repair_key_ksns", "");
	}

	public String getLastShowguideAppversion() {
		return prefs.getString("last_showguide_appversion", "");
	}

	public String getLastShowtextadvAppversion() {
		return prefs.getString("last_showtextadv_appversion", "");
	}

	public String getLastPhoneRecharge() {
		return prefs.getString("last_phone_recharge", "");
	}

	/**
	 * Defaults to true, so the day-total option counts as on until it is set to false.
	 */
	public boolean isAccountDayTotal() {
		return prefs.getBoolean("account_day_total", true);
	}

}
