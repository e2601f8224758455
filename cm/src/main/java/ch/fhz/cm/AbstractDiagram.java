/*
 * Keeps a JHotDraw drawing in step with a simulation model through one HashMap that links each
 * diagram figure to its model object and each model object back to its figure. Figures added or
 * removed through basicAdd and basicRemove update both links, and createMap rebuilds them from the
 * figures already present. objectAdded events from the simulation add a figure for any model
 * object that has none yet. Persistence writes the simulation ahead of the figures and reads it
 * back in the same order.
 */
package ch.fhz.cm;

import ch.fhz.cm.simulation.SimulatedElement;
import ch.fhz.cm.simulation.SimulatedObject;
import ch.fhz.cm.simulation.Simulation;
import ch.fhz.cm.simulation.SimulationEvent;
import ch.fhz.cm.simulation.SimulationListener;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jhotdraw.draw.DefaultDrawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class AbstractDiagram extends DefaultDrawing implements Diagram, SimulationListener {
    private Simulation simulation;
    /**
     * Holds both directions in one map, figure to model and model to figure, so a lookup works
     * from either side.
     */
    private HashMap<Object, Object> simulationMap;

    public AbstractDiagram() {
        this.simulationMap = new HashMap<Object, Object>();
    }

    public Simulation getSimulation() {
        return this.simulation;
    }

    /**
     * Detaches from the old simulation and removes all figures and links before attaching the new
     * one, so nothing of the old model remains; a null argument leaves an empty drawing with no
     * listener.
     */
    public void setSimulation(Simulation newValue) {
        if (this.simulation != null) {
            this.simulation.removeSimulationListener(this);
            this.clear();
            this.simulationMap.clear();
        }
        this.simulation = newValue;
        if (this.simulation != null) {
            this.simulation.addSimulationListener(this);
            this.createDiagram();
        }

    }

    /**
     * Unlike setSimulation, keeps the existing figures and only rebuilds the links from the model
     * each figure reports.
     */
    public void putSimulation(Simulation newValue) {
        if (this.simulation != null) {
            this.simulation.removeSimulationListener(this);
        }
        this.simulation = newValue;
        if (this.simulation != null) {
            this.simulation.addSimulationListener(this);
            this.createMap();
        }

    }

    public void basicAdd(int index, Figure figure) {
        if (figure instanceof DiagramFigure) {
            this.map(((DiagramFigure)figure).getModel(), (DiagramFigure)figure);
        }

        super.basicAdd(index, figure);
    }

    public void basicRemove(Figure figure) {
        if (figure instanceof DiagramFigure) {
            this.unmap(((DiagramFigure)figure).getModel(), (DiagramFigure)figure);
        }

        super.basicRemove(figure);
    }

    /**
     * Mapping a second figure to the same model replaces that model's back-link, while the first
     * figure's forward link stays.
     */
    protected void map(SimulatedObject simElem, DiagramFigure diagElem) {
        this.simulationMap.put(diagElem, simElem);
        this.simulationMap.put(simElem, diagElem);
    }

    protected void unmap(SimulatedObject simElem, DiagramFigure diagElem) {
        this.simulationMap.remove(diagElem);
        this.simulationMap.remove(simElem);
    }

    protected DiagramFigure getDiagramFigure(SimulatedObject simElem) {
        return (DiagramFigure)this.simulationMap.get(simElem);
    }

    protected SimulatedElement getElement(DiagramFigure diagElem) {
        return (SimulatedElement)this.simulationMap.get(diagElem);
    }

    protected void createDiagram() {
    }

    /**
     * Walks the figure tree level by level, taking the decomposition of every figure in the
     * current level as the next level until a level is empty. A figure is removed from its own
     * decomposition, otherwise it would be queued again and the loop would never end. Example: a
     * group G of A and B gives the levels [G], [A, B], [].
     */
    protected void createMap() {
        this.simulationMap.clear();
        LinkedList<Figure> figures = new LinkedList<Figure>();
        LinkedList<Figure> list = new LinkedList<Figure>(this.getFigures());

        Iterator<Figure> i;
        while(list.size() > 0) {
            Collection<Figure> figuresCollection = list;
            list = new LinkedList<Figure>();
            i = figuresCollection.iterator();

            while(i.hasNext()) {
                Figure figure = i.next();
                LinkedList<Figure> decomposition = new LinkedList<Figure>(figure.getDecomposition());
                figures.add(figure);
                decomposition.remove(figure);
                list.addAll(decomposition);

            }
        }

        i = figures.iterator();

        while(i.hasNext()) {
            Figure figure = i.next();
            if (figure instanceof DiagramFigure) {
                DiagramFigure diagramFigure = (DiagramFigure)figure;
                this.simulationMap.put(diagramFigure, diagramFigure.getModel());
                this.simulationMap.put(diagramFigure.getModel(), diagramFigure);
            }
        }

    }

    protected DiagramFigure createDiagramFigure(SimulatedElement simElem) {
        return null;
    }

    public void behaviourFinished(SimulationEvent evt) {
    }

    public void behaviourStarted(SimulationEvent evt) {
    }

    /**
     * Adds a figure only when the object has none yet, so repeated events do not duplicate it; the
     * add runs under the drawing lock.
     */
    public void objectAdded(SimulationEvent evt) {
        if(getDiagramFigure(evt.getObject()) == null) {
            DiagramFigure diagramElement = createDiagramFigure(evt.getObject());
            if (diagramElement != null) {
                synchronized (getLock()) {
                    add(diagramElement);
                }
            }
        }
    }

    public void objectRemoved(SimulationEvent evt) {
    }

    public void figureAdded(FigureEvent e) {
        super.figureAdded(e);
    }

    public void figureRemoved(FigureEvent e) {
        super.figureRemoved(e);
    }

    /**
     * The simulation is set before the figures are read because setSimulation clears the drawing;
     * reading the figures first would have them removed again.
     */
    public void read(DOMInput in) throws IOException {
        in.openElement("Model");
        this.setSimulation((Simulation)in.readObject(0));
        in.closeElement();
        super.read(in);
    }

    public void write(DOMOutput out) throws IOException {
        out.openElement("Model");
        out.writeObject(this.getSimulation());
        out.closeElement();
        super.write(out);
    }

    /**
     * Scans only the top-level figures, comparing models by identity rather than using the map, so
     * figures nested in a group are not found; returns null when none matches.
     */
    public DiagramFigure findFigure(SimulatedElement element) {
        Iterator<Figure> i = this.getFigures().iterator();

        while(i.hasNext()) {
            Figure figure = i.next();
            if (figure instanceof DiagramFigure) {
                DiagramFigure diagramFigure = (DiagramFigure)figure;
                    if (diagramFigure.getModel() == element) {
                        return diagramFigure;
                    }
            }
        }

        return null;
    }
}
