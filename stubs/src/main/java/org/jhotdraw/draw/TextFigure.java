// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.TextFigure, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * One line of text at an origin; the text is its TEXT attribute. Its size is estimated from the
 * font size, so no font metrics are needed.
 */
public class TextFigure extends AttributedFigure {
    private Point2D.Double origin = new Point2D.Double();
    private boolean editable = true;

    public TextFigure() {
    }

    public TextFigure(String text) {
        basicSetAttribute(AttributeKeys.TEXT, text);
    }

    public String getText() {
        return getAttribute(AttributeKeys.TEXT);
    }

    public void setText(String newValue) {
        setAttribute(AttributeKeys.TEXT, newValue);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean b) {
        editable = b;
    }

    protected String[] getLines() {
        return new String[]{getText() == null ? "" : getText()};
    }

    protected double getLineHeight() {
        return getAttribute(AttributeKeys.FONT_SIZE) * 1.3;
    }

    public Rectangle2D.Double getBounds() {
        int length = 1;
        for (String line : getLines()) {
            length = Math.max(length, line.length());
        }
        return new Rectangle2D.Double(origin.x, origin.y,
                length * getAttribute(AttributeKeys.FONT_SIZE) * 0.6, getLines().length * getLineHeight());
    }

    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        origin = (Point2D.Double) anchor.clone();
    }

    public void draw(Graphics2D g) {
        g.setFont(getFont());
        g.setColor(getAttribute(AttributeKeys.TEXT_COLOR));
        String[] lines = getLines();
        for (int i = 0; i < lines.length; i++) {
            float y = (float) (origin.y + (i + 1) * getLineHeight() - getLineHeight() * 0.3);
            g.drawString(lines[i], (float) origin.x, y);
            if (getAttribute(AttributeKeys.FONT_UNDERLINED)) {
                g.draw(new Line2D.Double(origin.x, y + 2, origin.x + lines[i].length() * getAttribute(AttributeKeys.FONT_SIZE) * 0.6, y + 2));
            }
        }
    }

    @Override
    public TextFigure clone() {
        TextFigure that = (TextFigure) super.clone();
        that.origin = (Point2D.Double) origin.clone();
        return that;
    }

    public void read(DOMInput in) throws IOException {
        origin = new Point2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d));
        readAttributes(in);
    }

    public void write(DOMOutput out) throws IOException {
        out.addAttribute("x", origin.x);
        out.addAttribute("y", origin.y);
        writeAttributes(out);
    }
}
