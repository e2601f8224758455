// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.action.ToolBarButtonFactory, not the library.
package org.jhotdraw.draw.action;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.DefaultDrawingView;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TextFigure;
import org.jhotdraw.draw.Tool;
import org.jhotdraw.util.ResourceBundleUtil;

/**
 * Makes the tool buttons of a toolbar; the tools of one toolbar exclude each other.
 */
public class ToolBarButtonFactory {

    /**
     * Shows a figure's actions and Delete as a popup menu and lets an editable text be typed in
     * a dialog on a double click.
     */
    private static class SelectionTool implements Tool {
        /**
         * Unlike JHotDraw's SelectionTool, this one never selects, moves or resizes figures, and a
         * press where no figure is found does nothing.
         */
        public void mousePressed(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
            Figure f = view.getDrawing().findFigure(p);
            if (f == null) {
                return;
            }
            if (SwingUtilities.isRightMouseButton(e)) {
                JPopupMenu menu = new JPopupMenu();
                HashMap<Object, JMenu> submenus = new HashMap<Object, JMenu>();
                HashMap<Object, ButtonGroup> groups = new HashMap<Object, ButtonGroup>();
                for (Action a : f.getActions(p)) {
                    Object group = a.getValue("buttonGroup");
                    JMenuItem item = group != null ? new JRadioButtonMenuItem(a)
                            : a.getValue("selected") != null ? new JCheckBoxMenuItem(a) : new JMenuItem(a);
                    item.setSelected(Boolean.TRUE.equals(a.getValue("selected")));
                    if (group != null) {
                        groups.computeIfAbsent(group, k -> new ButtonGroup()).add(item);
                    }
                    Object submenu = a.getValue("submenu");
                    if (submenu == null) {
                        menu.add(item);
                    } else {
                        submenus.computeIfAbsent(submenu, k -> (JMenu) menu.add(new JMenu(k.toString()))).add(item);
                    }
                }
                menu.addSeparator();
                menu.add(ResourceBundleUtil.getLAFBundle("org.jhotdraw.draw.Labels").getString("delete"))
                        .addActionListener(ev -> view.getDrawing().remove(f));
                menu.show(view, e.getX(), e.getY());
            } else if (e.getClickCount() == 2) {
                for (Figure part : f.getDecomposition()) {
                    if (part instanceof TextFigure && ((TextFigure) part).isEditable() && part.contains(p)) {
                        String text = JOptionPane.showInputDialog(view, null, ((TextFigure) part).getText());
                        if (text != null) {
                            ((TextFigure) part).setText(text);
                        }
                        return;
                    }
                }
            }
        }
    }

    public static void addSelectionToolTo(JToolBar tb, DrawingEditor editor) {
        ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("org.jhotdraw.draw.Labels");
        addToolTo(tb, editor, new SelectionTool(), "selectionTool", labels).setSelected(true);
    }

    public static AbstractButton addToolTo(JToolBar tb, final DrawingEditor editor, final Tool tool, String labelKey, ResourceBundleUtil labels) {
        ButtonGroup group = (ButtonGroup) tb.getClientProperty(ButtonGroup.class);
        if (group == null) {
            tb.putClientProperty(ButtonGroup.class, group = new ButtonGroup());
        }
        // Only the label text goes on the button, while JHotDraw's version also sets an icon and a
        // tooltip from the bundle.
        JToggleButton b = new JToggleButton(labels.getString(labelKey));
        b.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                editor.setTool(tool);
            }
        });
        group.add(b);
        tb.add(b);
        return b;
    }

    /**
     * The library's attribute buttons; this stand-in adds none.
     */
    public static void addAttributesButtonsTo(JToolBar tb, DrawingEditor editor) {
    }

    /**
     * The library's alignment buttons; this stand-in adds none.
     */
    public static void addAlignmentButtonsTo(JToolBar tb, DrawingEditor editor) {
    }
}
