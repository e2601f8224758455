/*
 * Figure that reports the simulation object it depicts.
 */
package ch.fhz.cm;

import ch.fhz.cm.simulation.SimulatedObject;

import org.jhotdraw.draw.Figure;

public interface DiagramFigure extends Figure {
    public SimulatedObject getModel();
}
