/*
 * Looks up a child view once and stores it in a SparseArray kept in the parent's tag.
 */
package com.lanlador.framework.pay.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    // 从父视图标签中缓存的SparseArray查找子视图
    @SuppressWarnings("unchecked")
    public static View findCachedView(View parent, int id) {
        // The parent's tag must be empty or already hold this cache; a lookup that returns null is
        // stored as null and retried on the next call.
        SparseArray cache = (SparseArray) parent.getTag();
        if (cache == null) {
            cache = new SparseArray();
            parent.setTag(cache);
        }
        View child = (View) cache.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            cache.put(id, child);
        }
        return child;
    }
}
