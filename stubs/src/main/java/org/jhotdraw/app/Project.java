// Plain stand-in for JHotDraw 7's org.jhotdraw.app.Project, not the library.
package org.jhotdraw.app;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.undo.UndoManager;

/**
 * A document shown in the application's window.
 */
public interface Project {
    public void init();

    public JComponent getComponent();

    public void read(File f) throws IOException;

    public void write(File f) throws IOException;

    public void export(File f) throws IOException;

    public UndoManager getUndoManager();

    public void addPropertyChangeListener(PropertyChangeListener l);
}
