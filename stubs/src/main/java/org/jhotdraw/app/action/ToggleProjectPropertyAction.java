// Plain stand-in for JHotDraw 7's org.jhotdraw.app.action.ToggleProjectPropertyAction, not the library.
package org.jhotdraw.app.action;

import java.awt.event.ActionEvent;

import org.jhotdraw.app.Application;

/**
 * Turns a boolean property of the current project on and off; "selected" while it is on.
 */
public class ToggleProjectPropertyAction extends ProjectPropertyAction {

    public ToggleProjectPropertyAction(Application app, String property) {
        super(app, property, boolean.class, Boolean.TRUE);
    }

    public void actionPerformed(ActionEvent e) {
        setPropertyValue(!Boolean.TRUE.equals(getPropertyValue()));
    }
}
