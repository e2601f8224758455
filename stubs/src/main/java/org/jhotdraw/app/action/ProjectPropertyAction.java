// Plain stand-in for JHotDraw 7's org.jhotdraw.app.action.ProjectPropertyAction, not the library.
package org.jhotdraw.app.action;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;

import javax.swing.AbstractAction;

import org.jhotdraw.app.Application;
import org.jhotdraw.app.Project;

/**
 * Sets a bean property of the current project to a value; the action is "selected" while the
 * property has that value.
 */
public class ProjectPropertyAction extends AbstractAction {
    private Application app;
    private String property;
    private Object value;

    public ProjectPropertyAction(Application app, String property, Object value) {
        this(app, property, value.getClass(), value);
    }

    /**
     * The type is the property's; the project's bean descriptor gives it here.
     */
    public ProjectPropertyAction(Application app, final String property, Class type, Object value) {
        this.app = app;
        this.property = property;
        this.value = value;
        app.addPropertyChangeListener(evt -> {
            if ("currentProject".equals(evt.getPropertyName()) && evt.getNewValue() != null) {
                ((Project) evt.getNewValue()).addPropertyChangeListener(e -> {
                    if (property.equals(e.getPropertyName())) {
                        putValue("selected", value.equals(getPropertyValue()));
                    }
                });
                putValue("selected", value.equals(getPropertyValue()));
            }
        });
    }

    private PropertyDescriptor getDescriptor() throws Exception {
        return new PropertyDescriptor(property, app.getCurrentProject().getClass());
    }

    protected Object getPropertyValue() {
        try {
            return getDescriptor().getReadMethod().invoke(app.getCurrentProject());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected void setPropertyValue(Object newValue) {
        try {
            getDescriptor().getWriteMethod().invoke(app.getCurrentProject(), newValue);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void actionPerformed(ActionEvent e) {
        setPropertyValue(value);
    }
}
