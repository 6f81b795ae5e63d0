/*
 * SAX callbacks that fill the loader's item list with BankItem objects. Each item start tag
 * appends a new BankItem, and a code or name start tag arms a one-shot state, so the next text run
 * sets that field on the current item. When the document ends, a message with what 547 goes to the
 * loader's Handler, if one was given.
 */
package com.lanlador.framework.pay.youft.parser;

import android.os.Message;

import com.lanlador.framework.pay.model.BankItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***
 * CodeName SAX 处理器
 *
 */
class CodeNameSaxHandler extends DefaultHandler {
    final CodeNameXmlLoader loader;

    CodeNameSaxHandler(CodeNameXmlLoader codeNameXmlLoader) {
        this.loader = codeNameXmlLoader;
    }

    /**
     * 0 means text is ignored; characters() tests the literals 1 and 2, which match codeState and
     * nameState.
     */
    private int elementState = 0;
    private final int codeState = 1;
    private final int nameState = 2;
    private BankItem item;

    @Override
    public void characters(char[] ch, int start, int length){
        // The state resets after one run, so whitespace between tags is ignored, and only the
        // first run after a code or name tag is stored.
        String element = new String(ch, start, length);
        switch(elementState){
	        case 1:
	        	// Non-numeric code text throws NumberFormatException, and the exception ends the
	        	// parse.
	        	item.setCode(Integer.parseInt(element));
	            elementState = 0;
	            break;
	        case 2:
	        	item.setBankName(element);
	            elementState = 0;
	            break;
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        if (loader.handler != null) {
        	Message msg = new Message();
        	msg.what = 547;
        	loader.handler.sendMessage(msg);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);

    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes){
    	// Reads localName, which the parser fills because the loader turns on namespace awareness;
    	// a code or name tag before any item tag would hit a null item.
    	if(localName.equals("item")){
        	item = new BankItem();
        	loader.items.add(item);
        }
        else if(localName.equals("code")){
        	elementState = codeState;
        }
        else if(localName.equals("name")){
        	elementState = nameState;
        }
    }
}
