/*
 * Base class for support fragments: each instance gets a random UUID as its session ID, and a
 * reference to its ExFragmentActivity host is captured when it attaches.
 */
package com.lanlador.framework.pay.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.UUID;

/**
 * Fragment父类.
 */
public class BaseFragment extends Fragment {
    /**
     * Fragment ID.
     */
    protected final String sessionId = UUID.randomUUID().toString();
    /**
     * 标签.
     */
    protected String label = "";
    /**
     * 宿主Activity.
     */
    protected ExFragmentActivity activity;

    /**
     * 获得宿主Activity.
     */
    protected ExFragmentActivity getHostActivity() {
        return activity;
    }
    /**
     * 获得Fragment ID.
     */
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is read back via getActivity() and cast, so attaching to any activity that is
        // not an ExFragmentActivity throws ClassCastException.
        this.activity = (ExFragmentActivity) getActivity();
    }
}
