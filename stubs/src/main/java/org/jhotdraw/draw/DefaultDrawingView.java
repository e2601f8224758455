// Plain stand-in for JHotDraw 7's drawing view (org.jhotdraw.draw.DefaultDrawingView), not the library.
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Paints a drawing, scaled and with a grid when asked, and hands mouse presses and releases to
 * the editor's tool.
 */
public class DefaultDrawingView extends JComponent {
    private Drawing drawing;
    private DrawingEditor editor;
    private double scaleFactor = 1;
    private boolean gridVisible;
    private FigureListener repainter = new AbstractFigureListener() {
        public void figureAdded(FigureEvent e) {
            figureChanged(e);
        }

        public void figureRemoved(FigureEvent e) {
            figureChanged(e);
        }

        public void figureChanged(FigureEvent e) {
            revalidate();
            repaint();
        }
    };

    public DefaultDrawingView() {
        // Only presses and releases reach the tool here; JHotDraw's editor hooks its tool to the
        // view as a mouse, mouse motion and key listener, so drags, moves and keys reach it too.
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (editor != null && editor.getTool() != null) {
                    editor.getTool().mousePressed(DefaultDrawingView.this, toDrawing(e), e);
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (editor != null && editor.getTool() != null) {
                    editor.getTool().mouseReleased(DefaultDrawingView.this, toDrawing(e), e);
                }
            }
        };
        addMouseListener(mouse);
    }

    private Point2D.Double toDrawing(MouseEvent e) {
        return new Point2D.Double(e.getX() / scaleFactor, e.getY() / scaleFactor);
    }

    public Drawing getDrawing() {
        return drawing;
    }

    public void setDrawing(Drawing newValue) {
        if (drawing != null) {
            drawing.removeFigureListener(repainter);
        }
        drawing = newValue;
        drawing.addFigureListener(repainter);
        repainter.figureChanged(null);
    }

    public void setEditor(DrawingEditor editor) {
        this.editor = editor;
    }

    public void setScaleFactor(double newValue) {
        scaleFactor = newValue;
        repainter.figureChanged(null);
    }

    public void setGridVisible(boolean newValue) {
        gridVisible = newValue;
        repaint();
    }

    public Dimension getPreferredSize() {
        Rectangle2D.Double area = drawing.getDrawingArea();
        return new Dimension((int) ((area.getMaxX() + 50) * scaleFactor), (int) ((area.getMaxY() + 50) * scaleFactor));
    }

    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.scale(scaleFactor, scaleFactor);
        if (gridVisible) {
            g.setColor(new Color(0xdddddd));
            for (int x = 0; x < getWidth() / scaleFactor; x += 10) {
                g.drawLine(x, 0, x, (int) (getHeight() / scaleFactor));
            }
            for (int y = 0; y < getHeight() / scaleFactor; y += 10) {
                g.drawLine(0, y, (int) (getWidth() / scaleFactor), y);
            }
        }
        drawing.draw(g);
        g.dispose();
    }
}
