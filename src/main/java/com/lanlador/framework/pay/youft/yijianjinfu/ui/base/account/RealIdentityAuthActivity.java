/*
 * Runs an identity verification screen that collects a name, an ID number and three pictures, and
 * shows the signed-in user's name and phone from AppEnv. onCreate reads an optional title, wires
 * the input views, builds three tip dialogs for picture slots 1 to 3, and then wires the main
 * views. The user's state decides whether the input tab with a next-step listener or the info tab
 * with a close listener is shown. Pictures come back through onActivityResult, either as camera
 * shots from temp files or as gallery picks resolved through queryPicPath. Each one is
 * downsampled, compressed to JPEG, checked against a 10 MB limit and previewed. readyState becomes
 * 1 once all three slot bitmaps are set.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.pay.core.UiEnv;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RealIdentityAuthActivity extends ExActivity {
    /**
     * Filled by showTipDialog, one dialog per picture slot: flag 1 sets tipDialog1, flag 2 sets
     * tipDialog2, flag 3 sets tipDialog3.
     */
    Dialog tipDialog1, tipDialog2, tipDialog3;

    private ImageView backImage;
    private TextView submitButton;
    private TextView userText;
    private TextView phoneText;
    private LinearLayout idPicLayout;
    private LinearLayout myPicLayout;
    private LinearLayout verifyCodeLayout;
    private ImageView idPicView;
    private ImageView myPicView;
    private ImageView verifyCodeView;
    private LinearLayout tabInfo1;
    private LinearLayout tabInfo2;
    private ImageView stepView;
    /**
     * Read once in initInputViews; nothing in this class assigns it again, so the step indicator
     * branch there runs with the value "true".
     */
    private String stepFlag = "true";
    private String title;
    EditText nameEdit, idNoEdit;
    ImageView line1, line2;
    /**
     * Set to 1 by onActivityResult when the slot it is handling is previewed and the other two
     * slot bitmaps are already non-null; nothing in this class sets it back to 0.
     */
    int readyState = 0;

    /**
     * JPEG bytes at quality 100 for each slot, rebuilt from the matching bitmap every time a
     * picture comes back: id slot from requests 101/104, my slot from 102/105, verify-code slot
     * from 103/106.
     */
    private byte[] idPicData;
    private byte[] myPicData;
    private byte[] verifyCodePicData;
    /**
     * Decoded pictures per slot; a non-null value is what the readiness checks in onActivityResult
     * test, not the byte arrays.
     */
    private Bitmap idPicBitmap = null;
    private Bitmap myPicBitmap = null;
    private Bitmap verifyCodePicBitmap = null;

    /**
     * Must run before initMainViews, because that method calls setOnClickListener and setText on
     * submitButton, which is only assigned here; in the other order submitButton is still null
     * there.
     */
    private void initInputViews() {
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        stepView = (ImageView) findViewById(R.id.stepView);
        nameEdit = (EditText) findViewById(R.id.edtName);
        idNoEdit = (EditText) findViewById(R.id.edtIdno);
        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);

        // Each focus listener gets this activity as its only argument.
        nameEdit.setOnFocusChangeListener(new FirstFieldFocusListener(RealIdentityAuthActivity.this));

        idNoEdit.setOnFocusChangeListener(new SecondFieldFocusListener(RealIdentityAuthActivity.this));

        // With stepFlag at "true" the step image is made visible and the button gets a fixed
        // label. initMainViews may later replace that label when the info tab is chosen.
        if (stepFlag.equals("true")) {
            stepView.setVisibility(View.VISIBLE);
            submitButton.setText("\u4e0b\u4e00\u6b65");

        }
    }

    /**
     * Inflates the tip layout, shows the tipId drawable in it, attaches a CameraClickListener
     * built from flag and cid, and stores a dialog with the transparent style in the field chosen
     * by flag. For example, showTipDialog(R.drawable.tl2, 105, 102, 2) fills tipDialog2, and its
     * listener gets flag 2 and cid 102. Nothing in this method reads returnId.
     */
    private void showTipDialog(int tipId, int returnId, int cid, int flag) {
        View tip = LayoutInflater.from(this).inflate(R.layout.tip_dialog_layout, null);
        ImageView tipView = (ImageView) tip.findViewById(R.id.img_tip);
        tipView.setImageResource(tipId);
        ImageView imgView = (ImageView) tip.findViewById(R.id.goPictures);
        // The cid values passed from onCreate (101, 102, 103) are the same numbers
        // onActivityResult handles for the camera temp files.
        imgView.setOnClickListener(new CameraClickListener(RealIdentityAuthActivity.this, flag, cid));

        // For a flag other than 1, 2 or 3 the view is still inflated and given a listener, but no
        // dialog field is assigned.
        switch (flag) {
            case 1:
                tipDialog1 = new Dialog(RealIdentityAuthActivity.this, R.style.Transparent_com_lanlador_framework);
                tipDialog1.setContentView(tip);
                break;
            case 2:
                tipDialog2 = new Dialog(RealIdentityAuthActivity.this, R.style.Transparent_com_lanlador_framework);
                tipDialog2.setContentView(tip);
                break;
            case 3:
                tipDialog3 = new Dialog(RealIdentityAuthActivity.this, R.style.Transparent_com_lanlador_framework);
                tipDialog3.setContentView(tip);
                break;
        }
    }

    /**
     * Relies on initInputViews having set submitButton and on onCreate having read title. It also
     * relies on AppEnv holding a non-null user, whose name, phone and state are read here.
     */
    private void initMainViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // title stays null unless the launching intent carried a "title" extra, in which case a
        // fixed default text is shown instead.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("\u5546\u6237\u8ba4\u8bc1");
        }

        this.backImage = (ImageView) findViewById(R.id.img_back);
        idPicView = (ImageView) findViewById(R.id.ivIdPic);
        verifyCodeView = (ImageView) findViewById(R.id.ivIdVerfifyCode);
        myPicView = (ImageView) findViewById(R.id.ivMyPic);
        myPicLayout = (LinearLayout) findViewById(R.id.btnMyPic);
        idPicLayout = (LinearLayout) findViewById(R.id.btnIdPic);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.btnIdVerfifyCode);
        tabInfo1 = (LinearLayout) findViewById(R.id.tabInfo1);
        tabInfo2 = (LinearLayout) findViewById(R.id.tabInfo2);
        userText = (TextView) findViewById(R.id.tvUser);
        phoneText = (TextView) findViewById(R.id.tvPhone);

        String userName = AppEnv.getInstance().user.getName();

        userText.setText(userName);

        // Concatenating an empty string turns the phone value into a String whatever its type, so
        // the text overload of setText is used; a null phone shows as the text null.
        phoneText.setText(AppEnv.getInstance().user.getPhone() + "");

        // Auth types 1 and 3 show the input tab; any other type shows the info tab
        if (AppEnv.getInstance().user.getState() == 1 || AppEnv.getInstance().user.getState() == 3) {
            tabInfo1.setVisibility(View.VISIBLE);
            tabInfo2.setVisibility(View.GONE);
            // In this branch the button keeps the label and enabled state set earlier;
            // onActivityResult may enable it later.
            submitButton.setOnClickListener(new NextStepClickListener(RealIdentityAuthActivity.this));
        } else {
            tabInfo1.setVisibility(View.GONE);
            tabInfo2.setVisibility(View.VISIBLE);
            // The info tab replaces the label and background set earlier and makes the button
            // close the screen through CloseClickListener.
            submitButton.setText("\u786e \u5b9a");
            submitButton.setBackgroundResource(R.drawable.btn_submit);
            submitButton.setOnClickListener(new CloseClickListener(RealIdentityAuthActivity.this));
        }

        // The back image and the three picture areas each get a listener built with this activity;
        // the picture areas are wired after the tip dialogs already exist, since onCreate builds
        // them first.
        this.backImage.setOnClickListener(new RealIdentityAuthFinishListener(RealIdentityAuthActivity.this));

        verifyCodeLayout.setOnClickListener(new RealIdentityAuthShowCDialogListener(RealIdentityAuthActivity.this));

        myPicLayout.setOnClickListener(new RealIdentityAuthShowBDialogListener(RealIdentityAuthActivity.this));

        idPicLayout.setOnClickListener(new RealIdentityAuthShowADialogListener(RealIdentityAuthActivity.this));

    }

    // Requests 101-103 read a camera shot from a temp file, 104-106 read a picked gallery image
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result for the id slot, read from temp_1.jpg in AppEnv's image directory.
        if (requestCode == 101) {
            try {
                String path = AppEnv.getInstance().imageDir + File.separator + "temp_1.jpg";
                // With external storage mounted the full-size file is decoded; otherwise the small
                // bitmap a camera intent puts in the "data" extra is used.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // First pass with inJustDecodeBounds only fills the width and height in
                        // options without allocating pixels, so the sample size can be chosen
                        // before the real decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        // The sample size comes from AppUtil with the arguments -1 and 640 * 1000
                        // (640,000), applied to the bounds from the first pass; the second decode
                        // then reads the file at that reduced size.
                        options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 640 * 1000);
                        options.inJustDecodeBounds = false;
                        idPicBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // A missing intent or extras bundle ends the whole method, leaving idPicBitmap
                    // as it was.
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    idPicBitmap = (Bitmap) data.getExtras().get("data");
                }

                // A failed decode leaves the bitmap null here, so no bytes are built and the
                // preview is not changed.
                if (idPicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        // 1024 is only the starting capacity; the stream grows to fit the whole
                        // JPEG.
                        out = new ByteArrayOutputStream(1024);
                        idPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        idPicData = null;
                        idPicData = out.toByteArray();

                        // 1024 * 1024 * 10 is 10,485,760 bytes; a larger JPEG gets a toast and no
                        // preview, but idPicBitmap and idPicData still hold the new picture.
                        if (idPicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            idPicView.setImageBitmap(idPicBitmap);

                            // The id slot is ready only when the other two slots already hold
                            // bitmaps; only then do readyState and the button change.
                            if (myPicBitmap != null && verifyCodePicBitmap != null) {
                                readyState = 1;
                                submitButton.setEnabled(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing is attempted even when compress or toByteArray threw, and a
                        // close failure is only logged.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any other exception in this branch is logged with the tag and slot number
                // instead of reaching the caller.
                Log.e("RealIdentityAuthActivity", "onActivityResult##" + 1 + e.toString());
            }
        } else if (requestCode == 102) {
            try {
                String path = AppEnv.getInstance().imageDir + File.separator + "temp_2.jpg";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 640 * 1000);
                        options.inJustDecodeBounds = false;
                        myPicBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    myPicBitmap = (Bitmap) data.getExtras().get("data");
                }

                if (myPicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        myPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        myPicData = null;
                        myPicData = out.toByteArray();

                        if (myPicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            myPicView.setImageBitmap(myPicBitmap);
                            if (idPicBitmap != null && verifyCodePicBitmap != null) {
                                readyState = 1;
                            }
                            submitButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("RealIdentityAuthActivity", "onActivityResult##" + 2 + e.toString());
            }
        } else if (requestCode == 103) {
            try {
                String path = AppEnv.getInstance().imageDir + File.separator + "temp_3.jpg";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 640 * 1000);
                        options.inJustDecodeBounds = false;
                        verifyCodePicBitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    verifyCodePicBitmap = (Bitmap) data.getExtras().get("data");
                }

                if (verifyCodePicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        verifyCodePicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        verifyCodePicData = null;
                        verifyCodePicData = out.toByteArray();

                        if (verifyCodePicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            verifyCodeView.setImageBitmap(verifyCodePicBitmap);
                            if (idPicBitmap != null && myPicBitmap != null) {
                                readyState = 1;
                                submitButton.setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("RealIdentityAuthActivity", "onActivityResult##" + 2 + e.toString());
            }
        } else if (requestCode == 104) {
            if (data != null) {
                Uri uri = data.getData();
                String picPath;
                String[] pro = { MediaStore.Images.Media.DATA };
                // The path is read from the first row of the query result. A null or empty cursor,
                // or a missing column, leaves the current picture untouched.
                picPath = queryPicPath(uri, pro);
                if (picPath == null) {
                    return;
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picPath, options);
                        // Gallery picks use PayUtils with -1 and 600 * 600 (360,000) rather than
                        // the AppUtil call used for camera files.
                        options.inSampleSize = PayUtils.calculateInSampleSize(options, -1, 600 * 600);
                        options.inJustDecodeBounds = false;
                        idPicBitmap = BitmapFactory.decodeFile(picPath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // data is already known to be non-null here, so only a missing extras bundle
                    // ends the method before the thumbnail fallback.
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    idPicBitmap = (Bitmap) data.getExtras().get("data");
                }

                if (idPicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        idPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        idPicData = null;
                        idPicData = out.toByteArray();

                        if (idPicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            idPicView.setImageBitmap(idPicBitmap);

                            // As in the camera branch, readiness needs the my and verify-code
                            // bitmaps to be set already.
                            if (myPicBitmap != null && verifyCodePicBitmap != null) {
                                readyState = 1;
                                submitButton.setEnabled(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 105) {
            if (data != null) {
                Uri uri = data.getData();
                String picPath;
                String[] pro = { MediaStore.Images.Media.DATA };
                picPath = queryPicPath(uri, pro);
                if (picPath == null) {
                    return;
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picPath, options);
                        options.inSampleSize = PayUtils.calculateInSampleSize(options, -1, 600 * 600);
                        options.inJustDecodeBounds = false;
                        myPicBitmap = BitmapFactory.decodeFile(picPath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    myPicBitmap = (Bitmap) data.getExtras().get("data");
                }

                if (myPicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        myPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        myPicData = null;
                        myPicData = out.toByteArray();

                        if (myPicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            myPicView.setImageBitmap(myPicBitmap);
                            // The my slot counts as ready only when the id and verify-code bitmaps
                            // are both set.
                            if (idPicBitmap != null && verifyCodePicBitmap != null) {
                                readyState = 1;
                                submitButton.setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 106) {
            if (data != null) {
                Uri uri = data.getData();
                String picPath;
                String[] pro = { MediaStore.Images.Media.DATA };
                picPath = queryPicPath(uri, pro);
                if (picPath == null) {
                    return;
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picPath, options);
                        options.inSampleSize = PayUtils.calculateInSampleSize(options, -1, 600 * 600);
                        options.inJustDecodeBounds = false;
                        verifyCodePicBitmap = BitmapFactory.decodeFile(picPath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    verifyCodePicBitmap = (Bitmap) data.getExtras().get("data");
                }

                if (verifyCodePicBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        verifyCodePicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        verifyCodePicData = null;
                        verifyCodePicData = out.toByteArray();

                        if (verifyCodePicData.length > 1024 * 1024 * 10) {
                            UiEnv.getInstance().showToast(RealIdentityAuthActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        } else {
                            verifyCodeView.setImageBitmap(verifyCodePicBitmap);
                            // The verify-code slot counts as ready only when the id and my bitmaps
                            // are both set.
                            if (idPicBitmap != null && myPicBitmap != null) {
                                readyState = 1;
                                submitButton.setEnabled(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("RealIdentityAuthActivity", "onActivityResult1##" + e.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the content resolver for the single column in pro and returns its string value from
     * the first row, or null when the query gives no cursor, the column is absent or there are no
     * rows. Callers pass only MediaStore.Images.Media.DATA and treat null as "keep the current
     * picture".
     */
    private String queryPicPath(Uri uri, String[] pro) {
        Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndex returns -1 for a column the cursor lacks, which is why the check is
            // index < 0.
            int index = cursor.getColumnIndex(pro[0]);
            if (index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(index);
        } finally {
            // The finally block closes the cursor on every path once the query returned one,
            // including the early null return and a failing getString.
            cursor.close();
        }
    }

    /**
     * Order matters: title must be read before initMainViews shows it, and initInputViews must run
     * before initMainViews uses submitButton. The tip dialogs are built before the picture areas
     * get their listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_identity_auth_com_lanlador_framework_pay);
        Bundle extras = this.getIntent().getExtras();
        // Without a "title" extra, title stays null and initMainViews falls back to its default
        // text.
        if (extras != null && extras.containsKey("title")) {
            title = extras.getString("title");
        }
        this.initInputViews();

        // Builds the three slot dialogs with drawables tl1 to tl3, passing returnIds 104 to 106,
        // cids 101 to 103 and flags 1 to 3 in matching order.
        showTipDialog(R.drawable.tl1, 104, 101, 1);

        showTipDialog(R.drawable.tl2, 105, 102, 2);

        showTipDialog(R.drawable.tl3, 106, 103, 3);

        this.initMainViews();
    }
}
