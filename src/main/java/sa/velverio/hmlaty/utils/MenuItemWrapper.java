/*
 * Both fields are final and set only in the constructor, so an entry's action cannot be swapped
 * after the wrapper is created.
 */
package sa.velverio.hmlaty.utils;

import com.yalantis.contextmenu.lib.MenuObject;

/**
 * An actions-menu entry together with what it does when picked.
 */
public class MenuItemWrapper {

    private final MenuObject menuObject;
    private final Runnable runnable;

    public MenuItemWrapper(MenuObject menuObject, Runnable runnable) {
        this.menuObject = menuObject;
        this.runnable = runnable;
    }

    public MenuObject getMenuObject() {
        return menuObject;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
