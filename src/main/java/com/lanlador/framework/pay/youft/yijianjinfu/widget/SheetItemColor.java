/*
 * Lists the text colors a sheet row can use, each a hex string passed to Color.parseColor; Blue is
 * used when a row has none.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

public enum SheetItemColor {
    Blue("#037BFF"), Red("#FD4A2E"), Black("#000000"), Grey("#7A7A7A");
    private String name;

    private SheetItemColor(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.name;
    }

}
