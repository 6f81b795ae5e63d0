/*
 * Shows the current member's saved terminal devices and keeps one of them active. The list is kept
 * in SharedPreferences under DEVICE_LIST as a JSON array of flat objects, in a file named after
 * the member id. onCreate loads it into deviceList before initViews attaches DeviceNoAdapter. Row
 * listeners change selectedIndex and call moveDeviceToTop or removeDevice; those methods reload,
 * edit and save the stored list and push the active device into PayDatabase and the AppEnv user.
 * The add button opens another page for result 274, and onActivityResult then reloads the list.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceNoActivity extends ExActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private ListView deviceListView;
    private TextView buyButton;
    DeviceNoAdapter adapter;
    public final String deviceListKey = "DEVICE_LIST";
    /**
     * Holds the rows in display order, each a Map of String fields; the adapter and listeners read
     * and modify it directly.
     */
    ArrayList deviceList;
    public final String posIdKey = "pos_id";
    public final String termIdKey = "term_id";
    public final String termMacKey = "term_mac";
    /**
     * Index into deviceList of the highlighted row, shared with the adapter and listeners; it
     * starts at 0, the first stored device.
     */
    int selectedIndex = 0;

    private void initViews() {
        backImage = (ImageView) this.findViewById(R.id.img_back);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        buyButton = (TextView) this.findViewById(R.id.tv_buy);
        // The text is cleared and an add icon is set as the background so the view shows as an
        // icon button; 0 is View.VISIBLE.
        buyButton.setText("");
        buyButton.setBackgroundResource(R.drawable.yhkrz_add2x);
        buyButton.setVisibility(0);
        buyButton.setOnClickListener(this);
        deviceListView=(ListView)findViewById(R.id.deviceNoList);
        titleText.setText("设备号");

        backImage.setOnClickListener(this);
        adapter=new DeviceNoAdapter(this, this);
        deviceListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    //读取已保存的设备列表（始终读取DEVICE_LIST）
    public ArrayList loadDevices(String key) {
        ArrayList arrayList=new ArrayList();
        // Mode 0 is MODE_PRIVATE, and appending "" turns the member id into the file name whatever
        // its type.
        SharedPreferences sp = getSharedPreferences(AppEnv.getInstance().user.getMemberId()+"", 0);
        String str=sp.getString("DEVICE_LIST", "");
        // Any parse failure ends the loop, and the devices read before it are still returned,
        // possibly none.
        try {
            JSONArray jsonArray=new JSONArray(str);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                Map deviceMap=new HashMap();
                JSONArray deviceName=jsonObject.names();
                if (deviceName != null) {
                    for (int j = 0; j < deviceName.length(); ++j) {
                        String name=deviceName.getString(j);
                        // getString coerces non-string values to text, so every map value is a
                        // String, which the casts elsewhere rely on.
                        String value=jsonObject.getString(name);
                        deviceMap.put(name,value);
                    }
                }
                arrayList.add(deviceMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
    //保存设备列表
    public void saveDevices(String key,ArrayList arrayList){
        // Each map becomes one JSON object in list order, so loadDevices rebuilds the same order.
        JSONArray jsonArray=new JSONArray();
        for (int i=0;i<arrayList.size();i++){
            Map deviceMap=(Map)arrayList.get(i);
            Iterator iterator=deviceMap.entrySet().iterator();
            JSONObject jsonObject=new JSONObject();
            while (iterator.hasNext()){
                Map.Entry entry=(Map.Entry) iterator.next();
                try {
                    jsonObject.put((String)entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                }
            }
            jsonArray.put(jsonObject);
        }
        SharedPreferences sp = getSharedPreferences(AppEnv.getInstance().user.getMemberId()+"", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike loadDevices, this method uses the key argument; every caller here passes
        // DEVICE_LIST.
        editor.putString(key,jsonArray.toString());
        Log.i("DeviceList", "saved " + jsonArray.length() + " devices");
        editor.commit();
    }
    public void removeDevice(String key,Map map){
        // Works on a fresh copy from storage, not on deviceList, and matches by term_id, because
        // positions can differ between the two lists.
        ArrayList deviceList = this.loadDevices("DEVICE_LIST");
        boolean isFind = false;
        for (int i = 0; i < deviceList.size(); i++) {

            Map newMap = (Map) deviceList.get(i);
            for (Map.Entry entry : (Set<Map.Entry>) newMap.entrySet()) {
                // A device matches when any of its values equals the target's term_id, not only
                // its term_id field; a target without a term_id matches nothing.
                if(((String) entry.getValue()).equals(map.get(this.termIdKey))){
                    isFind = true;
                    deviceList.remove(i);
                    // Breaking at once avoids reading further entries of a removed device, and the
                    // flag below stops the outer loop, so at most one device is removed.
                    break;
                }
            }
            if(isFind){
                break;
            }
        }
        // Whether or not a match was found, the first stored device becomes the active terminal in
        // PayDatabase and the user; with no devices left, all three fields are set to empty
        // strings.
        if(deviceList.size()>0){
            Map tempMap=(Map)deviceList.get(0);
            PayDatabase db=new PayDatabase(this);
            db.updateTerminal((String)tempMap.get(posIdKey), (String)tempMap.get(termIdKey), (String)tempMap.get(termMacKey));
            AppEnv.getInstance().user.setPosId((String)tempMap.get(posIdKey));
            AppEnv.getInstance().user.setTermId((String)tempMap.get(termIdKey));
            AppEnv.getInstance().user.setTermMac((String)tempMap.get(termMacKey));
        }else{
            PayDatabase db=new PayDatabase(this);
            db.updateTerminal("", "", "");
            AppEnv.getInstance().user.setPosId("");
            AppEnv.getInstance().user.setTermId("");
            AppEnv.getInstance().user.setTermMac("");
        }
        this.saveDevices("DEVICE_LIST", deviceList);
    }
    //把选中的设备移动到上面
    public ArrayList moveDeviceToTop(String key,Map map){
        // Like removeDevice, this reloads from storage and matches a device when any of its values
        // equals the target's term_id.
        ArrayList deviceList = this.loadDevices("DEVICE_LIST");
        boolean isFind = false;

        for (int i = 0; i < deviceList.size(); i++) {
            Map newMap = (Map) deviceList.get(i);
            for (Map.Entry entry : (Set<Map.Entry>) newMap.entrySet()) {
                if(!((String) entry.getValue()).equals(map.get(termIdKey))){
                    continue;
                }
                PayDatabase db=new PayDatabase(this);
                db.updateTerminal((String)newMap.get(posIdKey), (String)newMap.get(termIdKey), (String)newMap.get(termMacKey));
                // Inserting at 0 shifts the match to i+1, which is then removed: [A,B,C] with C at
                // 2 becomes [C,A,B,C], then [C,A,B].
                deviceList.add(0,newMap);
                deviceList.remove(i+1);
                isFind = true;
                break;
            }
            if(isFind){
                break;
            }
        }
        // The list is saved even without a match, while the database is updated only on a match.
        this.saveDevices("DEVICE_LIST", deviceList);
        return deviceList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //未指定设备号时，默认使用列表中的第一个设备
        if(requestCode==274){
            // Reloaded, so an added device shows and the stored first entry, the active one, is row 0.
            deviceList=this.loadDevices(deviceListKey);
            selectedIndex=0;
            // The first device is made active only when the list is non-empty and this activity's
            // intent carries no DEVICE_NO_SELECTED value, or an empty one.
            if(deviceList!=null&&deviceList.size()>0&&(getIntent().getStringExtra("DEVICE_NO_SELECTED")==null||"".equals(getIntent().getStringExtra("DEVICE_NO_SELECTED")))){
                PayDatabase db=new PayDatabase(this);
                db.updateTerminal((String)(((Map)deviceList.get(0)).get(posIdKey)), (String)(((Map)deviceList.get(0)).get(termIdKey)), (String)(((Map)deviceList.get(0)).get(termMacKey)));
                AppEnv.getInstance().user.setTermId((String)(((Map)deviceList.get(0)).get(termIdKey)));
                AppEnv.getInstance().user.setTermMac((String)(((Map)deviceList.get(0)).get(termMacKey)));
                AppEnv.getInstance().user.setPosId((String)(((Map)deviceList.get(0)).get(posIdKey)));
            }
            if(adapter!=null&&deviceList!=null){
                // The adapter reads deviceList through the activity, so the reassigned list shows
                // after this refresh.
                adapter.notifyDataSetChanged();
            }
        }
    }

    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }else if (v.getId() == R.id.tv_buy) {
            Bundle b = new Bundle();
            b.putInt("fromAct", 91);
            UiEnv.getInstance().openPageForResult(4,b,274);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_device_no_layout);
        // The list is loaded before initViews so that the adapter's first count sees the stored
        // devices.
        deviceList=this.loadDevices(deviceListKey);
        this.initViews();
        
	}

}
