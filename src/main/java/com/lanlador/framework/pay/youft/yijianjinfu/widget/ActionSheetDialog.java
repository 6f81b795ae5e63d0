/*
 * Builds a bottom-anchored action sheet dialog with a title, a scrollable list of tappable rows
 * and a cancel text. buildView inflates the layout, wires cancel to CancelClickListener and
 * creates the Dialog pinned to the bottom-left corner. addItem only queues SheetItem entries; show
 * turns them into TextViews and then displays the dialog. buildView must run before show,
 * setCancelable or setCanceledOnTouchOutside, because each of those uses the dialog it creates.
 * Row taps go through ItemClickListener, which reports a 1-based position and dismisses the
 * dialog.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
	private Context context;
	/**
	 * Package-private so CancelClickListener and ItemClickListener can dismiss it directly.
	 */
	Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private List<SheetItem> sheetItemList;
	private Display display;
	/**
	 * Chooses which background drawables rows get in addItemViews; nothing shown here sets it to
	 * true.
	 */
	private boolean isBottom = false;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept for the full-width minimum in buildView and the half-height cap in
		// addItemViews.
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog buildView() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.sheet_item_layout, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		// Tapping cancel only dismisses the dialog; no item listener is called.
		txt_cancel.setOnClickListener(new CancelClickListener(this));

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// Zero offsets, together with the bottom-left gravity, keep the sheet flush against the
		// screen's bottom edge.
		layoutParams.x = 0;
		layoutParams.y = 0;
		dialogWindow.setAttributes(layoutParams);
		return this;
	}

	// 添加条目
	public ActionSheetDialog addItem(String strItem, SheetItemColor color, OnItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(this, strItem, color, listener));
		return this;
	}

	// 设置条目布局
	@SuppressWarnings("deprecation")
	private void addItemViews() {
		// With no items, only the title and cancel parts of the layout are shown.
		if (sheetItemList == null || sheetItemList.size() <= 0) {
			return;
		}

		int size = sheetItemList.size();
		// 添加条目过多的时候控制高度
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
			params.height = display.getHeight() / 2;
			sLayout_content.setLayoutParams(params);
		}

		// 循环添加条目
		for (int i = 1; i <= size; i++) {
			SheetItem sheetItem = (SheetItem) sheetItemList.get(i - 1);
			String strItem = sheetItem.text;
			SheetItemColor color = sheetItem.color;
			OnItemClickListener itemClickListener = sheetItem.listener;

			TextView textView = new TextView(context);
			textView.setText(strItem);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);

			// 背景图片
			if (size == 1) {
				if (isBottom) {
					textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
				} else {
					textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
				}
			} else {
				if (isBottom) {
					if (i >= 1 && i < size) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}

				} else {
					if (i == 1) {
						textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
					} else if (i < size) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}
				}

			}

			// 字体颜色
			if (color == null) {
				textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getValue()));
			} else {
				textView.setTextColor(Color.parseColor(color.getValue()));
			}

			// 高度
			float scale = context.getResources().getDisplayMetrics().density;
			// Converts 45 dp to pixels with rounding, for example density 3.0 gives 45*3+0.5 =
			// 135.5, truncated to 135.
			int height = (int) (45 * scale + 0.5f);// dp转换像素
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));

			// 点击事件
			textView.setOnClickListener(new ItemClickListener(this, itemClickListener, i));
			
			lLayout_content.addView(textView);
		}
	}

	// 显示管理
	public void show() {
		// Rows are built only here, so items added after buildView still appear.
		addItemViews();
		dialog.show();
	}

	// 点击管理
	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}
}
