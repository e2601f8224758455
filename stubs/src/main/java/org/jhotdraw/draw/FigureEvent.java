// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.FigureEvent, not the library.
package org.jhotdraw.draw;

import java.util.EventObject;

/**
 * An event of a figure; an attribute change also names the attribute and its new value.
 */
public class FigureEvent extends EventObject {
    private AttributeKey attribute;
    private Object newValue;

    public FigureEvent(Figure source) {
        super(source);
    }

    public FigureEvent(Figure source, AttributeKey attribute, Object newValue) {
        super(source);
        this.attribute = attribute;
        this.newValue = newValue;
    }

    public Figure getFigure() {
        return (Figure) getSource();
    }

    public AttributeKey getAttribute() {
        return attribute;
    }

    public Object getNewValue() {
        return newValue;
    }
}
