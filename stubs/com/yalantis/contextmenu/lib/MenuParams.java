// Stand-in for the Yalantis context-menu library (not served): the entries and look of the menu.
package com.yalantis.contextmenu.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuParams implements Serializable {
    ArrayList<MenuObject> menuObjects = new ArrayList<>();
    boolean closableOutside;
    int actionBarSize;

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = new ArrayList<>(menuObjects);
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    /** Height of each entry, in pixels. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }
}
