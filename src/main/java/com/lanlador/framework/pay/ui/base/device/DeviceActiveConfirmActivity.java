/*
 * Shows the terminal id passed in as posid, takes a phone number, and gives the back and submit
 * clicks to ConfirmCloseListener and ConfirmRetryListener. It also keeps a per-member list of
 * bound devices in a SharedPreferences file named by the member id, stored as a JSON array of
 * objects. Loading parses that array into maps, moving a device to the top reorders one entry and
 * records it in PayDatabase, and saving writes the maps back to the same file.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActiveConfirmActivity extends ExActivity {
    private ImageView backButton;
    private EditText phoneInput;
    private TextView posIdView;
    /**
     * Filled from the posid extra in onCreate before initViews displays it; null when the extra is
     * missing.
     */
    String posId;
    private TextView submitButton;
    PayApi payApi;

    /**
     * Key under which the device list JSON is kept; moveDeviceToTop uses it for both loading and
     * saving.
     */
    public final String DEVICE_LIST_KEY = "DEVICE_LIST";
    /**
     * Stays -1 when the fromAct extra is absent.
     */
    int fromAct = -1;

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("设备绑定");

        backButton = (ImageView) findViewById(R.id.img_back);

        phoneInput = (EditText) findViewById(R.id.edTel);

        posIdView = (TextView) findViewById(R.id.tvPosid);
        posIdView.setText(posId);

        submitButton = (TextView) findViewById(R.id.btnSubmit);

        backButton.setOnClickListener(new ConfirmCloseListener(this));
        submitButton.setOnClickListener(new ConfirmRetryListener(this));
    }

    /**
     * Reads the stored JSON text and turns each array element into a map from its keys to values
     * read with getString, so non-string values arrive as text. If parsing throws, the stack trace
     * is printed and the items collected so far are returned, so the caller gets a possibly short
     * list rather than an error.
     */
    public ArrayList loadDeviceList(String posId) {
        ArrayList deviceData = new ArrayList();

        SharedPreferences sharedPreferences = this.getSharedPreferences(
                AppEnv.getInstance().user.getMemberId() + "", Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(DEVICE_LIST_KEY, "");
        Log.i("保存的result：", result);

        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Map<String, String> tempMap = new HashMap<String, String>();
                JSONArray itemName = item.names();

                // names() gives null for an object with no keys, which then yields an empty map in
                // the list.
                if (itemName != null) {
                    for (int j = 0; j < itemName.length(); j++) {
                        String nameStr = itemName.getString(j);
                        String valueStr = item.getString(nameStr);

                        tempMap.put(nameStr, valueStr);
                    }
                }

                deviceData.add(tempMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceData;
    }

    /**
     * Scans every value of every stored device map. The first map holding a value equal to
     * deviceInfo's term_id is written to PayDatabase with its own pos_id, term_id and term_mac,
     * then moved to index 0. The list is saved back whether or not a match was found.
     */
    public ArrayList moveDeviceToTop(String posId, Map deviceInfo) {
        boolean isExsite = false;
        ArrayList deviceData = loadDeviceList(DEVICE_LIST_KEY);

        for (int i = 0; i < deviceData.size(); i++) {
            Map item = (Map) deviceData.get(i);

            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) item.entrySet()) {
                String value = entry.getValue();

                if (value.equals(deviceInfo.get("term_id"))) {
                    isExsite = true;

                    PayDatabase payDatabase = new PayDatabase(this);
                    payDatabase.updateTerminal((String) item.get("pos_id"), (String) item.get("term_id"),
                            (String) item.get("term_mac"));

                    // Inserting first shifts the match to index i + 1, which is then removed.
                    // Example: [A, B, C] with a match at i = 2 becomes [C, A, B, C], then [C, A,
                    // B]; a match at i = 0 leaves the order unchanged.
                    deviceData.add(0, deviceData.get(i));
                    deviceData.remove(i + 1);
                    break;
                }
            }

            // The inner break only leaves the entry loop, so this flag is needed to stop the outer
            // scan too.
            if (isExsite) {
                break;
            }
        }

        saveDeviceList(DEVICE_LIST_KEY, deviceData);

        return deviceData;
    }

    /**
     * Turns each map into a JSONObject with the same entries and stores the array text under the
     * key passed as posId; commit writes synchronously. A put that throws JSONException drops only
     * that one entry.
     */
    public void saveDeviceList(String posId, ArrayList newData) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < newData.size(); i++) {
            Map item = (Map) newData.get(i);
            Set keys = item.entrySet();
            Iterator iterator = keys.iterator();
            JSONObject jsonItem = new JSONObject();

            while (iterator.hasNext()) {
                Map.Entry mapItem = (Map.Entry) iterator.next();

                try {
                    jsonItem.put((String) mapItem.getKey(), mapItem.getValue());
                } catch (JSONException e) {
                }
            }

            jsonArray.put(jsonItem);
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences(
                AppEnv.getInstance().user.getMemberId() + "", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(posId, jsonArray.toString());
        Log.i("DeviceList", "saved " + jsonArray.length() + " devices");
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_active_confirm_com_lanlador_framework_pay);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            posId = extras.getString("posid");

            if (extras.containsKey("fromAct")) {
                fromAct = extras.getInt("fromAct");
            }
        }

        initViews();
    }
}
