/*
 * Checks that an OptionsPanel returns the markup between the body tags of its instructions.
 */
package ch.fhz.cm.rer;

import static org.junit.Assert.assertEquals;

import ch.fhz.cm.OptionsPanel;

import org.junit.Test;

public class OptionsPanelTest {

    /**
     * An options panel whose instructions are the given text as it stands.
     */
    private static String body(final String text) {
        return new OptionsPanel() {
            public String getInstructionsText() {
                return text;
            }
        }.getInstructionsTextBody();
    }

    @Test
    public void theBodyIsTheMarkupBetweenTheBodyTags() {
        assertEquals("<p>Hi</p>", body("<html><BODY bgcolor=x><p>Hi</p></body></html>"));
        // The body tag matches in any case and with attributes; text with no body tags comes back
        // whole.
        assertEquals("<p>Hi</p>", body("<p>Hi</p>"));
    }

    @Test
    public void theInstructionsFieldKeepsItsBody() {
        OptionsPanel panel = new OptionsPanel();
        panel.setInstructionsText("<html><body><p>Draw a <b>shop</b></p></body></html>");
        // The field rewrites the markup with its own line breaks and indentation, so the expected
        // body contains them.
        assertEquals("<p>\n      Draw a <b>shop</b>\n    </p>", panel.getInstructionsTextBody().trim());
    }
}
