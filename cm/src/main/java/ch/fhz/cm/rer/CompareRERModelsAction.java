/*
 * A Swing action that compares the current project's model with a solution file chosen by the
 * user, and shows the result in a message dialog. The solution is loaded into a fresh RERProject
 * so it is read exactly as a saved project would be. The differences text comes from the model's
 * describeDifferencesTo. A read failure is shown as an error dialog instead.
 */
package ch.fhz.cm.rer;

import ch.fhz.cm.rer.model.RelationalERModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jhotdraw.app.Application;

/**
 * Verifies the current project's model against a solution file and shows the differences.
 */
public class CompareRERModelsAction extends AbstractAction {

    private Application app;

    public CompareRERModelsAction(Application app) {
        this.app = app;
        // Takes the action's display properties from the labels under the key "verify".
        RelationalERModel.labels.configureAction(this, "verify");
    }

    public void actionPerformed(ActionEvent e) {
        RERProject project = (RERProject) app.getCurrentProject();
        // The chooser starts in the working directory; if the user cancels, nothing happens.
        JFileChooser chooser = new JFileChooser(".");
        if (chooser.showOpenDialog(project) == JFileChooser.APPROVE_OPTION) {
            try {
                JOptionPane.showMessageDialog(project, describeDifferences(project, chooser.getSelectedFile()));
            } catch (IOException ex) {
                // Only IOException is caught; its toString text is what the user sees.
                JOptionPane.showMessageDialog(project, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Reads the solution file as a project reads it, and describes how the project's model
     * differs from the solution's; a text says so when nothing differs.
     */
    public String describeDifferences(RERProject project, File solutionFile) throws IOException {
        RERProject solution = new RERProject();
        // init must come before read, because read fills the options panel and the view that init
        // creates.
        solution.init();
        solution.read(solutionFile);
        String differences = project.getDiagram().getERModel().describeDifferencesTo(solution.getDiagram().getERModel());
        // A null result means no difference, and is replaced by the "diffNone" text.
        return differences == null ? RelationalERModel.labels.getString("diffNone") : differences;
    }
}
