/*
 * Checks how a student's relational ER model is compared with a solution. The comparison runs
 * through CompareRERModelsAction, which reads a written solution file, and also directly through
 * describeDifferencesTo between the diagrams mine and theirs. Each difference is one line of text,
 * and the tests compare the lines as sets because their order is not checked. The cases cover
 * matching entities and attributes by name or by context, absent and surplus elements,
 * cardinalities and relationship details.
 */
package ch.fhz.cm.rer;

import static ch.fhz.cm.rer.Diagrams.connect;
import static ch.fhz.cm.rer.Diagrams.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.fhz.cm.rer.model.RelationalERModel;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jhotdraw.app.Application;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VerifyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RelationalERDiagram mine = new RelationalERDiagram();
    private RelationalERDiagram theirs = new RelationalERDiagram();

    /**
     * The solution goes through a temporary file, so the comparison also covers writing it and
     * reading it back.
     */
    private String verify(RERProject student, RERProject solution) throws IOException {
        File f = folder.newFile();
        solution.write(f);
        return new CompareRERModelsAction(new Application()).describeDifferences(student, f);
    }

    private Set<String> differences() {
        String text = mine.getERModel().describeDifferencesTo(theirs.getERModel());
        // A null result means no differences and gives an empty set.
        return text == null ? new HashSet<String>() : new HashSet<String>(Arrays.asList(text.split("\n")));
    }

    private static Set<String> set(String... lines) {
        return new HashSet<String>(Arrays.asList(lines));
    }

    @Test
    public void aModelEqualToTheSolutionFileHasNoDifferences() throws IOException {
        RERProject p = RERProjectTest.project();
        EntityFigure a = entity(p.getDiagram(), "A", 0, "id");
        connect(p.getDiagram(), a, entity(p.getDiagram(), "B", 300, "aId"), null, 1, -1);
        // Comparing a project with its own file yields the no-difference label, while directly
        // comparing a model with itself gives null.
        assertEquals(RelationalERModel.labels.getString("diffNone"), verify(p, p));
        assertNull(mine.getERModel().describeDifferencesTo(mine.getERModel()));
    }

    @Test
    public void theDifferencesToTheSolutionFileAreListed() throws IOException {
        RERProject solution = RERProjectTest.project();
        RelationalERDiagram d = solution.getDiagram();
        EntityFigure a = entity(d, "A", 0, "id");
        a.getModel().getAttribute(0).setPrimaryKey(true);
        EntityFigure dd = entity(d, "D", 600);
        connect(d, a, entity(d, "B", 300, "aId"), null, 1, -1);
        connect(d, a, dd, null, 1, 1);
        entity(d, "C", 900);

        RERProject student = RERProjectTest.project();
        d = student.getDiagram();
        a = entity(d, "A", 0, "id", "x");
        dd = entity(d, "D", 600);
        // B to A with -1 and 1 is the solution's A to B with 1 and -1 seen from the other end, so
        // it raises no line; A to D has -1 where the solution has 1, so it is reported.
        connect(d, entity(d, "B", 300, "aId"), a, null, -1, 1);
        connect(d, a, dd, null, 1, -1);

        // Traced: the solution has A, B, C and D, and the student lacks C; the surplus attribute x
        // and the primary key absent on id are reported, while B's aId matches.
        assertEquals(set("The diagram has 3 entities, the solution has 4.",
                "The entity C is missing.",
                "The attribute x of the entity A is not in the solution.",
                "The attribute id of the entity A should be a primary key.",
                "The relationship between A and D should have the cardinalities 1 and 1."),
                new HashSet<String>(Arrays.asList(verify(student, solution).split("\n"))));
    }

    @Test
    public void entitiesThatDifferInNameAreMatchedByTheirRelatedEntities() {
        EntityFigure a = entity(mine, "A", 0);
        connect(mine, a, entity(mine, "Bx", 300), null, 1, 1);
        a = entity(theirs, "A", 0);
        EntityFigure b = entity(theirs, "B", 300);
        b.getModel().setType(3);
        connect(theirs, a, b, null, 1, 1);
        // Bx has no namesake, but it is the entity related to A in both models, so it is paired
        // with B and also checked against B's type.
        assertEquals(set("The entity Bx should be named B.", "The entity Bx should be a supertype entity."), differences());
    }

    @Test
    public void attributesThatDifferInNameArePairedByTheirKeys() {
        entity(mine, "A", 0, "id").getModel().getAttribute(0).setPrimaryKey(true);
        entity(theirs, "A", 0, "nr").getModel().getAttribute(0).setPrimaryKey(true);
        // Neither name matches, but both attributes are the primary key of A, so they are paired
        // and only the name differs.
        assertEquals(set("The attribute id of the entity A should be named nr."), differences());
    }

    @Test
    public void aRelationshipToAnEntityNotInTheSolutionIsNotMappable() {
        EntityFigure a = entity(mine, "A", 0);
        connect(mine, a, entity(mine, "B", 300), null, 1, 1);
        connect(mine, a, entity(mine, "E", 600), null, 1, 1);
        a = entity(theirs, "A", 0);
        connect(theirs, a, entity(theirs, "B", 300), null, 1, 1);
        // E has no counterpart, so the relationship to it is reported as not mappable instead of
        // being compared.
        assertEquals(set("The diagram has 3 entities, the solution has 2.",
                "The entity E is not in the solution.",
                "The diagram has 2 relationships, the solution has 1.",
                "The relationship between A and E connects an entity that is not in the solution."), differences());
    }

    @Test
    public void aMissingRelationshipIsListedUnlessItsEntityIsMissing() {
        EntityFigure a = entity(mine, "A", 0);
        EntityFigure b = entity(mine, "B", 300);
        connect(mine, a, b, null, 1, 1);
        a = entity(theirs, "A", 0);
        b = entity(theirs, "B", 300);
        connect(theirs, a, b, null, 1, 1);
        connect(theirs, b, a, null, -1, -1);
        connect(theirs, a, entity(theirs, "C", 600), null, 1, 1);
        // The solution's A to C relationship is not listed, since C itself is reported as absent;
        // B to A with -1 and -1 matches nothing in mine, so it is listed.
        assertEquals(set("The diagram has 2 entities, the solution has 3.",
                "The entity C is missing.",
                "The diagram has 1 relationships, the solution has 3.",
                "A relationship between B and A is missing."), differences());
    }

    @Test
    public void labelsResolvedAndAttributeEndsOfTheSolutionAreAskedFor() {
        connect(mine, entity(mine, "A", 0, "id"), entity(mine, "B", 300, "aId"), null, 1, -1);
        EntityFigure a = entity(theirs, "A", 0, "id");
        EntityFigure b = entity(theirs, "B", 300, "aId");
        RelationshipFigure r = connect(theirs, a, b, b.getModel().getAttribute(0), 1, -1);
        r.getModel().setStartAttribute(a.getModel().getAttribute(0));
        r.getModel().setStartLabel("owns");
        r.getModel().setStartTraversable(true);
        r.getModel().setResolved(true);
        // mine connects the name compartments with no label and no resolved mark, so each of these
        // solution details is asked for.
        assertEquals(set("The relationship between A and B should connect attributes.",
                "The relationship between A and B should have the role label owns.",
                "The relationship between A and B should be marked as resolved."), differences());
    }
}
