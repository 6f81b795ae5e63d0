/*
 * ScrollUpdateListView passes itself as refreshView when it calls onRefresh.
 */
package com.lanlador.framework.widget;

import android.view.View;

/**
 * 松手刷新监听，当用户拖动顶部刷新视图并释放时回调。<br>
 * 由{@link ScrollUpdateListView#setOnRefreshListener(RefreshListener)}方法绑定监听。
 * 
 */
public interface RefreshListener {

	public void onRefresh(View refreshView);
}
