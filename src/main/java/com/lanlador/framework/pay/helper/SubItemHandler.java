/*
 * Parses city XML with SAX. Each sub element becomes a CityItem whose fields come from its
 * attributes, and the item is appended to the loader's list. When the document ends, a message
 * with what 0x223 goes to the loader's handler. The other callbacks only call the base class.
 */
package com.lanlador.framework.pay.helper;

import android.os.Message;

import com.lanlador.framework.pay.model.CityItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SubItemHandler用来解析子名.xml文件的类 结束解析时,XmlLoader将给出的消息发送至主线程!
 * 
*/
class SubItemHandler extends DefaultHandler {
    final XmlLoader loader;

    SubItemHandler(XmlLoader xmlLoader) {
        loader = xmlLoader;
    }

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
        // Without a handler, parsing finishes and nobody is notified.
        if(loader.handler!=null){
    		Message m = new Message();
    		m.what = 0x223;
    		// The message is sent from the parsing thread and delivered on the handler's own
    		// looper.
    		loader.handler.sendMessage(m);
        }
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Any other element, including the root, is skipped.
		if (localName.equals("sub")) {
			CityItem cityItem = new CityItem();
			// Attributes not on this list are ignored, and missing ones leave the CityItem's
			// defaults.
			for (int i = 0; i < attributes.getLength(); i++) {
				//名字，首字母，热门，短码，长码
				if (attributes.getLocalName(i).equals("_name")) {
					cityItem.setCity(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("_py")) {
					cityItem.setFirstPY(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("_hot")) {
					// Only the exact lowercase value true sets hot. True, yes or 1 all give false.
					if (attributes.getValue(i).equals("true"))
						cityItem.setHot(true);
					else
						cityItem.setHot(false);
				} else if (attributes.getLocalName(i).equals("_code")) {
					cityItem.setCode(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("_quanping")) {
					cityItem.setAllPY(attributes.getValue(i));
				}
			}
			// Items are appended in document order to the list passed to the XmlLoader, which its
			// constructor cleared.
			loader.ltms.add(cityItem);

		}
	}
}
