// Stand-in for the Yalantis context-menu library (not served): one menu entry, a title and an icon.
package com.yalantis.contextmenu.lib;

import java.io.Serializable;

public class MenuObject implements Serializable {
    final String title;
    int resourceValue;

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResourceValue(int resourceValue) {
        this.resourceValue = resourceValue;
    }
}
