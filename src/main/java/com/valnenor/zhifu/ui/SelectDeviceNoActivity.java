/*
 * Lists the member's saved devices and lets the user add, select or delete the current terminal.
 * Devices are stored in SharedPreferences named by the member id, under DEVICE_LIST, as a JSON
 * array of string maps. loadDevices and saveDevices convert between that text and an ArrayList of
 * maps. removeDevice and selectDevice each load the stored list, change it, write the resulting
 * current terminal through PayDatabase, and save the list back. deviceList and selectedPosition
 * hold the on-screen copy, shared with DeviceListAdapter and its listeners. The add button opens
 * page 4 with request code 274, and onActivityResult reloads the list when that page returns.
 */
package com.valnenor.zhifu.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceNoActivity extends ExActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView addButton;
    private ListView deviceListView;
    DeviceListAdapter adapter;
    PayPreferences deviceHelper;
    /**
     * In-memory copy of the stored devices shown by the adapter. The delete and select listeners
     * change it alongside the stored list.
     */
    ArrayList<Map<String, String>> deviceList;
    /**
     * Keys for each device map and for the preference entry. The methods below use the same
     * literals directly, so a changed key must be changed in both places.
     */
    public final String deviceListKey = "DEVICE_LIST";
    public final String deviceTypeKey = "device_type";
    public final String posIdKey = "pos_id";
    public final String termIdKey = "term_id";
    public final String termMacKey = "term_mac";
    /**
     * Index of the highlighted row in deviceList. It starts at 0, where the stored current device
     * sits, and the delete and select listeners keep it in step.
     */
    int selectedPosition = 0;

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.cashier_back_btn);
        this.titleText = (TextView) findViewById(R.id.cashier_title_text);
        this.addButton = (TextView) findViewById(R.id.cashier_feedback);
        this.addButton.setText("");
        this.addButton.setBackgroundResource(R.drawable.icon_add);
        // 0 is View.VISIBLE, so the title bar's text view is shown as an add icon with no text.
        this.addButton.setVisibility(0);
        this.addButton.setOnClickListener(this);
        this.deviceListView = (ListView) findViewById(R.id.set_device_list_view);
        this.titleText.setText("设备号");
        this.backButton.setOnClickListener(this);
        this.adapter = new DeviceListAdapter(this, this);
        this.deviceListView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Reads the DEVICE_LIST entry from the member's preferences. A missing entry yields "", which
     * JSONArray rejects, so the error is printed and an empty list is returned. If a later object
     * fails to parse, the devices read before it are still returned.
     */
    public ArrayList loadDevices(String key) {
        ArrayList result = new ArrayList();
        SharedPreferences prefs = getSharedPreferences(new StringBuilder().append(AppEnv.getInstance().user.getMemberId()).toString(), 0);
        String devices = prefs.getString("DEVICE_LIST", "");
        try {
            JSONArray array = new JSONArray(devices);
            for (int index = 0; index < array.length(); index++) {
                JSONObject jobject = array.getJSONObject(index);
                Map map = new HashMap();
                JSONArray names = jobject.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        // Every value is read with getString, so numbers come back as strings; a
                        // stored 14 becomes "14".
                        String value = jobject.getString(name);
                        map.put(name, value);
                    }
                }
                result.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveDevices(String key, ArrayList devices) {
        // Replaces the text under key in the member's preferences with the JSON form of devices.
        // commit writes synchronously, so a following loadDevices sees the new list.
        JSONArray array = new JSONArray();
        for (int index = 0; index < devices.size(); index++) {
            Map map = (Map) devices.get(index);
            Iterator iterator = map.entrySet().iterator();
            JSONObject jobject = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                try {
                    // An entry whose put throws is left out of its object, and the other entries
                    // are kept.
                    jobject.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
            array.put(jobject);
        }
        SharedPreferences prefs = getSharedPreferences(new StringBuilder().append(AppEnv.getInstance().user.getMemberId()).toString(), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, array.toString());
        Log.i("DeviceList", "saved " + array.length() + " devices");
        editor.commit();
    }

    public void removeDevice(String key, Map removeItemSet) {
        // Removes the first stored device that has any value equal to removeItemSet's term_id,
        // then makes the first remaining device current.
        ArrayList list = loadDevices("DEVICE_LIST");
        boolean isremove = false;
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Set eset = map.entrySet();
            Iterator iterator = eset.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String value = (String) entry.getValue();
                // Any field can match, not only term_id. The break leaves the entry loop right
                // after list.remove(i), so iteration over the removed map stops at once, and
                // isremove then ends the outer loop.
                if (value.equals(removeItemSet.get("term_id"))) {
                    list.remove(i);
                    isremove = true;
                    break;
                }
            }
            if (isremove) {
                break;
            }
        }
        // The first remaining device becomes the current one
        PayDatabase dbHelper;
        // If no device is left, the terminal and the user's three fields are set to empty strings.
        if (list.size() > 0) {
            Map firstDevice = (Map) list.get(0);
            dbHelper = new PayDatabase(this);
            dbHelper.updateTerminal((String) firstDevice.get("pos_id"), (String) firstDevice.get("term_id"), (String) firstDevice.get("term_mac"));
            AppEnv.getInstance().user.setPosId((String) firstDevice.get("pos_id"));
            AppEnv.getInstance().user.setTermId((String) firstDevice.get("term_id"));
            AppEnv.getInstance().user.setTermMac((String) firstDevice.get("term_mac"));
        } else {
            dbHelper = new PayDatabase(this);
            dbHelper.updateTerminal("", "", "");
            AppEnv.getInstance().user.setPosId("");
            AppEnv.getInstance().user.setTermId("");
            AppEnv.getInstance().user.setTermMac("");
        }
        // The list is saved even when nothing matched, which writes it back in its stored order.
        saveDevices("DEVICE_LIST", list);
    }

    public ArrayList selectDevice(String key, Map selectItemSet) {
        // Finds the first stored device with any value equal to selectItemSet's term_id. It writes
        // that device's terminal fields through PayDatabase, moves it to index 0 and saves the
        // list, which is also returned.
        ArrayList list = loadDevices("DEVICE_LIST");
        boolean isgetDevice = false;
        int i = 0;
        while (i < list.size()) {
            Map map = (Map) list.get(i);
            Set eset = map.entrySet();
            Iterator iterator = eset.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String value = (String) entry.getValue();
                if (!value.equals(selectItemSet.get("term_id"))) {
                    continue;
                } else {
                    // Store the chosen device and move it to the front of the list
                    PayDatabase dbHelper = new PayDatabase(this);
                    dbHelper.updateTerminal((String) map.get("pos_id"), (String) map.get("term_id"), (String) map.get("term_mac"));
                    // Inserting at 0 shifts the match to i + 1, which is then removed. For
                    // example, A,B,C with B matched becomes B,A,C.
                    list.add(0, (Map) list.get(i));
                    list.remove(i + 1);
                    isgetDevice = true;
                    break;
                }
            }
            if (isgetDevice) {
                break;
            } else {
                i++;
            }
        }
        // If nothing matches, the list is saved in its stored order.
        saveDevices("DEVICE_LIST", list);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 274 is the request code the add button uses when it opens page 4.
        if (requestCode == 274) {
            // Only when the screen was not opened with a DEVICE_NO_SELECTED extra does the first
            // device in the in-memory list become current. That list is reloaded here, so devices
            // added on the other screen are included and the stored first entry is row 0.
            this.deviceList = loadDevices("DEVICE_LIST");
            this.selectedPosition = 0;
            if (this.deviceList != null && this.deviceList.size() > 0 && (getIntent().getStringExtra("DEVICE_NO_SELECTED") == null || "".equals(getIntent().getStringExtra("DEVICE_NO_SELECTED")))) {
                new PayDatabase(this).updateTerminal(this.deviceList.get(0).get("pos_id"), this.deviceList.get(0).get("term_id"), this.deviceList.get(0).get("term_mac"));
                AppEnv.getInstance().user.setTermId(this.deviceList.get(0).get("term_id"));
                AppEnv.getInstance().user.setTermMac(this.deviceList.get(0).get("term_mac"));
                AppEnv.getInstance().user.setPosId(this.deviceList.get(0).get("pos_id"));
            }
            if (this.adapter != null && this.deviceList != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The back button closes the screen. The add button opens page 4 with fromAct 91 and waits
        // for a result.
        if (v.getId() == R.id.cashier_back_btn) {
            finish();
        } else if (v.getId() == R.id.cashier_feedback) {
            Bundle b = new Bundle();
            b.putInt("fromAct", 91);
            UiEnv.getInstance().openPageForResult(4, b, 274);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accommodate_device);
        this.deviceHelper = new PayPreferences(this);
        // deviceHelper and deviceList are set before initViews builds the adapter.
        this.deviceList = loadDevices("DEVICE_LIST");
        initViews();
    }
}
