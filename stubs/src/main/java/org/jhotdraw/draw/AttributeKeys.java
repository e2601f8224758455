// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.AttributeKeys, not the library.
package org.jhotdraw.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

/**
 * The attribute keys of the figures.
 */
public class AttributeKeys {
    public static final AttributeKey<Color> FILL_COLOR = new AttributeKey<Color>("fillColor", Color.white);
    public static final AttributeKey<Color> STROKE_COLOR = new AttributeKey<Color>("strokeColor", Color.black);
    public static final AttributeKey<Color> TEXT_COLOR = new AttributeKey<Color>("textColor", Color.black);
    public static final AttributeKey<String> TEXT = new AttributeKey<String>("text", null);
    public static final AttributeKey<LineDecoration> START_DECORATION = new AttributeKey<LineDecoration>("startDecoration", null);
    public static final AttributeKey<LineDecoration> END_DECORATION = new AttributeKey<LineDecoration>("endDecoration", null);
    public static final AttributeKey<float[]> STROKE_DASHES = new AttributeKey<float[]>("strokeDashes", null);
    /**
     * A String key here; in JHotDraw the stroke type is an enum value, with BASIC as its default.
     */
    public static final AttributeKey<String> STROKE_TYPE = new AttributeKey<String>("strokeType", "basic");
    public static final AttributeKey<Double> STROKE_WIDTH = new AttributeKey<Double>("strokeWidth", 1d);
    public static final AttributeKey<Double> STROKE_MITER_LIMIT_FACTOR = new AttributeKey<Double>("strokeMiterLimitFactor", 3d);
    public static final AttributeKey<Integer> STROKE_JOIN = new AttributeKey<Integer>("strokeJoin", BasicStroke.JOIN_MITER);
    public static final AttributeKey<Boolean> FONT_BOLD = new AttributeKey<Boolean>("fontBold", false);
    public static final AttributeKey<Boolean> FONT_ITALIC = new AttributeKey<Boolean>("fontItalic", false);
    public static final AttributeKey<Boolean> FONT_UNDERLINED = new AttributeKey<Boolean>("fontUnderlined", false);
    public static final AttributeKey<Font> FONT_FACE = new AttributeKey<Font>("fontFace", new Font("Dialog", Font.PLAIN, 12));
    public static final AttributeKey<Double> FONT_SIZE = new AttributeKey<Double>("fontSize", 12d);

    /**
     * The keys whose values a figure writes and reads.
     */
    static final AttributeKey[] STORED = {
        FILL_COLOR, STROKE_COLOR, TEXT_COLOR, TEXT, STROKE_WIDTH, FONT_BOLD, FONT_ITALIC, FONT_UNDERLINED, FONT_SIZE
    };
}
