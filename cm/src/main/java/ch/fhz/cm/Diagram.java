/*
 * Drawing that exposes its simulation and finds the figure for a model element.
 */
package ch.fhz.cm;

import ch.fhz.cm.simulation.SimulatedElement;
import ch.fhz.cm.simulation.Simulation;

import org.jhotdraw.draw.Drawing;

public interface Diagram extends Drawing {
    public Simulation getSimulation();
    public DiagramFigure findFigure(SimulatedElement element);
}
