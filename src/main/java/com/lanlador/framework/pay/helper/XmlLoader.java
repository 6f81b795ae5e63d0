package com.lanlador.framework.pay.helper;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * XmlLoader用来加载城市子名.xml文件的类
 *
 */
public class XmlLoader {
    private InputStream isp = null; // RES文件流
    ArrayList ltms; // 内容变量 ListItem
    private Context context; // 上下文
    Handler handler; // 处理器

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param handler
     *            处理器 --- handler向主线程传递加载消息,在activity类中需要加handleMessage()接收消息
     * @param ltms
     *            内容变量
     */
    public XmlLoader(Context context, Handler handler, ArrayList ltms) {
        this.context = context;
        this.ltms = ltms;
        // Clears the caller's list in place; load() fills that same list, so the caller sees the
        // items without a return value.
        this.ltms.clear();
        this.handler = handler;
    }

    /**
     * 载入XML方法
     * 
     * @param resid
     *            文件名
     */
    public void load(String resid) throws IOException,
            ParserConfigurationException, SAXException {
        // resid is a path inside assets, not a resource id.
        isp = context.getResources().getAssets().open(resid);
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // SubItemHandler reads localName, which a parser fills only when namespace-aware.
        spf.setNamespaceAware(true);
        SAXParser parser = spf.newSAXParser();
        // Parsing is synchronous on the calling thread, so the completion message is sent before
        // load returns.
        parser.parse(isp, new SubItemHandler(this));
    }
}
