package nci.cgf.bioinfo.sequtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.Sequence;

/**
 * A piece of sequence with its polymorphisms marked in place: a SNP by its IUPAC code,
 * an insertion between the two bases around it, a deletion over its bases; the target
 * variation shows its alleles between brackets instead. Positions are offsets into the
 * sequence (0 is its first base).
 */
public class AnnotatedBioseq {

    String seq;
    List marks = new LinkedList();

    /** A mark that replaces the bases from..to-1 (none for an insertion). */
    static class Mark {
        int from, to;
        boolean showBrackets;
        String alleles, iupac, cgfAlias, dbsnp, lBracket, rBracket;
    }

    public AnnotatedBioseq(int start, int end, String seq, String strand) {
        this.seq = seq;
    }

    public void addSNP(int start, int end, String strand, boolean showBrackets, String alleles, String iupac,
                       String polyLID, String cgfAlias, String dbsnp, String lBracket, String rBracket) {
        add(start, end + 1, showBrackets, alleles, iupac, polyLID, cgfAlias, dbsnp, lBracket, rBracket);
    }

    public void addIndel(int start, int end, String strand, boolean showBrackets, String alleles, String iupac,
                         String polyLID, String cgfAlias, String dbsnp, boolean insertion, String lBracket, String rBracket) {
        if (insertion)
            add(start + 1, start + 1, showBrackets, alleles, iupac, polyLID, cgfAlias, dbsnp, lBracket, rBracket);
        else
            add(start, end + 1, showBrackets, alleles, iupac, polyLID, cgfAlias, dbsnp, lBracket, rBracket);
    }

    void add(int from, int to, boolean showBrackets, String alleles, String iupac,
             String polyLID, String cgfAlias, String dbsnp, String lBracket, String rBracket) {
        if (from < 0 || to > seq.length()) return;
        if (!showBrackets && (iupac == null || iupac.length() == 0)) return;
        Mark m = new Mark();
        m.from = from; m.to = to; m.showBrackets = showBrackets;
        m.alleles = alleles; m.iupac = iupac; m.cgfAlias = cgfAlias; m.dbsnp = dbsnp;
        m.lBracket = lBracket; m.rBracket = rBracket;
        marks.add(m);
    }

    /**
     * @param withIds   follow each mark by its dbSNP id in parentheses
     * @param withAliases follow each mark by its CGF alias in parentheses
     * @param withMarks mark the polymorphisms (false gives the plain sequence)
     * @param reverse   give the reverse complement, marks complemented in place
     */
    public String getSegment(boolean withIds, boolean withAliases, boolean withMarks, boolean reverse) {
        List pieces = new LinkedList();
        int at = 0;
        if (withMarks) {
            Collections.sort(marks, new Comparator() {
                public int compare(Object a, Object b) {
                    Mark x = (Mark) a, y = (Mark) b;
                    return (x.from != y.from) ? x.from - y.from : x.to - y.to;
                }
            });
            for (int i = 0; i < marks.size(); i++) {
                Mark m = (Mark) marks.get(i);
                if (m.from < at) continue; // overlaps the mark before it
                pieces.add(bases(seq.substring(at, m.from), reverse));
                String text = m.showBrackets ? m.lBracket + (reverse ? Allele.reverseAlleles(m.alleles) : m.alleles) + m.rBracket : bases(m.iupac, reverse);
                if (withIds && m.dbsnp != null) text += "(" + m.dbsnp + ")";
                if (withAliases && m.cgfAlias != null) text += "(" + m.cgfAlias + ")";
                pieces.add(text);
                at = m.to;
            }
        }
        pieces.add(bases(seq.substring(at), reverse));
        if (reverse) Collections.reverse(pieces);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pieces.size(); i++) sb.append(pieces.get(i));
        return sb.toString();
    }

    static String bases(String s, boolean reverse) {
        return reverse ? Sequence.RevCompl(new StringBuffer(s)).toString() : s;
    }
}
