// Stand-in for Sestoft's `alignment` package (a textbook's Needleman-Wunsch classes, on no registry):
// only the members that nci.cgf.annotator.tools.PositionVerifier calls, written from its calls.
package alignment;

/** Global alignment of two strings (Needleman-Wunsch) under a substitution matrix and a linear gap cost. */
public class NW {

    String seq1, seq2;
    int[][] best;
    Substitution sub;
    int gapCost;

    public NW(Substitution sub, int gapCost, String seq1, String seq2) {
        this.sub = sub;
        this.gapCost = gapCost;
        this.seq1 = seq1;
        this.seq2 = seq2;
        int n = seq1.length(), m = seq2.length();
        best = new int[n + 1][m + 1];
        for (int i = 1; i <= n; i++) best[i][0] = -gapCost * i;
        for (int j = 1; j <= m; j++) best[0][j] = -gapCost * j;
        for (int i = 1; i <= n; i++)
            for (int j = 1; j <= m; j++)
                best[i][j] = Math.max(best[i - 1][j - 1] + sub.score(seq1.charAt(i - 1), seq2.charAt(j - 1)),
                                      Math.max(best[i - 1][j], best[i][j - 1]) - gapCost);
    }

    /** The two aligned strings, of equal length, with '-' for a gap. */
    public String[] getMatch() {
        StringBuffer a = new StringBuffer(), b = new StringBuffer();
        int i = seq1.length(), j = seq2.length();
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && best[i][j] == best[i - 1][j - 1] + sub.score(seq1.charAt(i - 1), seq2.charAt(j - 1))) {
                a.append(seq1.charAt(--i));
                b.append(seq2.charAt(--j));
            } else if (i > 0 && best[i][j] == best[i - 1][j] - gapCost) {
                a.append(seq1.charAt(--i));
                b.append('-');
            } else {
                a.append('-');
                b.append(seq2.charAt(--j));
            }
        }
        return new String[] { a.reverse().toString(), b.reverse().toString() };
    }
}
