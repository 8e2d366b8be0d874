// Stand-in for Sestoft's `alignment` package (a textbook's Needleman-Wunsch classes, on no registry):
// only the members that nci.cgf.annotator.tools.PositionVerifier calls, written from its calls.
package alignment;

/** A substitution matrix: the score of aligning one residue against another. */
public abstract class Substitution {

    public abstract int score(char a, char b);
}
