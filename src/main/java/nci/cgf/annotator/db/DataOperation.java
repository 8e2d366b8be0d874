/*
 * Writes polymorphism records, their alleles and each allele's mutations to the database through a
 * WEBImporter, and removes them through a LIMSDataImporter. The insert, update and mark-deleted
 * methods each open their own importer and do all their writes on it. They commit once at the end,
 * roll back on any SQLException and dispose the importer in a finally block, so one call is one
 * unit of work. Insert and update flatten the VariationDetail, its AlleleLight list and each
 * allele's MutationLight list into String-valued maps keyed by column names. Each new allele's
 * generated id is fed into its mutation rows.
 */
package nci.cgf.annotator.db;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.annotator.detail.VariationDetail;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.MutationLight;

/**
 * Holds only static methods and keeps no state between calls; every call builds and disposes its
 * own importer.
 */
public class DataOperation {

	/**
	 * 
	 * @param variation
	 *            A complete information of the certain variation
	 * @throws SQLException
	 */
	public static int insertPolymorphism(VariationDetail variation)
			throws SQLException {
		// On success this returns the id the importer assigns to the new polymorphism row; on
		// failure the method throws, so no id is returned.
		WEBImporter accessor = null;
		int polyid = 0;
		try {
			accessor = new WEBImporter();

			String cgf_alias = variation.getCGFAlias();
			String accession = variation.getAccession();
			int accn_start = variation.getStart();
			int accn_end = variation.getEnd();
			String genomic_region = variation.getGenomicRegion();
			int mapweight = variation.getMapWeight();
			String polytype = variation.getCGFType();
			String usercomment = variation.getUserComment();
			String cgf_status = variation.getCGFStatus();
			String prot_sys = variation.getProtSys();
			String mutation_type = variation.getMutType();

			// Looks up an existing row by accession and start/end with no dbSNP id, and treats a
			// non-zero id as a duplicate. The exception thrown here goes through the catch below,
			// which rolls back before anything has been written and rethrows.
			int id = accessor.getPolymorphismID(accession, accn_start, accn_end,
					null);
			if (id != 0)
				throw new SQLException("the polymorphism with accession: "
						+ accession + " accn_star: " + accn_start
						+ " accn_end: " + accn_end + " dbsnpid: " + null
						+ " exists in database already");

			// Unlike the update path, this list is iterated without a null check.
			LinkedList allelelist = variation.getAlleleLights();
			HashMap varmap = new HashMap();
			varmap.put("CGF_ALIAS", cgf_alias);
			varmap.put("ACCESSION", accession);
			varmap.put("ACCN_START", Integer.toString(accn_start));
			varmap.put("ACCN_END", Integer.toString(accn_end));
			varmap.put("GENOMIC_REGION", genomic_region);
			varmap.put("MAPWEIGHT", Integer.toString(mapweight));
			varmap.put("POLYTYPE", polytype);
			varmap.put("USERCOMMENT", usercomment);
			varmap.put("CGF_STATUS", cgf_status);
			varmap.put("PROT_SYS", prot_sys);
			varmap.put("MUTATIONTYPE", mutation_type);

			// The polymorphism row must be written first because every allele row carries its
			// generated id as POLYMORPHISM_ID.
			polyid = accessor.insertPolymorphism(varmap);

			Iterator alleleit = allelelist.iterator();
			while (alleleit.hasNext()) {
				AlleleLight allele = (AlleleLight) alleleit.next();
				String allele_seq = allele.getAlleleSeq();
				// ALLELESIZE is the sequence length, so "A" stores 1 and "ATG" stores 3.
				int allele_size = allele_seq.length();
				HashMap allelemap = new HashMap();
				allelemap.put("ALLELE_SEQ", allele_seq);
				allelemap.put("ALLELESIZE", Integer.toString(allele_size));
				allelemap.put("POLYMORPHISM_ID", Integer.toString(polyid));

				int alleleid = accessor.insertAllele(allelemap);
				// Each allele inserted here gets the source tag "GW".
				accessor.insertAlleleSource(alleleid, "GW");

				List mutations = allele.getMutationLights();
				// An allele with no mutation list gets only its allele and source rows.
				if (mutations == null)
					continue;

				Iterator mutationit = mutations.iterator();
				while (mutationit.hasNext()) {
					MutationLight mutation = (MutationLight) mutationit.next();
					String muttype = mutation.getMuttype();
					String residue = mutation.getResidue();
					int residue_pos = mutation.getResiduePos();
					int cds_id = mutation.getCDSID();
					String protein_id = mutation.getProteinID();
					int codon_pos = mutation.getCodonPos();

					HashMap mutmap = new HashMap();
					mutmap.put("MUTTYPE", muttype);
					mutmap.put("RESIDUE", residue);
					// A zero residue position leaves RESIDUE_POS out of the map, and CODON_POS
					// below works the same way, so zero means "not given". For example, residue
					// 230 at codon 1 sends both keys, while 0 and 0 sends neither.
					if (residue_pos != 0) {
						mutmap.put("RESIDUE_POS", Integer.toString(residue_pos));
					}
					mutmap.put("ALLELE_ID", Integer.toString(alleleid));
					mutmap.put("CDS_ID", Integer.toString(cds_id));
					mutmap.put("PROTEIN_ID", protein_id);
					if (codon_pos != 0)
						mutmap.put("CODON_POS", Integer.toString(codon_pos));

					accessor.insertMutation(mutmap);
				}
			}

			// A single commit covers every row, so a failing mutation insert also undoes the
			// polymorphism and the alleles written before it.
			accessor.commit();
		} catch (SQLException sqle) {
			// If the WEBImporter constructor failed, accessor is still null; catching Exception
			// absorbs that, and the original SQLException is still rethrown.
			try {
				accessor.rollback();
			} catch (Exception ignore) {
			}
			sqle.printStackTrace();
			// Rethrows as a new SQLException that carries only the original message.
			throw new SQLException(sqle.getMessage());
		} finally {
			try {
				accessor.dispose();
			} catch (Exception ignore) {
			}
		}
		return polyid;
	}

