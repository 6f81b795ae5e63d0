/*
 * Shows an editable form for one named section of an XML configuration file and hands back an
 * object built from that section. On first create it reads the section's child elements into
 * configMap, creates an instance of className and fills it from that map. It then adds a checkbox
 * for each true/false entry and a numeric text box for every other entry. Each edit is written
 * straight into that object through ReflectionHelper, and the OK button passes the object to the
 * subclass's onResult.
 */
package com.landicorp.xmlconfig;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landicorp.log.LandiLog;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfigDialog extends Dialog {


    private static final String TAG = "landi_tag_andcomlib_LandiTestConfigDialog";

    ViewGroup.LayoutParams fillLayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    LinearLayout.LayoutParams matchWidthLayout = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams wrapLayout = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Treated as an absolute filesystem path when it starts with "/", and as a classpath resource
     * name otherwise.
     */
    String filePath;
    /**
     * Together with caseName, picks the section: the child of the root whose attributeName
     * attribute equals caseName.
     */
    String attributeName;
    String caseName;
    String className;
    XmlConfigReader xmlReader = new XmlConfigReader();
    /**
     * Maps element name to element text, in document order. loadConfig fills it once and the views
     * never update it, so after edits it still holds the values from the file.
     */
    LinkedHashMap configMap = new LinkedHashMap();


    /**
     * Object built from configMap in populateConfigViews. The listeners change its fields in
     * place, and OK hands it to onResult. It is null if the class could not be loaded or created.
     */
    Object result = null;


    Context context;

    /**
     * Only stores its arguments; nothing is read or built until onCreate.
     */
    public FileConfigDialog(Context context, String filePath,
                            String className, String attributeName, String caseName) {
        super(context);
        this.context = context;
        this.caseName = caseName;
        this.filePath = filePath;
        this.attributeName = attributeName;
        this.className = className;
    }




    /**
     * Runs only after a successful load, because populateConfigViews needs configMap filled. The
     * OK button is added last so it sits below every field.
     */
    private void buildLayout() {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setKeepScreenOn(true);
        setContentView(mainLayout, fillLayout);
        populateConfigViews(mainLayout);
        addOkButton(mainLayout);
    }

    private void showConfigDialog(Context context) {
        FileConfigDialog dialog = new FileConfigDialog(context,
                "com/landicorp/xml/ConfigurationTestDemo.xml",
                "com.landicorp.xml.ConfigurationTestDemo",
                "name", "BtCtsSdk") {
            @Override
            public void onResult(Object configObject) {
                ChannelListener channelListener = (ChannelListener) configObject;
                LandiLog.log(TAG, "@@@@@exchangeDataTimeout:" + channelListener.exchangeDataTimeout);
                LandiLog.log(TAG, "@@@@@exchangeDataTime:" + channelListener.exchangeDataTime);
                LandiLog.log(TAG, "@@@@@exchangeDataLength:" + channelListener.exchangeDataLength);
                LandiLog.log(TAG, "@@@@@isDisBond:" + channelListener.isDisBond);
                LandiLog.log(TAG, "@@@@@openTime:" + channelListener.openTime);
                LandiLog.log(TAG, "@@@@@scanTime:" + channelListener.scanTime);

                cancel();
            }
        };
        dialog.show();
    }

    private void populateConfigViews(ViewGroup parent) {
        result = xmlReader.createConfigObject(className, configMap);
        final Class clazz = ReflectionHelper.findClass(className);

        for (Object object : configMap.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            final String fieldName = (String) entry.getKey();
            Object fieldValue = entry.getValue();
            final Object target = result;
            // The match is exact and case-sensitive: "true" or "false" gets a checkbox, while
            // "TRUE" or "1" falls through to the numeric box.
            if (fieldValue.equals("true") || fieldValue.equals("false")) {
                LinearLayout fieldLayout = new LinearLayout(context);
                fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(fieldName);
                checkBox.setChecked(fieldValue.equals("true"));
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LandiLog.log(TAG, "value:" + isChecked);

                        // Each toggle writes into the shared object at once, so the change stays
                        // even if OK is never pressed.
                        ReflectionHelper.setField(clazz, target, fieldName, isChecked);
                    }
                });

                fieldLayout.addView(checkBox, wrapLayout);
                parent.addView(fieldLayout, matchWidthLayout);
            } else {
                LandiLog.log(TAG, "add configuration view");
                LinearLayout fieldLayout = new LinearLayout(context);
                fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView fieldNameTextView = new TextView(context);
                fieldNameTextView.setText(fieldName);

                final EditText fieldValueEditText = new EditText(context);
                fieldValueEditText.setText(fieldValue.toString());
                // Number input without the signed or decimal flags lets the keyboard enter plain
                // digits only, so negative or fractional values cannot be typed.
                fieldValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                fieldValueEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LandiLog.log(TAG, "value:" + fieldValueEditText.getText().toString());
                        // An empty box is skipped, so clearing it leaves the field at its last
                        // value until a digit is typed.
                        if (!"".equals(fieldValueEditText.getText().toString())) {
                            // setField parses the text to the field's type and leaves the field as
                            // it was when the digits do not fit, for example 9999999999 in an int.
                            ReflectionHelper.setField(clazz, target, fieldName,
                                    fieldValueEditText.getText().toString());
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                fieldLayout.addView(fieldNameTextView, wrapLayout);
                fieldLayout.addView(fieldValueEditText, matchWidthLayout);
                parent.addView(fieldLayout, matchWidthLayout);
            }
        }
    }

    /**
     * Called on each OK press with result. The dialog stays open unless the subclass dismisses it.
     */
    public abstract void onResult(Object result);

    private boolean loadConfig(String filePath, String attributeName, String caseName) {
        boolean b = false;
        // For example, "/data/cfg.xml" is read from disk, while "config/cfg.xml" is read through
        // the class loader.
        if (filePath.startsWith("/")) {
            b = xmlReader.loadFileConfig(filePath, attributeName, caseName, configMap);
        } else {
            b = xmlReader.loadResourceConfig(filePath, attributeName, caseName, configMap);
        }
        // False when the document cannot be read or no section matches. True with an empty
        // configMap when the section has no children.
        return b;
    }

    private void addOkButton(ViewGroup parent) {
        Button okbt;
        okbt = new Button(context);
        okbt.setText("OK");
        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same object every time, so repeated presses deliver one shared
                // instance carrying all edits so far.
                onResult(result);
            }
        });
        parent.addView(okbt, matchWidthLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LandiLog.log(TAG, "onCreate");
        setTitle("config param");

        // A failed load skips buildLayout, leaving a dialog with only its title.
        boolean b = loadConfig(filePath, attributeName, caseName);
        LandiLog.log(TAG, "解析是否成功:" + b);
        if (b) {
            buildLayout();
        }
    }

}
