/*
 * Converts ModuleItem objects to and from rows of the lyj_col table that PayDatabase creates, for
 * its saveColumns and listColumns. Column names here must match that schema, including the
 * spelling columnnid, which saveColumns also uses as its match key.
 */
package com.lanlador.framework.pay.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanlador.framework.pay.model.ModuleItem;

public class ColumnMapper extends BaseMapper {
	public ContentValues toContentValues(ModuleItem item) {
		ContentValues values = new ContentValues();
		values.put("moduleName", item.getModuleName());
		values.put("columnnid", item.getId());
		values.put("img_id", item.getImgId());

		return values;
	}

	/**
	 * Reads only the current row; the caller moves the cursor.
	 */
	public ModuleItem fromCursor(Cursor cursor) {
		int indexModule = cursor.getColumnIndex("moduleName");
		int indexImageId = cursor.getColumnIndex("img_id");
		int indexColumnId = cursor.getColumnIndex("columnnid");

		ModuleItem item    = new ModuleItem();
		item.setId(cursor.getInt(indexColumnId));
		item.setImgId(cursor.getInt(indexImageId));
		item.setModuleName(cursor.getString(indexModule));
		return item;
	}
}
