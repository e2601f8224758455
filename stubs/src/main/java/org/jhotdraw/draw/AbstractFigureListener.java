// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.AbstractFigureListener, not the library.
package org.jhotdraw.draw;

/**
 * A FigureListener that does nothing; subclasses override what they need.
 */
public class AbstractFigureListener implements FigureListener {
    public void figureAdded(FigureEvent e) {
    }

    public void figureRemoved(FigureEvent e) {
    }

    public void figureChanged(FigureEvent e) {
    }

    public void figureAttributeChanged(FigureEvent e) {
    }

    public void figureRequestRemove(FigureEvent e) {
    }
}
