package nci.cgf.annotator.common;

import java.util.HashMap;
import java.util.List;

/**
 * Nucleotide helpers that map between sets of alleles and single IUPAC ambiguity codes.
 */
public class BIFXUtil {

    /**
     * Maps an IUPAC code to the bases it stands for, separated by slashes. Keys are exact and
     * upper case.
     */
    static final HashMap _IUPACMeaning = new HashMap();
    static final HashMap _complement = new HashMap();
    static {
        fillMap();
    }

    private static void fillMap(){
        _IUPACMeaning.put("A","A");
        _IUPACMeaning.put("C","C");
        _IUPACMeaning.put("G","G");
        _IUPACMeaning.put("T","T");
        _IUPACMeaning.put("T/U","T");
        _IUPACMeaning.put("U/T","T");
        _IUPACMeaning.put("M","A/C");
        _IUPACMeaning.put("R","A/G");
        _IUPACMeaning.put("W","A/T");
        _IUPACMeaning.put("S","C/G");
        _IUPACMeaning.put("Y","C/T");
        _IUPACMeaning.put("K","G/T");
        _IUPACMeaning.put("V","A/C/G");
        _IUPACMeaning.put("H","A/C/T");
        _IUPACMeaning.put("D","A/G/T");
        _IUPACMeaning.put("B","C/G/T");
        _IUPACMeaning.put("N","G/A/T/C");
        // Holds complements for the four plain bases only.
        _complement.put("A","T");
        _complement.put("T","A");
        _complement.put("C","G");
        _complement.put("G","C");
    
    }
    /**
     * A null, empty or out-of-range string also throws NumberFormatException, so it yields false.
     */
    public static boolean isInt(String test){
        try {
            Integer.parseInt(test);
        } catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * Returns a String which is the IUPAC code represented by a list of alleles.
     * @param allele - a List containing allele values ( i.e 'A','C' ... )
     * @return String representing a IUPAC code ( i.e. 'M','R','S' ... ).
     * return null if the code is not known.
     */
    public static String getIUPACCode( List allele ) {
        // Duplicates are allowed within the four entries, e.g. ["A","A"] gives "A".
        if( ( allele.size() == 0 ) || ( allele.size() > 4 ) ) return null;
        for( int i=0 ; i<allele.size() ; i++ ) {
            String theAllele = (String) allele.get(i);
            // Each entry must be a single base letter. Lower case is accepted because lookUp
            // ignores case.
            if( theAllele.length() != 1 || theAllele.equals("_") || lookUp( theAllele ) == -1 )   return null;
        }
        int alleleSize = allele.size();
        // The bases are ORed as bit flags, e.g. A and G give 1|8 = 9, which is "R".
        int result=0;
        if( alleleSize == 1 ) {
            result = lookUp( (String) allele.get(0) );
        } else if( alleleSize == 2 ) {
            result = ( lookUp( (String) allele.get(0) ) | lookUp( (String) allele.get(1) ) );
        } else if( alleleSize == 3 ) {
            result = ( lookUp( (String) allele.get(0) ) | lookUp( (String) allele.get(1) ) | lookUp( (String) allele.get(2) ) );
        } else result = ( lookUp( (String) allele.get(0) ) | lookUp( (String) allele.get(1) ) | lookUp( (String) allele.get(2) ) | lookUp( (String) allele.get(3) ) );
        return lookUpCode( result );

    }

    /**
     * 
     * @param allele - single nucleotide value ( i.e. "A, C,T,G")
     * @return - value for each possible Nucleotide, -1 if unknown
     */
    private static int lookUp( String allele ) {
        // Each base owns one bit, so any set of bases ORs to a distinct value from 1 to 15.
        if( allele.equalsIgnoreCase( "A" ) ) return 1;
        if( allele.equalsIgnoreCase( "C" ) ) return 2;
        if( allele.equalsIgnoreCase( "T" ) ) return 4;
        if( allele.equalsIgnoreCase( "G" ) ) return 8;
        return -1;
    }

    /**
     * 
     * @param code - a integer value that represents the alleles value sum
     * @return - return a string representing the IUPAC code
     */
    private static String lookUpCode( int code ) {
        // The code is a bit set: A=1, C=2, T=4, G=8.
        if( code == 1 ) return "A";
        if( code == 2 ) return "C";
        if( code == 3 ) return "M";
        if( code == 4 ) return "T";
        if( code == 5 ) return "W";
        if( code == 6 ) return "Y";
        if( code == 7 ) return "H";
        if( code == 8 ) return "G";
        if( code == 9 ) return "R";
        if( code == 10 ) return "S";
        if( code == 11 ) return "V";
        if( code == 12 ) return "K";
        if( code == 13 ) return "D";
        if( code == 14 ) return "B";
        if( code == 15 ) return "N";
        // Only values outside 1..15 reach here. getIUPACCode never produces them.
        return null;
    }

    /**
     * 
     * @param code
     * @return a string containing the IUPAC meaning for the code.
     */
    public static String getIUPACMeaning( String code ) {
        // Returns null for an unknown code. The lookup is case-sensitive.
        return (String) _IUPACMeaning.get(code);
    }

}