	public static void updatePolymorphism(VariationDetail variation)
			throws SQLException {
		// Updates the row whose id comes from variation.getID() and inserts any alleles not yet
		// stored. Stored alleles keep their mutations unchanged.
		WEBImporter accessor = null;
		try {
			accessor = new WEBImporter();

			int polyid = variation.getID();
			String genomic_region = variation.getGenomicRegion();
			String prot_sys = variation.getProtSys();
			String mutationtype = variation.getMutType();
			String problem = variation.getProblem();
			String usercomment = variation.getUserComment();
			int cgf_start = variation.getCGFStart();
			int cgf_end = variation.getCGFEnd();
			String cgftype = variation.getCGFType();

			LinkedList allelelist = variation.getAlleleLights();
			HashMap varmap = new HashMap();
			varmap.put("GENOMIC_REGION", genomic_region);
			varmap.put("PROT_SYS", prot_sys);
			varmap.put("MUTATIONTYPE", mutationtype);
			varmap.put("POLYID", Integer.toString(polyid));
			varmap.put("PROBLEM", problem);
			varmap.put("USERCOMMENT", usercomment);
			varmap.put("CGFTYPE", cgftype);
			// Both coordinates must be non-zero for either to be sent. With start 100 and end 0,
			// neither key is put and the stored coordinates are left for the importer to handle.
			if(cgf_start != 0 && cgf_end != 0) {
			  varmap.put("CGF_START",Integer.toString(cgf_start));
			  varmap.put("CGF_END",Integer.toString(cgf_end));
			}

			accessor.updatePolymorphism(varmap);

			// update allelelist
			if (allelelist != null) {
				Iterator alleleit = allelelist.iterator();
				while (alleleit.hasNext()) {
					AlleleLight allele = (AlleleLight) alleleit.next();
					String allele_seq = allele.getAlleleSeq();
					int allele_size = allele_seq.length();
					// existing alleles only get their source recorded
					int alleleid = accessor.getAlleleID(polyid, allele_seq);
					if (alleleid != 0) {
						if (!accessor.alleleSourceExists(alleleid, "GW"))
							accessor.insertAlleleSource(alleleid, "GW");
						continue;
					}

					// Only alleles not found above reach this point, and they are inserted exactly
					// as in insertPolymorphism.
					HashMap allelemap = new HashMap();
					allelemap.put("ALLELE_SEQ", allele_seq);
					allelemap.put("ALLELESIZE", Integer.toString(allele_size));
					allelemap.put("POLYMORPHISM_ID", Integer.toString(polyid));

					alleleid = accessor.insertAllele(allelemap);
					accessor.insertAlleleSource(alleleid, "GW");

					List mutations = allele.getMutationLights();
					if (mutations == null)
						continue;

					Iterator mutationit = mutations.iterator();
					while (mutationit.hasNext()) {
						MutationLight mutation = (MutationLight) mutationit.next();
						String muttype = mutation.getMuttype();
						String residue = mutation.getResidue();
						int residue_pos = mutation.getResiduePos();
						int cds_id = mutation.getCDSID();
						String protein_id = mutation.getProteinID();
						int codon_pos = mutation.getCodonPos();

						HashMap mutmap = new HashMap();
						mutmap.put("MUTTYPE", muttype);
						mutmap.put("RESIDUE", residue);
						if (residue_pos != 0)
							mutmap.put("RESIDUE_POS", Integer.toString(residue_pos));
						mutmap.put("ALLELE_ID", Integer.toString(alleleid));
						mutmap.put("CDS_ID", Integer.toString(cds_id));
						mutmap.put("PROTEIN_ID", protein_id);
						if (codon_pos != 0)
							mutmap.put("CODON_POS", Integer.toString(codon_pos));

						accessor.insertMutation(mutmap);
					}
				}
			}

			// One commit covers the field update and all allele and mutation inserts, so any
			// failure rolls back all of them.
			accessor.commit();
		} catch (SQLException sqle) {
			try {
				accessor.rollback();
			} catch (Exception ignore) {
			}
			;
			sqle.printStackTrace();
			throw new SQLException(sqle.getMessage());
		} finally {
			try {
				accessor.dispose();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Set deleted flag in Polymorphism
	 * 
	 * 
	 * @param polymorphism_id
	 * @throws SQLException
	 */
	public static void markPolymorphismDeleted(int polymorphism_id)
			throws SQLException {
		// Uses the same open, commit, roll back on error and dispose sequence as insert, around a
		// single importer call.
		WEBImporter accessor = null;
		try {
			accessor = new WEBImporter();
			accessor.markPolymorphismDeleted(polymorphism_id);
			accessor.commit();
		} catch (SQLException sqle) {
			try {
				accessor.rollback();
			} catch (Exception ignore) {
			}
			sqle.printStackTrace();
			throw new SQLException(sqle.getMessage());
		} finally {
			try {
				accessor.dispose();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Goes through LIMSDataImporter and issues no rollback on failure. The rethrown message is
	 * e.toString(), which includes the exception class name.
	 */
	public static void removePolymorphism(int polyid) throws SQLException {
		LIMSDataImporter ldm = null;
		try {
			ldm = new LIMSDataImporter();
			ldm.removePolymorphism(polyid);
			ldm.commit();
		} catch (SQLException e) {
			throw new SQLException(e.toString());
		} finally {
			try {
				// Guarded because the constructor may have thrown before ldm was assigned.
				if (ldm != null)
					ldm.dispose();
			} catch (SQLException ignore) {
			}
		}
	}
	

	/**
	 * Runs a sample update with three alleles, where only "A" carries two mutations. The second
	 * setGenomicRegion call overwrites the first, so "EXONIC" is sent. Errors are printed only.
	 */
	public static void main(String[] args) {
		try {
			VariationDetail variation = new VariationDetail(18934402, 10, 10, 1,
					"NT_0003");
			variation.setGenomicRegion("INTERGENIC");
			variation.setMapWeight(1);
			variation.setPolyType("INSERTION");
			variation.setCGFStatus("no results yet");
			variation.setProtSys("Your test");
			variation.setMutType("The MutType");
			variation.setGenomicRegion("EXONIC");

			variation.setProblem("Y");
			variation.setUserComment("change allele");

			AlleleLight allele1 = new AlleleLight(0, "A", null, "Y");
			MutationLight mutation1 = new MutationLight(0, "SYNONYMOUS SILENT",
					"G", 230, 1);
			mutation1.setProteinID("NP_0000");
			MutationLight mutation2 = new MutationLight(0, "SYNONYMOUS SILENT",
					"H", 230, 1);
			mutation2.setProteinID("NP_0000");
			LinkedList mutlist = new LinkedList();
			mutlist.add(mutation1);
			mutlist.add(mutation2);
			allele1.setMutationLights(mutlist);

			AlleleLight allele2 = new AlleleLight(0, "T", null, "Y");
			AlleleLight allele3 = new AlleleLight(0, "C", null, "Y");

			LinkedList allelelist = new LinkedList();
			allelelist.add(allele1);
			allelelist.add(allele2);
			allelelist.add(allele3);

			variation.setAlleleLights(allelelist);

			updatePolymorphism(variation);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
