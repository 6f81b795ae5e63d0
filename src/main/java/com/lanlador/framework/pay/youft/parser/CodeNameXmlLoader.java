/*
 * Parses an XML asset with a namespace-aware SAX parser. CodeNameSaxHandler appends BankItems to
 * the caller's list and sends the caller's Handler a message when parsing ends. The constructor
 * clears the list, so a load replaces whatever the list held before.
 */
package com.lanlador.framework.pay.youft.parser;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/***
 * 从XML加载代码和名称列表
 * 
 */
public class CodeNameXmlLoader {

    private Context context;
    private InputStream inputStream = null;
	Handler handler;
	ArrayList items;


    private final String itemTag = "item";
    private final String codeTag = "code";
    private final String nameTag = "name";

    public CodeNameXmlLoader(Context context, Handler handler, ArrayList items) {
        this.context = context;
        this.items = items;
        // Clearing happens at construction, not at loadFromAsset, so two loads through one loader
        // append to each other.
        this.items.clear();
        this.handler = handler;
    }

    public void loadFromAsset(String inputName)
            throws IOException, ParserConfigurationException, SAXException {

        inputStream = context.getResources().getAssets()
                .open(inputName);

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Needed so startElement in the handler receives non-empty localName values.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();

        // Parsing is synchronous, so items are filled and the end message is sent before this
        // method returns.
        parser.parse(inputStream, new CodeNameSaxHandler(this));
    }
}
