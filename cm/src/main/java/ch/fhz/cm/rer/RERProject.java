/*
 * A Swing panel that holds one relational ER diagram in a scrolling drawing view, next to the
 * exercise's options panel. A single UndoManager collects edits from both the options panel and
 * whichever diagram is current. init must be called once after construction, because the view,
 * scroll pane and options panel are created there and every other method uses them. read and write
 * keep the diagram and the options attributes in one XML document, and export renders the diagram
 * to a PNG. The visibility, grid, scale and arrangement setters apply their change and then fire a
 * property change under the property's name.
 */
package ch.fhz.cm.rer;

import ch.fhz.cm.OptionsPanel;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.undo.UndoManager;

import org.jhotdraw.app.Project;
import org.jhotdraw.app.action.Arrangeable;
import org.jhotdraw.draw.DefaultDrawingEditor;
import org.jhotdraw.draw.DefaultDrawingView;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A project shows a RelationalERDiagram and the OptionsPanel of the exercise. A file holds the
 * diagram with the chapter, title, instructions and language of the options panel.
 */
public class RERProject extends JPanel implements Project, Arrangeable {

    private RelationalERDiagram diagram;
    private DefaultDrawingView view;
    private JScrollPane scrollPane;
    private OptionsPanel optionsPanel;
    private DrawingEditor editor;
    /**
     * Lives as long as the project; setDiagram moves its listener registration from the old
     * diagram to the new one, and read clears it.
     */
    private UndoManager undoManager = new UndoManager();
    /**
     * The options panel is shown by default; while it is hidden, arrange shows the diagram alone.
     */
    private boolean optionsVisible = true;
    private boolean gridVisible;
    private double scaleFactor = 1d;
    /**
     * Decides how arrange places the two parts while the options are visible.
     */
    private Arrangement arrangement = Arrangement.HORIZONTAL;

    public RERProject() {
        super(new BorderLayout());
    }

    public void init() {
        view = new DefaultDrawingView();
        scrollPane = new JScrollPane(view);
        optionsPanel = new OptionsPanel();
        optionsPanel.addUndoableEditListener(undoManager);
        // The view must exist before this, since setDiagram hands the diagram to it.
        setDiagram(new RelationalERDiagram());
        setDrawingEditor(new DefaultDrawingEditor());
        arrange();
    }

    public JComponent getComponent() {
        return this;
    }

    public RelationalERDiagram getDiagram() {
        return diagram;
    }

    private void setDiagram(RelationalERDiagram newValue) {
        if (diagram != null) {
            // Detaching the old diagram stops its edits from reaching the shared undo manager.
            diagram.removeUndoableEditListener(undoManager);
        }
        diagram = newValue;
        diagram.addUndoableEditListener(undoManager);
        view.setDrawing(diagram);
    }

    public OptionsPanel getOptionsPanel() {
        return optionsPanel;
    }

    public DrawingEditor getDrawingEditor() {
        return editor;
    }

