/*
 * Builds the application with an RERApplicationModel that makes RERProject instances for its
 * projects, then launches it with the command-line arguments.
 */
package ch.fhz.cm.rer;

import org.jhotdraw.app.Application;

/**
 * Starts the editor; a file given as the argument is opened.
 */
public class Main {

    public static void main(String[] args) {
        RERApplicationModel model = new RERApplicationModel();
        model.setProjectClass(RERProject.class);
        Application app = new Application();
        app.setModel(model);
        app.launch(args);
    }
}
