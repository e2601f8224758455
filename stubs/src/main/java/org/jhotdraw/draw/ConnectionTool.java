// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.ConnectionTool, not the library.
package org.jhotdraw.draw;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Connects a clone of its prototype from the figure pressed on to the figure released over,
 * through the connectors those figures give, where the prototype can connect them.
 */
public class ConnectionTool extends CreationTool {
    private LabeledLineConnectionFigure prototype;
    private Figure start;
    private Point2D.Double startPoint;

    public ConnectionTool(LabeledLineConnectionFigure prototype, Map<AttributeKey, Object> attributes) {
        super(prototype, attributes);
        this.prototype = prototype;
    }

    public void mousePressed(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
        startPoint = p;
        start = view.getDrawing().findFigure(p);
        if (start != null && !prototype.canConnect(start)) {
            start = null;
        }
    }

    public void mouseReleased(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
        Figure end = view.getDrawing().findFigure(p);
        if (start != null && end != null && prototype.canConnect(start, end)) {
            LabeledLineConnectionFigure c = (LabeledLineConnectionFigure) createFigure();
            c.setStartConnector(start.findConnector(startPoint));
            c.setEndConnector(end.findConnector(p));
            view.getDrawing().add(c);
        }
        start = null;
    }
}
