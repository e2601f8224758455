// Plain stand-in for the HTML toolbar factory that ships with JHotDraw 7, not the library.
package ch.randelshofer.html;

import javax.swing.Action;
import javax.swing.JToolBar;
import javax.swing.text.StyledEditorKit;

/**
 * Adds buttons that format the selected text of the focused HTML text pane.
 */
public class HTMLToolBarFactory {

    public static void addHTMLButtonsTo(JToolBar tb) {
        Action[] actions = {new StyledEditorKit.BoldAction(), new StyledEditorKit.ItalicAction(), new StyledEditorKit.UnderlineAction()};
        String[] names = {"B", "I", "U"};
        for (int i = 0; i < actions.length; i++) {
            actions[i].putValue(Action.NAME, names[i]);
            // The buttons leave the focus, and so the selection, in the text pane.
            tb.add(actions[i]).setFocusable(false);
        }
    }
}
