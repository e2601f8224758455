// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.DrawingEditor, not the library.
package org.jhotdraw.draw;

/**
 * Holds the tool that the drawing views hand their mouse presses to.
 */
public interface DrawingEditor {
    public void setTool(Tool tool);

    public Tool getTool();
}
