// Plain stand-in for JHotDraw 7's org.jhotdraw.app.action.Actions, not the library.
package org.jhotdraw.app.action;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Helpers for actions.
 */
public class Actions {

    /**
     * Keeps the item's check in step with the action's "selected" value.
     */
    public static void configureJCheckBoxMenuItem(final JMenuItem item, Action action) {
        item.setSelected(Boolean.TRUE.equals(action.getValue("selected")));
        action.addPropertyChangeListener(evt -> {
            if ("selected".equals(evt.getPropertyName())) {
                item.setSelected(Boolean.TRUE.equals(evt.getNewValue()));
            }
        });
    }
}
