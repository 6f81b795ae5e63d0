/*
 * Declares one method that returns the text to show for an item. SelectableItem implements it by
 * returning its name.
 */
package com.lanlador.framework.pay.model;

/**
 * 返回要显示给用户看的文本
 */
public interface NamedItem {
	String getDisplayName();
}
