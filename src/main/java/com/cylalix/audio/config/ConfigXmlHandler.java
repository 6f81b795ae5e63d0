/*
 * A SAX handler that collects per-device tuning values from an XML configuration, keeping only
 * mobile elements whose model attribute equals this phone's Build.MODEL. startElement opens a
 * MobileConfig and sets the block flags, characters stores element text once a config exists, and
 * endElement passes that text to the matching setter and then clears it. When a matching mobile
 * element closes, its config is added to the list that getDevices returns. Element names are
 * compared by localName, so the parser must report local names.
 */
package com.cylalix.audio.config;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.cylalix.audio.device.config.MobileConfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigXmlHandler extends DefaultHandler {
    /**
     * Holds the text of the element being read. It is reset to empty after each setter, so a value
     * cannot carry over into the next element.
     */
    private String text = "";
    private String version;
    private boolean inMobileBlock = false;
    private boolean inVersion = false;
    private boolean inImmediate = false;
    /**
     * The most recently matched device. It is not cleared when its mobile block ends, so later
     * text and immediate values still reach it.
     */
    private MobileConfig mobileConfig;
    /**
     * Raw list with one MobileConfig per matching mobile element, in document order. Several
     * matching elements give several entries.
     */
    private List devices = new ArrayList();

    public List getDevices() {
        return devices;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Each call replaces text rather than appending to it. Nothing is stored before the first
        // matching mobile element opens.
        if (mobileConfig != null)
            text = new String(ch, start, length);
    }

    @Override
    public void endDocument() {

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // Child values count only inside a matched mobile block. Elements under a non-matching
        // device never set inMobileBlock, so their setters are never reached.
        if (inMobileBlock) {
            //设备信息
            if (mobileConfig != null && "factory".equals(localName)) {
                mobileConfig.setFactory(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "MinAmplitude".equals(localName)) {
                mobileConfig.setMinAmplitude(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "PCMBuffer".equals(localName)) {
                mobileConfig.setPCMBuffer(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "SampleRate".equals(localName)) {
                mobileConfig.setSampleRate(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "ResponseDelayFir".equals(localName)) {
                mobileConfig.setResponseDelayFir(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "Timeout".equals(localName)) {
                mobileConfig.setTimeout(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "PlayDelay".equals(localName)) {
                mobileConfig.setPlayDelay(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "InitTrackArgs".equals(localName)) {
                mobileConfig.setInitTrackArgs(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "_support_3675_only".equals(localName)) {
                mobileConfig.setSupport3675Only(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "MaxAmplitude".equals(localName)) {
                mobileConfig.setMaxAmplitude(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "ResponseDelay".equals(localName)) {
                mobileConfig.setResponseDelay(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "ResponsePreLength".equals(localName)) {
                mobileConfig.setResponsePreLength(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "PreLength".equals(localName)) {
                mobileConfig.setPreLength(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "EndLength".equals(localName)) {
                mobileConfig.setEndLength(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "deviceType".equals(localName)) {
                mobileConfig.setDeviceType(text);
                text = ""; // Clear previous value
            } else if (mobileConfig != null && "mobile".equals(localName)) {
                inMobileBlock = false;
                devices.add(mobileConfig);
            }
        }
        if (inVersion && "version".equals(localName)) {
            inVersion = false;
        }
        // immediate is handled whether or not it sits inside a mobile block. Its value goes to the
        // latest matched config; if there is none, the text is discarded.
        if (inImmediate && "immediate".equals(localName)) {
            if (mobileConfig != null)
                mobileConfig.setImmediate(text);
            text = ""; // Clear previous value
            inImmediate = false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        super.startElement(uri, localName, qName, attributes);


        // Build.MODEL must equal the model attribute exactly, including case. A mobile element
        // without that attribute never matches.
        String model = Build.MODEL;

        if ("mobile".equals(localName) && model.equals(attributes.getValue("model"))) {
            mobileConfig = new MobileConfig();
            mobileConfig.setModel(attributes.getValue("model"));
            inMobileBlock = true;
        }
        // The version attribute is stored in a field, and inVersion only marks that the element is
        // open.
        if ("version".equals(localName)) {
            version = attributes.getValue("version");
            inVersion = true;
        }
        if ("immediate".equals(localName)) {
            inImmediate = true;
        }

    }


}
