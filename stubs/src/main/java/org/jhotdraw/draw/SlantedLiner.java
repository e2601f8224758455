// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.SlantedLiner, not the library.
package org.jhotdraw.draw;

/**
 * Names the way a connection's line is laid out; this stand-in draws every line straight.
 */
public class SlantedLiner {
}