    public void setDrawingEditor(DrawingEditor newValue) {
        editor = newValue;
        view.setEditor(editor);
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    public boolean isOptionsVisible() {
        return optionsVisible;
    }

    public void setOptionsVisible(boolean newValue) {
        boolean oldValue = optionsVisible;
        optionsVisible = newValue;
        // The layout is rebuilt before listeners hear of the change, so they see the new
        // arrangement.
        arrange();
        firePropertyChange("optionsVisible", oldValue, newValue);
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public void setGridVisible(boolean newValue) {
        boolean oldValue = gridVisible;
        gridVisible = newValue;
        view.setGridVisible(newValue);
        firePropertyChange("gridVisible", oldValue, newValue);
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double newValue) {
        double oldValue = scaleFactor;
        scaleFactor = newValue;
        view.setScaleFactor(newValue);
        firePropertyChange("scaleFactor", oldValue, newValue);
    }

    public Arrangement getArrangement() {
        return arrangement;
    }

    public void setArrangement(Arrangement newValue) {
        Arrangement oldValue = arrangement;
        arrangement = newValue;
        arrange();
        firePropertyChange("arrangement", oldValue, newValue);
    }

    /**
     * Lays out the diagram and the options panel side by side (HORIZONTAL), one above the other
     * (VERTICAL) or overlapping (CASCADE); the diagram alone while the options are hidden.
     */
    private void arrange() {
        // arrange runs again on every change, so the old container is cleared first. Adding the
        // scroll pane and options panel to a new container also takes them out of the old one.
        removeAll();
        if (!optionsVisible) {
            add(scrollPane);
        } else if (arrangement == Arrangement.CASCADE) {
            JDesktopPane desktop = new JDesktopPane();
            Component[] parts = {scrollPane, optionsPanel};
            for (int i = 0; i < parts.length; i++) {
                JInternalFrame frame = new JInternalFrame(null, true);
                frame.add(parts[i]);
                // Each frame is offset 60 pixels from the previous one: the diagram frame at (0,
                // 0), the options frame at (60, 60), both 640 by 440.
                frame.setBounds(i * 60, i * 60, 640, 440);
                frame.setVisible(true);
                // Position 0 is the top of the layer, so each frame added goes in front and the
                // options panel ends up above the diagram.
                desktop.add(frame, 0);
            }
            add(desktop);
        } else {
            JSplitPane split = new JSplitPane(arrangement == Arrangement.HORIZONTAL ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                    scrollPane, optionsPanel);
            // Extra space goes 70 to 30 to the diagram: if the split grows by 100 pixels, the
            // diagram gets 70 and the options panel 30.
            split.setResizeWeight(0.7);
            add(split);
        }
        // The children were replaced, possibly while the panel was showing, so layout and painting
        // must be redone.
        revalidate();
        repaint();
    }

    public void read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            DOMInput dom = new DOMInput(in);
            // The diagram is the first object of the document and the options element follows it;
            // write produces them in the same order.
            RelationalERDiagram newDiagram = (RelationalERDiagram) dom.readObject(0);
            dom.openElement("options");
            optionsPanel.setChapterText(dom.getAttribute("chapter", ""));
            optionsPanel.setTitleText(dom.getAttribute("title", ""));
            optionsPanel.setInstructionsText(dom.getAttribute("instructions", ""));
            // Missing attributes give empty texts and English instructions.
            optionsPanel.setInstructionLanguage(Locale.forLanguageTag(dom.getAttribute("language", "en")));
            dom.closeElement();
            // The new diagram replaces the current one only after the options element has been
            // read without error.
            setDiagram(newDiagram);
            // Undo history is cleared, so the user cannot undo back past the loaded state.
            undoManager.discardAllEdits();
        }
    }

    public void write(File f) throws IOException {
        DOMOutput dom = new DOMOutput("RERProject");
        dom.writeObject(diagram);
        dom.openElement("options");
        dom.addAttribute("chapter", optionsPanel.getChapterText());
        dom.addAttribute("title", optionsPanel.getTitleText());
        dom.addAttribute("instructions", optionsPanel.getInstructionsText());
        dom.addAttribute("language", optionsPanel.getInstructionLanguage().toLanguageTag());
        dom.closeElement();
        // The whole document is built in memory before the file is opened, so a failure while
        // serialising leaves any existing file untouched.
        try (OutputStream out = new FileOutputStream(f)) {
            dom.save(out);
        }
    }

    /**
     * Writes a PNG picture of the diagram at its actual size.
     */
    public void export(File f) throws IOException {
        Rectangle2D.Double area = diagram.getDrawingArea();
        // The image starts at the drawing's origin and reaches 20 pixels past its far edges. For
        // example, an area with maxX 580.4 and maxY 300 gives a 600 by 320 image.
        BufferedImage image = new BufferedImage((int) area.getMaxX() + 20, (int) area.getMaxY() + 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.white);
        // A new RGB image is all black, so it is painted white before the diagram is drawn.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        diagram.draw(g);
        g.dispose();
        ImageIO.write(image, "png", f);
    }
}
