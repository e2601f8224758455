// Plain stand-in for JHotDraw 7's org.jhotdraw.app.action.ExportAction, not the library.
package org.jhotdraw.app.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.jhotdraw.app.Application;
import org.jhotdraw.util.ResourceBundleUtil;

/**
 * Asks for a file and lets the current project export to it.
 */
public class ExportAction extends AbstractAction {
    private Application app;

    public ExportAction(Application app) {
        this.app = app;
        ResourceBundleUtil.getLAFBundle("org.jhotdraw.app.Labels").configureAction(this, "export");
    }

    public void actionPerformed(ActionEvent e) {
        File f = app.chooseFile(false);
        try {
            if (f != null) {
                app.getCurrentProject().export(f);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
}
