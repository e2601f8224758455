// Plain stand-in for JHotDraw 7's org.jhotdraw.xml.DOMStorable, not the library.
package org.jhotdraw.xml;

import java.io.IOException;

/**
 * An object that writes itself to a DOMOutput and reads itself back from a DOMInput.
 */
public interface DOMStorable {
    public void read(DOMInput in) throws IOException;
    public void write(DOMOutput out) throws IOException;
}
