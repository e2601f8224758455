// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.TextAreaTool, not the library.
package org.jhotdraw.draw;

import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Asks for a text and adds it where the mouse is pressed.
 */
public class TextAreaTool extends CreationTool {

    public TextAreaTool(TextAreaFigure prototype) {
        super(prototype, new HashMap<AttributeKey, Object>());
    }

    protected Figure createFigure() {
        // Asks for the text in a dialog, whereas JHotDraw's TextAreaTool edits the text in place
        // on the canvas.
        String text = JOptionPane.showInputDialog(null, "");
        if (text == null || text.length() == 0) {
            return null;
        }
        TextAreaFigure f = (TextAreaFigure) super.createFigure();
        f.setText(text);
        return f;
    }
}
