// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.AttributeKey, not the library.
package org.jhotdraw.draw;

/**
 * Names an attribute of a figure and gives its default value.
 */
public class AttributeKey<T> {
    private String key;
    private T defaultValue;

    public AttributeKey(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * This stub casts to AttributedFigure, so any other Figure throws ClassCastException;
     * JHotDraw's AttributeKey.set calls setAttribute on the Figure itself.
     */
    public void set(Figure figure, T value) {
        ((AttributedFigure) figure).setAttribute(this, value);
    }
}
