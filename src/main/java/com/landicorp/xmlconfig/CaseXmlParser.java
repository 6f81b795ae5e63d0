/*
 * Turns a test-case XML file into CaseInfo objects using an Android pull parser: each LTCase
 * element yields one, and its id and name children fill its fields. A parse also stores the text
 * of any CaseName element, which getCaseName serves, parsing first while it is still null.
 */
package com.landicorp.xmlconfig;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CaseXmlParser {
	private static final String TAG = "landi_tag_andcomlib_LTCaseTest";

	String filePath = null;
	private String caseName = null;

	public CaseXmlParser(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * pull解析測試用例
	 */
	public List parseCases() throws IOException, XmlPullParserException {
		FileInputStream is = new FileInputStream(filePath);
		List cases = null;
		// Null outside an LTCase, so id and name elements found there are skipped.
		CaseInfo mCaseBean = null;
		cases = new ArrayList();

		// 取得解析器
		XmlPullParser parser = Xml.newPullParser(); 
		parser.setInput(is, "UTF-8");
		int event = parser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if(name.equals("LTCase")) {
					// 初始化CaseInfo實例
					mCaseBean = new CaseInfo();
				}
				if(name.equals("id")&&mCaseBean!=null){
					mCaseBean.setCaseId(parser.nextText());
				}
				if(name.equals("name")&&mCaseBean!=null){
					mCaseBean.setCaseName(parser.nextText());
				}
				if(name.equals("CaseName")) {
					caseName = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("LTCase")&&mCaseBean!=null) {
					cases.add(mCaseBean);
					mCaseBean = null;
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}

		// Steps are never set here, so getSteps on each result returns null.
		return cases;
	}
	/**
	 * 讀取測試用例名稱，尚未讀取時先解析文件
	 * @return 獲取的用例字串
	 */
	public String getCaseName() {
		// If the file has no CaseName element, the field stays null and every call parses the file
		// again.
		if(caseName == null) {
			try {
				parseCases();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return caseName;
	}
}
