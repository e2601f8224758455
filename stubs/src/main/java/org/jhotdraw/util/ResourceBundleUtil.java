// Plain stand-in for JHotDraw 7's org.jhotdraw.util.ResourceBundleUtil, not the library.
package org.jhotdraw.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * Looks up texts in a resource bundle and puts them on actions and menus.
 */
public class ResourceBundleUtil {
    private ResourceBundle resource;

    public ResourceBundleUtil(ResourceBundle resource) {
        this.resource = resource;
    }

    public static ResourceBundleUtil getLAFBundle(String baseName) {
        return getLAFBundle(baseName, Locale.getDefault());
    }

    public static ResourceBundleUtil getLAFBundle(String baseName, Locale locale) {
        return new ResourceBundleUtil(ResourceBundle.getBundle(baseName, locale));
    }

    public String getString(String key) {
        // A missing key throws MissingResourceException, while JHotDraw's version returns the key
        // itself.
        return resource.getString(key);
    }

    public String getFormatted(String key, Object... arguments) {
        return MessageFormat.format(getString(key), arguments);
    }

    public void configureAction(Action action, String key) {
        // Sets only the name, while JHotDraw also sets the mnemonic, accelerator and tooltip.
        action.putValue(Action.NAME, getString(key));
    }

    public void configureMenu(JMenu menu, String key) {
        menu.setText(getString(key));
    }
}
