/*
 * Creates the directory named by d1, together with any missing parents, when it does not already
 * exist.
 */
package nci.cgf.annotator.tools;

import java.io.File;

public class GenericTestClass {
  
  
  public static void main(String[] args) {
    
    String d = "/Users/jdoe/Bioinformatics/Projects/GeneWindowv2.3/data_files/testDir";
    String d1 = "/Volumes/NCI37C.37_G5/CGF/LIMS/annotator_imports/sequence_annotation_dev/testDir";
    File f_final_dir = new File(d1);
    
    if (!f_final_dir.exists()) {
      f_final_dir.mkdirs();
    }
    
  }
  
}
