/*
 * Loads the quick-pay bank list from the asset quick_bank.xml on a plain AsyncTask. The loader
 * gets ZhengxinVaildActivity's handler and the shared AppEnv.bankItems list, and nothing runs
 * after the background step.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.parser.CodeNameXmlLoader;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 解析资源内指定的快捷银行列表。
 */
class QuickBankLoadTask extends AsyncTask<Void, Void, Void> {
	final ZhengxinVaildActivity activity;

	QuickBankLoadTask(ZhengxinVaildActivity zhengxinVaildActivity) {
		activity = zhengxinVaildActivity;
	}

	protected Void loadQuickBanks(Void... params) {
		// A new list replaces AppEnv.bankItems before parsing, so earlier entries are gone even if
		// parsing then fails.
		AppEnv.getInstance().bankItems = new ArrayList<>();
		CodeNameXmlLoader loader = new CodeNameXmlLoader(
				activity, activity.handler,
				AppEnv.getInstance().bankItems);
		try {
			// Parser, SAX and IO errors are printed and swallowed, and the task still returns
			// null.
			loader.loadFromAsset("quick_bank.xml");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.loadQuickBanks();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
};
