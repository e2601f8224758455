// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.TextAreaFigure, not the library.
package org.jhotdraw.draw;

/**
 * Text of several lines.
 */
public class TextAreaFigure extends TextFigure {

    @Override
    protected String[] getLines() {
        // Splits the text only at line breaks, whereas JHotDraw's TextAreaFigure also wraps long
        // lines to fit its bounds.
        return getText() == null ? new String[]{""} : getText().split("\n");
    }
}
