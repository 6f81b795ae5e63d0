/*
 * Reads a case list with CaseXmlParser, then writes one LTCase element per case to a new config
 * file with XmlConfigReader. It updates one case and reads both back. Writing and loading match an
 * LTCase by the given key attribute and value; a missing directory or an unmatched key gives
 * false.
 */
package com.landicorp.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlConfigReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTheCaseListAndWritesEachCaseBack() throws Exception {
		File cases = tmp.newFile("cases.xml");
		Files.write(cases.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<LTCases>\n"
				+ "  <id>0</id>\n  <CaseName>BtCtsSdk</CaseName>\n"
				+ "  <LTCase><id>1</id><name>打开设备</name></LTCase>\n"
				+ "  <LTCase><id>2</id><name>exchange</name></LTCase>\n"
				+ "</LTCases>\n").getBytes(StandardCharsets.UTF_8));
		// The parser's getCaseName gives the list's own CaseName, while each CaseInfo from
		// parseCases gives its case's name.
		CaseXmlParser parser = new CaseXmlParser(cases.getPath());
		assertEquals("BtCtsSdk", parser.getCaseName());
		List list = parser.parseCases();
		assertEquals(2, list.size());
		assertEquals("打开设备", ((CaseInfo) list.get(0)).getCaseName());

		XmlConfigReader reader = new XmlConfigReader();
		String config = new File(tmp.getRoot(), "config.xml").getPath();
		for (Object o : list) {
			CaseInfo info = (CaseInfo) o;
			LinkedHashMap map = new LinkedHashMap();
			map.put("name", info.getCaseName());
			map.put("openTime", "5000");
			// Keyed by id; config.xml does not exist before the first write.
			reader.writeXmlFile(config, "LTCase", "id", info.getCaseId(), map);
		}
		LinkedHashMap update = new LinkedHashMap();
		update.put("openTime", "3000");
		update.put("isDisBond", "true");
		// The update changes openTime and adds isDisBond to case 2.
		assertTrue(reader.writeXmlFile(config, "LTCase", "id", "2", update));
		// The parent directory does not exist, so nothing is written and false comes back.
		assertFalse(reader.writeXmlFile(new File(tmp.getRoot(), "missing/config.xml").getPath(), "LTCase", "id", "2", update));

		LinkedHashMap second = new LinkedHashMap();
		assertTrue(reader.loadFileConfig(config, "id", "2", second));
		// Existing entries keep their place, and the new key comes after them.
		assertEquals("{name=exchange, openTime=3000, isDisBond=true}", second.toString());
		LinkedHashMap first = new LinkedHashMap();
		assertTrue(reader.loadFileConfig(config, "id", "1", first));
		assertEquals("{name=打开设备, openTime=5000}", first.toString());
		// No case has id 3.
		assertFalse(reader.loadFileConfig(config, "id", "3", new LinkedHashMap()));
		// Matching name against 1 finds nothing, since the names hold the case names.
		assertFalse(reader.loadFileConfig(config, "name", "1", new LinkedHashMap()));
	}
}
