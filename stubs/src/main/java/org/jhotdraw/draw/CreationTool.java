// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.CreationTool, not the library.
package org.jhotdraw.draw;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Adds a clone of its prototype, with its attributes, where the mouse is pressed.
 */
public class CreationTool implements Tool {
    private Figure prototype;
    private Map<AttributeKey, Object> attributes;

    public CreationTool(Figure prototype, Map<AttributeKey, Object> attributes) {
        this.prototype = prototype;
        this.attributes = attributes;
    }

    /**
     * Returns a new figure, or null when none is to be made.
     */
    @SuppressWarnings("unchecked")
    protected Figure createFigure() {
        Figure f = prototype.clone();
        for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
            entry.getKey().set(f, entry.getValue());
        }
        return f;
    }

    public void mousePressed(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
        Figure f;
        if (SwingUtilities.isLeftMouseButton(e) && (f = createFigure()) != null) {
            f.setBounds(p, p);
            view.getDrawing().add(f);
        }
    }
}
