/*
 * Declares the payee and bound-card operations that PayDatabase implements; each card method takes
 * a member id that limits it to that member's rows.
 */
package com.lanlador.framework.pay.database;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.RemitInfo;

import java.util.List;

public interface PayStore {
	boolean deletePerson(int id);

	void deleteBindCard(BankCard bankCard, String memberId);

	List listBindCards(String memberId);

	void savePerson(RemitInfo person);

	void saveBindCard(BankCard bankcard, String memberId);
}
