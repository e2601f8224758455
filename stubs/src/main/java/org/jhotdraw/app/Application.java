// Plain stand-in for JHotDraw 7's application host (org.jhotdraw.app), not the library.
package org.jhotdraw.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import org.jhotdraw.util.ResourceBundleUtil;

/**
 * Shows one project in one window, with the model's toolbars and menus after its own File and Edit
 * menus.
 */
public class Application {
    private DefaultApplicationModel model;
    private Project currentProject;
    private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);
    private JFrame frame;

    /**
     * In this stub, Application is a class and setModel takes the DefaultApplicationModel class,
     * whereas in JHotDraw 7 Application is an interface whose setModel takes the ApplicationModel
     * interface.
     */
    public void setModel(DefaultApplicationModel model) {
        this.model = model;
    }

    public boolean isSharingToolsAmongProjects() {
        return true;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(Project newValue) {
        Project oldValue = currentProject;
        currentProject = newValue;
        propertySupport.firePropertyChange("currentProject", oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertySupport.addPropertyChangeListener(l);
    }

    public void launch(final String[] args) {
        SwingUtilities.invokeLater(() -> open(args.length > 0 ? new File(args[0]) : null));
    }

    private void open(File file) {
        model.initApplication(this);
        final Project p = model.createProject();
        p.init();
        model.initProject(this, p);
        setCurrentProject(p);

        ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("org.jhotdraw.app.Labels");
        frame = new JFrame();
        JPanel toolBars = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        for (JToolBar tb : model.createToolBars(this, p)) {
            toolBars.add(tb);
        }
        frame.add(toolBars, BorderLayout.NORTH);
        frame.add(p.getComponent(), BorderLayout.CENTER);

        JMenuBar mb = new JMenuBar();
        JMenu m = new JMenu();
        labels.configureMenu(m, "file");
        m.add(labels.getString("open")).addActionListener(e -> {
            File f = chooseFile(true);
            if (f != null) {
                read(p, f);
            }
        });
        m.add(labels.getString("save")).addActionListener(e -> {
            File f = chooseFile(false);
            try {
                if (f != null) {
                    p.write(f);
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(frame, ex.toString());
            }
        });
        m.add(model.getAction("export"));
        mb.add(m);
        m = new JMenu();
        labels.configureMenu(m, "edit");
        final UndoManager undo = p.getUndoManager();
        m.add(labels.getString("undo")).addActionListener(e -> {
            if (undo.canUndo()) {
                undo.undo();
            }
        });
        m.add(labels.getString("redo")).addActionListener(e -> {
            if (undo.canRedo()) {
                undo.redo();
            }
        });
        mb.add(m);
        for (JMenu menu : model.createMenus(this, p)) {
            mb.add(menu);
        }
        frame.setJMenuBar(mb);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1100, 750);
        frame.setVisible(true);
        if (file != null) {
            read(p, file);
        }
    }

    private void read(Project p, File f) {
        try {
            p.read(f);
            frame.setTitle(f.getName());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, ex.toString());
        }
    }

    /**
     * Asks for a file to open or to save to; null when the user cancels.
     */
    public File chooseFile(boolean open) {
        JFileChooser chooser = new JFileChooser(".");
        int answer = open ? chooser.showOpenDialog(frame) : chooser.showSaveDialog(frame);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
