// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.FigureListener, not the library.
package org.jhotdraw.draw;

import java.util.EventListener;

/**
 * Listens to a figure, or to the figures of a drawing.
 */
public interface FigureListener extends EventListener {
    public void figureAdded(FigureEvent e);

    public void figureRemoved(FigureEvent e);

    public void figureChanged(FigureEvent e);

    public void figureAttributeChanged(FigureEvent e);

    public void figureRequestRemove(FigureEvent e);
}
