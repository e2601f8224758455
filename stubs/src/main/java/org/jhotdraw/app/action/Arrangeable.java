// Plain stand-in for JHotDraw 7's org.jhotdraw.app.action.Arrangeable, not the library.
package org.jhotdraw.app.action;

/**
 * Something that lays out its parts in one of the arrangements.
 */
public interface Arrangeable {
    public enum Arrangement {
        HORIZONTAL, VERTICAL, CASCADE
    }

    public void setArrangement(Arrangement newValue);

    public Arrangement getArrangement();
}
