/*
 * Fills the shared city list in the background by parsing city.xml through XmlLoader, which
 * receives the condition screen's context and handler.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.XmlLoader;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
* 类说明：加载城市信息
*/
class LoadCitiesTask extends AsyncTask<Void, Object, Void> {

    final AirticketConditionActivity activity;

    LoadCitiesTask(AirticketConditionActivity airticketActivity) {
        this.activity = airticketActivity;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // A new list replaces AppEnv's cityList before parsing, so each run starts empty instead
        // of adding to earlier results.
        AppEnv.getInstance().cityList = new ArrayList<>();
        XmlLoader loader = new XmlLoader(activity.context, activity.handler, AppEnv.getInstance().cityList);
        try {
            // Parse failures are only printed; the list stays as the loader left it and no error
            // reaches the screen.
            loader.load("city.xml");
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
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
