// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.DefaultDrawingEditor, not the library.
package org.jhotdraw.draw;

/**
 * A drawing editor.
 */
public class DefaultDrawingEditor implements DrawingEditor {
    private Tool tool;

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    public Tool getTool() {
        return tool;
    }
}
