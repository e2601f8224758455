/*
 * Swing form for editing a chapter, a title, HTML-formatted instructions and the language of those
 * instructions, with labels taken from a resource bundle. The constructor builds the components,
 * then fills in placeholder text, rebinds Enter keys in the instructions editor and loads the
 * language choices. Callers move values in and out through the getters and setters, and can attach
 * one undo listener to all three text documents at once.
 */
package ch.fhz.cm;

import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Keymap;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jhotdraw.util.ResourceBundleUtil;

public class OptionsPanel extends JPanel {

    private ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("ch.fhz.cm.Labels");

    /** Creates new form OptionsPanel */
    public OptionsPanel() {
        // Must run first, since it creates every component the following lines use.
        initComponents();
        instructionsField.setText(labels.getString("studentInstructionsWriteHere"));
        // Tells the HTML reader to ignore a charset meta tag in text passed to setText, rather
        // than failing on it.
        instructionsField.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        HTMLEditorKit.InsertHTMLTextAction insertP = new HTMLEditorKit.InsertHTMLTextAction("InsertParagraph", "<P></P>", HTML.Tag.BODY, HTML.Tag.P);
        Keymap map = instructionsField.getKeymap();
        // Shift+Enter inserts a new empty paragraph inside the body, while plain Enter inserts a
        // line break through the default insert-break action.
        KeyStroke keyEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        map.removeKeyStrokeBinding(keyEnter);
        map.addActionForKeyStroke(keyEnter, insertP);
        keyEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        map.removeKeyStrokeBinding(keyEnter);
        map.addActionForKeyStroke(keyEnter, new DefaultEditorKit.InsertBreakAction());

        // The language choices are the four locales listed; English is selected at start.
        DefaultComboBoxModel cbm = new DefaultComboBoxModel(new Object[]{
                    Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN
                });

        languageCombo.setModel(cbm);
        languageCombo.setSelectedIndex(0);
    }

    public String getInstructionsText() {
        return instructionsField.getText();
    }

    public void setInstructionsText(String text) {
        instructionsField.setText(text);
    }

    public Locale getInstructionLanguage() {
        return (Locale) languageCombo.getSelectedItem();
    }

    /**
     * The combo box is not editable, so a locale not in the list is ignored: Locale.US leaves the
     * selection unchanged, while Locale.ENGLISH selects the first entry. A null clears the
     * selection, and getInstructionLanguage then returns null.
     */
    public void setInstructionLanguage(Locale newValue) {
        languageCombo.setSelectedItem(newValue);
    }

    /**
     * Finds the tags in a lower-cased copy but cuts the original text, so case is kept. For
     * "<html><BODY class=x><p>Hi</p></body></html>", bodyStart moves to the '>' of the body tag
     * and the result is "<p>Hi</p>". If either tag is missing, the whole text is returned.
     */
    public String getInstructionsTextBody() {
        String html = getInstructionsText();
        String htmlLC = html.toLowerCase();
        int bodyStart = htmlLC.indexOf("<body");
        if (bodyStart != -1) {
            bodyStart = htmlLC.indexOf('>',bodyStart);
        }
        int bodyEnd = htmlLC.indexOf("</body>");
        if (bodyStart != -1 && bodyEnd != -1) {
            return html.substring(bodyStart+1,bodyEnd);
        }
        return html;
    }

    public void setChapterText(String text) {
        chapterField.setText(text);
    }

    public String getChapterText() {
        return chapterField.getText();
    }

    public void setTitleText(String text) {
        titleField.setText(text);
    }

    public String getTitleText() {
        return titleField.getText();
    }

    /**
     * One listener covers the chapter, title and instructions documents, so a single undo history
     * spans all three fields; removal must mirror this.
     */
    public void addUndoableEditListener(UndoableEditListener l) {
        chapterField.getDocument().addUndoableEditListener(l);
        titleField.getDocument().addUndoableEditListener(l);
        instructionsField.getDocument().addUndoableEditListener(l);
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        chapterField.getDocument().removeUndoableEditListener(l);
        titleField.getDocument().removeUndoableEditListener(l);
        instructionsField.getDocument().removeUndoableEditListener(l);
    }

    private void initComponents() {
        instructionsLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        instructionsField = new JTextPane();
        titleLabel = new JLabel();
        titleField = new JTextField();
        chapterLabel = new JLabel();
        chapterField = new JTextField();
        languageLabel = new JLabel();
        languageCombo = new JComboBox();

        instructionsLabel.setText(labels.getString("studentInstructionsLabel"));

        instructionsField.setEditorKit(new HTMLEditorKit());
        jScrollPane1.setViewportView(instructionsField);

        titleLabel.setText(labels.getString("title"));

        chapterLabel.setText(labels.getString("chapter"));

        languageLabel.setText(labels.getString("language"));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Text fields prefer 283 pixels and stretch with the panel width; the language combo
        // shares a row with its label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                    .add(instructionsLabel)
                    .add(titleField, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                    .add(chapterLabel)
                    .add(titleLabel)
                    .add(chapterField, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(languageLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(languageCombo, 0, 228, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Fields stack as chapter, title, instructions, language; only the instructions scroll
        // pane grows vertically, from a preferred 179 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(chapterLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chapterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(titleLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(instructionsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(languageLabel)
                    .add(languageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    private JTextField chapterField;
    private JLabel chapterLabel;
    private JTextPane instructionsField;
    private JLabel instructionsLabel;
    private JScrollPane jScrollPane1;
    private JComboBox languageCombo;
    private JLabel languageLabel;
    private JTextField titleField;
    private JLabel titleLabel;
}
