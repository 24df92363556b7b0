/*
 * Holds a menu label, the reflective Method tied to it and an optional icon resource id.
 */
package gardelix.android;

import java.lang.reflect.Method;

public class MenuItemInfo {

    private String label;
    private Method callableMethod;
    /**
     * Stays -1 until setIconId is called.
     */
    private int iconId = -1;

    public MenuItemInfo(String label, Method callableMethod) {
        this.label = label;
        this.callableMethod = callableMethod;
    }

    public String getLabel() {
        return label;
    }

    public Method getMethod() {
        return callableMethod;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

}
