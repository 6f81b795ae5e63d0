/*
 * Saves the three connection settings as an XML properties file and reads them back into a new
 * BluetoothCommParam. Loading goes through the three-value constructor, so the parameter number is
 * found again from the table. Both methods return false on a file or parse error instead of
 * throwing.
 */
package com.landicorp.bluetooth.comm.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Keeps the parameters that last opened the link in a file, so the next open starts with them.
 */
class BluetoothParamStore {
	private BluetoothCommParam param;

	BluetoothParamStore() {
	}

	BluetoothParamStore(BluetoothCommParam param) {
		this.param = param;
	}

	BluetoothCommParam getParam() {
		return param;
	}

	boolean save(String path) {
		Properties p = new Properties();
		// param must be set first; these calls sit outside the try, so a null param throws rather
		// than returning false.
		p.setProperty("rfCommMethod", String.valueOf(param.XCP_getRfCommMethod()));
		p.setProperty("sleepTime", String.valueOf(param.XCP_getSleepTime()));
		p.setProperty("needPair", String.valueOf(param.XCP_getNeedPair()));
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			p.storeToXML(out, "btCommParams");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	boolean load(String path) {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(path))) {
			p.loadFromXML(in);
			// A missing key makes parseShort throw, so load returns false and param is unchanged.
			// For example, needPair=1, rfCommMethod=3, sleepTime=1000 matches table row {1,3,1000}
			// and gives number 4.
			param = new BluetoothCommParam(Short.parseShort(p.getProperty("rfCommMethod")),
					Short.parseShort(p.getProperty("sleepTime")), Short.parseShort(p.getProperty("needPair")));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
