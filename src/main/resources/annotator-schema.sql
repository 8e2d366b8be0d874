-- The annotator database (H2 in MODE=Oracle standing in for Oracle); run on every connection, so each statement may repeat.
CREATE ALIAS IF NOT EXISTS EMPTY_CLOB AS $$ String emptyClob() { return ""; } $$;
CREATE SEQUENCE IF NOT EXISTS pk_polymorphism;
CREATE SEQUENCE IF NOT EXISTS pk_allele;
CREATE SEQUENCE IF NOT EXISTS pk_gene;
CREATE SEQUENCE IF NOT EXISTS pk_exon;
CREATE SEQUENCE IF NOT EXISTS pk_splice;
CREATE SEQUENCE IF NOT EXISTS pk_splice_exon;
CREATE SEQUENCE IF NOT EXISTS pk_xref;
CREATE SEQUENCE IF NOT EXISTS pk_nuclocus;
CREATE SEQUENCE IF NOT EXISTS pk_organism;
CREATE SEQUENCE IF NOT EXISTS pk_nt;
CREATE SEQUENCE IF NOT EXISTS pk_mrna;
CREATE SEQUENCE IF NOT EXISTS pk_cds;
CREATE SEQUENCE IF NOT EXISTS pk_mrna_exon;
CREATE SEQUENCE IF NOT EXISTS pk_cds_exon;
CREATE SEQUENCE IF NOT EXISTS pk_polypeptide;
CREATE SEQUENCE IF NOT EXISTS pk_mutation;
CREATE SEQUENCE IF NOT EXISTS pk_bioseq;
CREATE SEQUENCE IF NOT EXISTS pk_allelefreq;
CREATE SEQUENCE IF NOT EXISTS pk_allelesource;
CREATE TABLE IF NOT EXISTS externaldb (
  externaldb_id NUMBER,
  dbname VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS organism (
  organism_id NUMBER,
  organism VARCHAR2(4000),
  taxid NUMBER,
  common VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS population (
  population_id NUMBER,
  popname VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS user_role (
  anno_user VARCHAR2(4000),
  roleid NUMBER,
  user_email VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS nt (
  nt_id NUMBER,
  accession VARCHAR2(4000),
  version VARCHAR2(4000),
  build VARCHAR2(4000),
  file_name VARCHAR2(4000),
  chromosome VARCHAR2(4000),
  gi VARCHAR2(4000),
  chr_from NUMBER,
  chr_to NUMBER,
  assembly VARCHAR2(4000),
  bioseq CLOB
);
CREATE TABLE IF NOT EXISTS nuclocus (
  nuclocus_id NUMBER,
  chromosome VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER,
  accn_end NUMBER,
  accn_strand NUMBER,
  organism_id NUMBER,
  createdate DATE,
  transaction_id NUMBER
);
CREATE TABLE IF NOT EXISTS gene (
  gene_id NUMBER,
  nuclocus_id NUMBER,
  name VARCHAR2(4000),
  transaction_id NUMBER,
  hugoid VARCHAR2(4000),
  locuslink_id VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER,
  accn_stop NUMBER,
  accn_strand NUMBER
);
CREATE TABLE IF NOT EXISTS genealias (
  hugoid VARCHAR2(4000),
  alias VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS hairpin (
  hairpin_id NUMBER,
  hugoid VARCHAR2(4000),
  locuslink_id VARCHAR2(4000),
  name VARCHAR2(4000),
  full_name VARCHAR2(4000),
  accession VARCHAR2(4000),
  nt_accession VARCHAR2(4000),
  nt_start NUMBER,
  nt_stop NUMBER,
  orientation VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS mature (
  mature_id NUMBER,
  name VARCHAR2(4000),
  accession VARCHAR2(4000),
  nt_accession VARCHAR2(4000),
  nt_start NUMBER,
  nt_stop NUMBER
);
CREATE TABLE IF NOT EXISTS hairpin_mature (
  hairpin_id NUMBER,
  mature_id NUMBER
);
CREATE TABLE IF NOT EXISTS exon (
  exon_id NUMBER,
  nuclocus_id NUMBER,
  transaction_id NUMBER,
  exon_genomic_order NUMBER
);
CREATE TABLE IF NOT EXISTS mrna (
  mrna_id NUMBER,
  transcript_id VARCHAR2(4000),
  gene_id NUMBER,
  cds_id NUMBER,
  transaction_id NUMBER,
  accn_start NUMBER,
  accn_stop NUMBER,
  accn_strand NUMBER,
  accession VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS mrna_exon (
  mrna_exon_id NUMBER,
  exon_id NUMBER,
  nuclocus_id NUMBER,
  mrna_id NUMBER,
  exon_mrna_order NUMBER
);
CREATE TABLE IF NOT EXISTS polypeptide (
  polypeptide_id NUMBER,
  protein_id VARCHAR2(4000),
  name VARCHAR2(4000),
  transaction_id NUMBER,
  bioseq CLOB
);
CREATE TABLE IF NOT EXISTS cds (
  cds_id NUMBER,
  gi VARCHAR2(4000),
  read_frame NUMBER,
  polypeptide_id NUMBER,
  transaction_id NUMBER,
  accn_start NUMBER,
  accn_stop NUMBER,
  accn_strand NUMBER,
  accession VARCHAR2(4000),
  gene_id NUMBER,
  transcript_order NUMBER
);
CREATE TABLE IF NOT EXISTS cds_exon (
  cds_exon_id NUMBER,
  exon_id NUMBER,
  nuclocus_id NUMBER,
  cds_id NUMBER
);
CREATE TABLE IF NOT EXISTS polymorphism (
  polymorphism_id NUMBER,
  gene_id NUMBER,
  nuclocus_id NUMBER,
  dbsnpid NUMBER,
  iupac VARCHAR2(4000),
  l_flank VARCHAR2(4000),
  r_flank VARCHAR2(4000),
  transaction_id NUMBER,
  polytype VARCHAR2(4000),
  mapweight NUMBER,
  accession VARCHAR2(4000),
  accn_start NUMBER,
  accn_end NUMBER,
  heterozygosity NUMBER,
  genomic_region VARCHAR2(4000),
  cgf_obs VARCHAR2(4000),
  cgf_alias VARCHAR2(4000),
  polymorphism_lid VARCHAR2(4000),
  l_moddt DATE,
  usercomment VARCHAR2(4000),
  gensys VARCHAR2(4000),
  protsys VARCHAR2(4000),
  cgf_status VARCHAR2(4000),
  active_status VARCHAR2(4000),
  problem VARCHAR2(4000),
  mutationtype VARCHAR2(4000),
  cgftype VARCHAR2(4000),
  cgf_start NUMBER,
  cgf_end NUMBER,
  deleted VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allele (
  allele_id NUMBER,
  polymorphism_id NUMBER,
  allele_seq VARCHAR2(4000),
  allele_obs VARCHAR2(4000),
  allele_ref NUMBER,
  allele_order NUMBER,
  allele_repeat NUMBER,
  allelesize NUMBER,
  cgf_obs VARCHAR2(4000),
  allele_lid VARCHAR2(4000),
  l_moddt DATE,
  deleted VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allelesource (
  allelesource_id NUMBER,
  allele_id NUMBER,
  source VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allelefreq (
  allelefreq_id NUMBER,
  allele_id NUMBER,
  population_id NUMBER,
  freq NUMBER,
  count NUMBER,
  total NUMBER,
  l_moddt DATE
);
CREATE TABLE IF NOT EXISTS mutation (
  mutation_id NUMBER,
  allele_id NUMBER,
  cds_id NUMBER,
  muttype VARCHAR2(4000),
  coding_region VARCHAR2(4000),
  codon_pos NUMBER,
  residue VARCHAR2(4000),
  residue_pos NUMBER,
  protein_id VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS xref (
  xref_id NUMBER,
  externaldb_id NUMBER,
  externalid VARCHAR2(4000),
  externalname VARCHAR2(4000),
  internalid NUMBER,
  internalobject VARCHAR2(4000),
  transaction_id NUMBER
);
CREATE TABLE IF NOT EXISTS bioseq (
  bioseq_id NUMBER,
  bioseq_lid VARCHAR2(4000),
  contig_lid VARCHAR2(4000),
  sequence VARCHAR2(4000),
  seqorigin VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER,
  accn_stop NUMBER,
  accn_strand NUMBER,
  gene_id NUMBER,
  analysis_protocol VARCHAR2(4000),
  clear_start NUMBER,
  clear_stop NUMBER,
  assay_lid VARCHAR2(4000),
  status VARCHAR2(4000),
  l_createdt DATE,
  l_moddt DATE
);
CREATE TABLE IF NOT EXISTS assay (
  assay_id NUMBER,
  assay_lid VARCHAR2(4000),
  l_createdt DATE
);
CREATE TABLE IF NOT EXISTS snpsubsnplink (
  snp_id NUMBER,
  subsnp_id NUMBER,
  var_id NUMBER,
  reversed_flag NUMBER
);
CREATE TABLE IF NOT EXISTS subsnp (
  subsnp_id NUMBER,
  var_id NUMBER,
  batch_id NUMBER
);
CREATE TABLE IF NOT EXISTS batch (
  batch_id NUMBER,
  handle VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS variallele (
  var_id NUMBER,
  allele_id NUMBER
);
CREATE TABLE IF NOT EXISTS myallele (
  allele_id NUMBER,
  allele VARCHAR2(4000),
  reversed_flag NUMBER
);
