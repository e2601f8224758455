// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.LabeledLineConnectionFigure, not the library.
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A straight line from a start connector to an end connector, with label children. handleConnect
 * is called whenever both ends become connected, handleDisconnect before they are parted.
 */
public class LabeledLineConnectionFigure extends AttributedFigure {
    private Connector startConnector;
    private Connector endConnector;
    private Point2D.Double startPoint = new Point2D.Double();
    private Point2D.Double endPoint = new Point2D.Double();
    private ArrayList<Figure> children = new ArrayList<Figure>();
    private LocatorLayouter layouter;

    public void setLayouter(LocatorLayouter layouter) {
        this.layouter = layouter;
    }

    /**
     * Lines are drawn straight whatever the liner.
     */
    public void setLiner(SlantedLiner liner) {
    }

    public List<Figure> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void basicAdd(Figure child) {
        children.add(child);
    }

    public void basicRemoveAllChildren() {
        children.clear();
    }

    public Connector getStartConnector() {
        return startConnector;
    }

    public Connector getEndConnector() {
        return endConnector;
    }

    public void setStartConnector(Connector c) {
        connect(c, endConnector);
    }

    public void setEndConnector(Connector c) {
        connect(startConnector, c);
    }

    /**
     * Swaps the start and the end.
     */
    public void reverseConnection() {
        connect(endConnector, startConnector);
    }

    private void connect(Connector newStart, Connector newEnd) {
        if (startConnector != null && endConnector != null) {
            handleDisconnect(startConnector.getOwner(), endConnector.getOwner());
        }
        startConnector = newStart;
        endConnector = newEnd;
        if (startConnector != null && endConnector != null) {
            handleConnect(startConnector.getOwner(), endConnector.getOwner());
        }
        layout();
        changed();
    }

    protected void handleConnect(Figure start, Figure end) {
    }

    protected void handleDisconnect(Figure start, Figure end) {
    }

    /**
     * Any ends are accepted in this stub, and the owners are never asked; JHotDraw's own
     * connection figures also check that the figures at both ends can be connected. This holds for
     * the one-argument form below too.
     */
    public boolean canConnect(Figure start, Figure end) {
        return true;
    }

    public boolean canConnect(Figure start) {
        return true;
    }

    public Point2D.Double getStartPoint() {
        return startPoint;
    }

    public Point2D.Double getEndPoint() {
        return endPoint;
    }

    /**
     * Puts the ends on the connectors and the labels where their locators say.
     */
    public void layout() {
        if (startConnector != null && endConnector != null) {
            Rectangle2D.Double s = startConnector.getOwner().getBounds();
            Rectangle2D.Double e = endConnector.getOwner().getBounds();
            startPoint = startConnector.getAnchor(new Point2D.Double(e.getCenterX(), e.getCenterY()));
            endPoint = endConnector.getAnchor(new Point2D.Double(s.getCenterX(), s.getCenterY()));
        }
        if (layouter != null) {
            layouter.layout(this);
        }
    }

    public Rectangle2D.Double getBounds() {
        Rectangle2D.Double r = new Rectangle2D.Double(startPoint.x, startPoint.y, 0, 0);
        r.add(endPoint);
        for (Figure child : children) {
            r.add(child.getBounds());
        }
        return r;
    }

    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        startPoint = (Point2D.Double) anchor.clone();
        endPoint = (Point2D.Double) lead.clone();
    }

    public boolean contains(Point2D.Double p) {
        for (Figure child : children) {
            if (child.contains(p)) {
                return true;
            }
        }
        return Line2D.ptSegDist(startPoint.x, startPoint.y, endPoint.x, endPoint.y, p.x, p.y) < 4;
    }

    public Collection<Figure> getDecomposition() {
        Collection<Figure> list = super.getDecomposition();
        list.addAll(children);
        return list;
    }

    public void draw(Graphics2D g) {
        layout();
        float[] dashes = getAttribute(AttributeKeys.STROKE_DASHES);
        g.setStroke(new BasicStroke(getAttribute(AttributeKeys.STROKE_WIDTH).floatValue(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f));
        g.setColor(getAttribute(AttributeKeys.STROKE_COLOR));
        g.draw(new Line2D.Double(startPoint, endPoint));
        g.setStroke(new BasicStroke(getAttribute(AttributeKeys.STROKE_WIDTH).floatValue()));
        if (getAttribute(AttributeKeys.START_DECORATION) != null) {
            getAttribute(AttributeKeys.START_DECORATION).draw(g, this, startPoint, endPoint);
        }
        if (getAttribute(AttributeKeys.END_DECORATION) != null) {
            getAttribute(AttributeKeys.END_DECORATION).draw(g, this, endPoint, startPoint);
        }
        for (Figure child : children) {
            child.draw(g);
        }
    }

    public void addNotify(Drawing drawing) {
        super.addNotify(drawing);
        if (startConnector != null && endConnector != null) {
            handleConnect(startConnector.getOwner(), endConnector.getOwner());
        }
    }

    /**
     * A line taken out of a drawing parts its ends but keeps its connectors.
     */
    public void removeNotify(Drawing drawing) {
        if (startConnector != null && endConnector != null) {
            handleDisconnect(startConnector.getOwner(), endConnector.getOwner());
        }
        super.removeNotify(drawing);
    }

    /**
     * The copy has its own copies of the children and is not connected.
     */
    @Override
    public LabeledLineConnectionFigure clone() {
        LabeledLineConnectionFigure that = (LabeledLineConnectionFigure) super.clone();
        that.children = new ArrayList<Figure>();
        for (Figure child : children) {
            that.children.add(child.clone());
        }
        that.startConnector = null;
        that.endConnector = null;
        that.startPoint = (Point2D.Double) startPoint.clone();
        that.endPoint = (Point2D.Double) endPoint.clone();
        return that;
    }

    protected void writePoints(DOMOutput out) throws IOException {
        out.openElement("points");
        out.addAttribute("x1", startPoint.x);
        out.addAttribute("y1", startPoint.y);
        out.addAttribute("x2", endPoint.x);
        out.addAttribute("y2", endPoint.y);
        if (startConnector != null && endConnector != null) {
            out.writeObject(startConnector);
            out.writeObject(endConnector);
        }
        out.closeElement();
    }

    protected void readPoints(DOMInput in) throws IOException {
        in.openElement("points");
        startPoint = new Point2D.Double(in.getAttribute("x1", 0d), in.getAttribute("y1", 0d));
        endPoint = new Point2D.Double(in.getAttribute("x2", 0d), in.getAttribute("y2", 0d));
        if (in.getElementCount() == 2) {
            connect((Connector) in.readObject(0), (Connector) in.readObject(1));
        }
        in.closeElement();
    }

    public void read(DOMInput in) throws IOException {
        readPoints(in);
        readAttributes(in);
    }

    public void write(DOMOutput out) throws IOException {
        writePoints(out);
        writeAttributes(out);
    }
}
