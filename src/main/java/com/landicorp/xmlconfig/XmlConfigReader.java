/*
 * Reads and writes XML configuration files in which each child of the root element is one named
 * section, picked by the value of a chosen attribute. The load methods parse a document from a
 * file or a classpath resource, find the section, and copy each child element's name and text into
 * a caller's map. createConfigObject turns such a map into an object through reflection. The write
 * methods merge a map into a section, creating the document or section when it is missing, and
 * then rewrite the whole file.
 */
package com.landicorp.xmlconfig;

import com.landicorp.file.FileUtil;
import com.landicorp.log.LandiLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlConfigReader {
	private static final String TAG = "landi_tag_andcomlib_XmlRead";

	// 不加載外部實體，防止讀取配置文件時引入外部內容
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Needs an accessible no-argument constructor. Returns null, after printing the cause, when
	 * the class is abstract, is an interface, or its constructor cannot be reached.
	 */
	private Object createInstance(Class clz) {
		Object obj = null;
		try {
			obj = clz.newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return obj;
	}

	/**
	 * Reads only direct children and ignores attributes. A repeated child name keeps its first
	 * position in the map but takes the last child's text.
	 */
	private void readChildren(Element element, LinkedHashMap map) {
		Iterator rootChildrens = element.elementIterator();
		while (rootChildrens.hasNext()) {
			Element e = (Element) rootChildrens.next();
			LandiLog.log(TAG, "name:" + e.getName() + "#text:" + e.getText());
			map.put(e.getName(), e.getText());
		}
	}

	/**
	 * Pretty-printing is left out only when the file exists and append is false; in every case the
	 * file is overwritten with the whole document. False when the file cannot be written.
	 */
	private boolean writeDocument(String f, Document document, boolean append) {
		LandiLog.log(TAG, "writeXmlToFile#fileName:" + f);
		FileUtil fileOp = new FileUtil();
		OutputFormat otp = OutputFormat.createPrettyPrint();
		XMLWriter w = null;
		try {
			if (fileOp.fileExists(f)) {
				if (append) {
					w = new XMLWriter(new FileWriter(f), otp);
				} else {
					w = new XMLWriter(new FileWriter(f));
				}
			} else {
				w = new XMLWriter(new FileWriter(f), otp);
			}

			w.write(document);
			w.flush();
			// Close runs in finally after this return. A failure there is only printed, and the
			// result stays true.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (w != null) {
					w.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * For each map entry, the first child with the same name gets the value's text; if there is
	 * none, a new child is appended at the end. Example: map {timeout=5, scan=true} on a section
	 * holding only <timeout>3</timeout> sets that child to 5 and appends <scan>true</scan>.
	 */
	private void updateElements(Element element, LinkedHashMap map) {
		LandiLog.log(TAG, "modifyElement...");
		boolean exists = false;
		for (Object object : map.entrySet()) {
			Map.Entry entry = (Map.Entry) object;
			String fieldName = entry.getKey().toString();
			Object fieldValue = entry.getValue();

			exists = false;
			Iterator rootChildrens = element.elementIterator();
			while (rootChildrens.hasNext()) {
				Element e = (Element) rootChildrens.next();
				if (e.getName().equals(fieldName)) {
					e.setText(fieldValue.toString());
					exists = true;
					break;
				}
			}
			if (!exists) {
				element.addElement(fieldName).setText(fieldValue.toString());
			}

		}
	}

	/**
	 * Returns null, after printing the cause, when no class by that name can be found.
	 */
	private Class loadClass(String className) {
		Class c = null;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Resolves the name through the class loader, so it is relative to the classpath root and
	 * takes no leading slash. Parse errors are printed and give null.
	 */
	public Document readResourceDocument(String in_file_name) {
		SAXReader jdomBuilder = new SAXReader();
		jdomBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document d = null;

		InputStream in = XmlConfigReader.class.getClassLoader().getResourceAsStream(
				in_file_name);
		LandiLog.log(TAG, "getDocumentIn fileName:" + in_file_name);
		try {
			d = jdomBuilder.read(in);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		return d;
	}

	public Element getRootElement(Document document) {
		Element root = document.getRootElement();
		LandiLog.log(TAG, "root element:" + root.getName());
		return root;
	}

	/**
	 * Walks the root's direct children in order and returns the first whose attribute has exactly
	 * that value. It stops with null at the first child lacking the attribute, even if later
	 * children carry it. Example: for children <c name="A"/> and <c name="B"/>, ("name","B")
	 * returns the second.
	 */
	public Element findElement(Element root, String attributeName,
							 String attributeValue) {
		LandiLog.log(TAG, "findElement findElement:" + attributeName
				+ ";caseName:" + attributeValue);
		Iterator rootChildrens = root.elementIterator();
		while (rootChildrens.hasNext()) {
			Element element = (Element) rootChildrens.next();
			Attribute attribute = element.attribute(attributeName);
			if (attribute == null) {
				return null;
			}
			LandiLog.log(TAG, "value:" + attribute.getValue() + " ;name:" + attribute.getName()
					+ ";text:" + attribute.getText());
			if (attribute.getValue().equals(attributeValue)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * 通過反射機制，返回配置xml中指定的bean或class的實例。
	 * 
	 * @param className
	 *            class的名稱
	 * @return 指定的bean或class的實例或null
	 */
	public Object createConfigObject(String className, LinkedHashMap map) {
		Object obj = null;
		Class clazz = loadClass(className);
		obj = clazz != null ? createInstance(clazz) : null;
		if (clazz != null && obj != null) {
			for (Object object : map.entrySet()) {
				Map.Entry entry = (Map.Entry) object;
				String fieldName = (String) entry.getKey();
				LandiLog.log(TAG, "##NAME##:" + fieldName + ";###VALUE###:"
						+ entry.getValue());
				
				ReflectionHelper
						.setField(clazz, obj, fieldName, entry.getValue());
			}
		}
		return obj;
	}

	public boolean writeXmlResource(String in_file_name,
                                 String rootElementName, String attributeName, String caseName,
                                 LinkedHashMap map) {
		LandiLog.log(TAG,
                "writeXml#fileName:" + in_file_name + ";rootElementName:"
                        + rootElementName + ";attribute:" + attributeName
                        + ";caseName:" + caseName);
		// The name serves as a classpath resource for reading here and as a filesystem path for
		// writing below. When parsing gives null, a fresh document with an empty root is used
		// instead.
		Document d = readResourceDocument(in_file_name);
        if (d == null) {
            d = createDocument(rootElementName);
        }
        Element root = getRootElement(d);
        if (root == null) {
            root = DocumentHelper.createElement(rootElementName);
            d.setRootElement(root);
        }

        boolean apped = false;

        Element element = null;
        element = findElement(root, attributeName, caseName);
        // With no matching section, a new child is added under the root, named rootElementName
        // like the root itself and given attributeName=caseName. apped then selects
        // pretty-printing in writeDocument.
        if (element == null) {
            apped = true;
            element = root.addElement(rootElementName);
            element.addAttribute(attributeName, caseName);
        }

        updateElements(element, map);

        return writeDocument(in_file_name, d, apped);
	}

	/**
	 * Adds entries to the caller's map without clearing it, so keys already present are
	 * overwritten and others are kept. Returns false when the resource cannot be parsed or no
	 * section matches.
	 */
	public boolean loadResourceConfig(String xmlPath, String attributeName, String caseName,
                                      LinkedHashMap map) {
        Document document = readResourceDocument(xmlPath);
        Element rootElement = null;
        Element targetElement = null;
        
        if (document == null) {
            return false;
        }
        
        rootElement = getRootElement(document);
        if (rootElement == null) {
            return false;
        }

        targetElement = findElement(rootElement, attributeName, caseName);
        if (targetElement == null) {
            return false;
        }

        readChildren(targetElement, map);

        return true;
	}

	/**
	 * Parses the file at that path; a file that cannot be parsed prints the error and gives null.
	 */
	public Document readFileDocument(String fileName) {
		SAXReader jdomBuilder = new SAXReader();
		jdomBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document d = null;

		LandiLog.log(TAG, "getDocumentOut fileName:" + fileName);
		try {
			d = jdomBuilder.read(new File(fileName));
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		return d;
	}

	/**
	 * Performs the same merge as writeXmlResource, but reads and writes one filesystem path. A
	 * file that cannot be parsed yields a fresh document whose root receives the new section.
	 */
	public boolean writeXmlFile(String filePath,
						 String rootElementName, String attributeName, String caseName,
						 LinkedHashMap map) {
		LandiLog.log(TAG,
				"writeXml#fileName:" + filePath + ";rootElementName:"
						+ rootElementName + ";attribute:" + attributeName
						+ ";caseName:" + caseName);
		Document d = readFileDocument(filePath);
		if (d == null) {
			d = createDocument(rootElementName);
		}
		Element root = getRootElement(d);
		if (root == null) {
			root = DocumentHelper.createElement(rootElementName);
			d.setRootElement(root);
		}

		boolean apped = false;

		Element element = null;
		element = findElement(root, attributeName, caseName);
		if (element == null) {
			apped = true;
			element = root.addElement(rootElementName);
			element.addAttribute(attributeName, caseName);
		}

		updateElements(element, map);

		return writeDocument(filePath, d, apped);
	}

	/**
	 * Fills the caller's map like loadResourceConfig, but from a filesystem path. Returns true
	 * only when a matching section was found.
	 */
	public boolean loadFileConfig(String filePath, String attributeName, String caseName,
						  LinkedHashMap map) {
		Document document = readFileDocument(filePath);
		Element rootElement = null;
		Element targetElement = null;
		if (document == null) {
			return false;
		}

		rootElement = getRootElement(document);
		if (rootElement == null) {
			return false;
		}

		targetElement = findElement(rootElement, attributeName, caseName);
		if (targetElement == null) {
			return false;
		}

		readChildren(targetElement, map);
		return true;
	}


	/**
	 * Returns a new document whose root element has the given name and no children.
	 */
	public Document createDocument(String rootElementName) {
		LandiLog.log(TAG, "createXml. rootElementName:" + rootElementName);
		Document doc = null;
		doc = DocumentHelper.createDocument();
		doc.setRootElement(DocumentHelper.createElement(rootElementName));
		return doc;
	}
}
