/*
 * Fills the app-wide train city list off the main thread. A new empty list is stored in AppEnv,
 * then an XmlLoader built with the condition activity's context, its handler and that list reads
 * the city XML file. Parser, SAX and I/O errors are only printed, so a failed load leaves the list
 * empty or partly filled.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.XmlLoader;

class CityLoadTask extends AsyncTask<Void, Void, Void> {
  final TrainticketConditionActivity activity;
  CityLoadTask(TrainticketConditionActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Replaces the train city list with an empty one before loading. Readers may see a partial
    // list until load ends.
    AppEnv.getInstance().trainCityList = new ArrayList<>();
    XmlLoader xmlReader = new XmlLoader(activity.activity, activity.handler, AppEnv.getInstance().trainCityList);
    try {
      xmlReader.load("triancity.xml");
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
