// Plain stand-in for JHotDraw 7's org.jhotdraw.app.DefaultApplicationModel, not the library.
package org.jhotdraw.app;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JToolBar;

/**
 * Makes the projects, and the actions, toolbars and menus of an application.
 */
public class DefaultApplicationModel {
    private HashMap<String, Action> actions = new HashMap<String, Action>();
    private Class<? extends Project> projectClass;

    public void setProjectClass(Class<? extends Project> projectClass) {
        this.projectClass = projectClass;
    }

    public Project createProject() {
        try {
            return projectClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void putAction(String key, Action action) {
        actions.put(key, action);
    }

    public Action getAction(String key) {
        return actions.get(key);
    }

    /**
     * Empty here, so no actions are put into the model; JHotDraw's DefaultApplicationModel puts
     * its standard application actions in.
     */
    public void initApplication(Application app) {
    }

    public void initProject(Application app, Project p) {
    }

    public List<JToolBar> createToolBars(Application app, Project p) {
        return new LinkedList<JToolBar>();
    }

    public List<JMenu> createMenus(Application app, Project p) {
        return new LinkedList<JMenu>();
    }
}
