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
  externaldb_id NUMBER(19),
  dbname VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS organism (
  organism_id NUMBER(19),
  organism VARCHAR2(4000),
  taxid NUMBER(19),
  common VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS population (
  population_id NUMBER(19),
  popname VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS user_role (
  anno_user VARCHAR2(4000),
  roleid NUMBER(19),
  user_email VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS nt (
  nt_id NUMBER(19),
  accession VARCHAR2(4000),
  version VARCHAR2(4000),
  build VARCHAR2(4000),
  file_name VARCHAR2(4000),
  chromosome VARCHAR2(4000),
  gi VARCHAR2(4000),
  chr_from NUMBER(19),
  chr_to NUMBER(19),
  assembly VARCHAR2(4000),
  bioseq CLOB
);
CREATE TABLE IF NOT EXISTS nuclocus (
  nuclocus_id NUMBER(19),
  chromosome VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER(19),
  accn_end NUMBER(19),
  accn_strand NUMBER(19),
  organism_id NUMBER(19),
  createdate DATE,
  transaction_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS gene (
  gene_id NUMBER(19),
  nuclocus_id NUMBER(19),
  name VARCHAR2(4000),
  transaction_id NUMBER(19),
  hugoid VARCHAR2(4000),
  locuslink_id VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER(19),
  accn_stop NUMBER(19),
  accn_strand NUMBER(19)
);
CREATE TABLE IF NOT EXISTS genealias (
  hugoid VARCHAR2(4000),
  alias VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS hairpin (
  hairpin_id NUMBER(19),
  hugoid VARCHAR2(4000),
  locuslink_id VARCHAR2(4000),
  name VARCHAR2(4000),
  full_name VARCHAR2(4000),
  accession VARCHAR2(4000),
  nt_accession VARCHAR2(4000),
  nt_start NUMBER(19),
  nt_stop NUMBER(19),
  orientation VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS mature (
  mature_id NUMBER(19),
  name VARCHAR2(4000),
  accession VARCHAR2(4000),
  nt_accession VARCHAR2(4000),
  nt_start NUMBER(19),
  nt_stop NUMBER(19)
);
CREATE TABLE IF NOT EXISTS hairpin_mature (
  hairpin_id NUMBER(19),
  mature_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS exon (
  exon_id NUMBER(19),
  nuclocus_id NUMBER(19),
  transaction_id NUMBER(19),
  exon_genomic_order NUMBER(19)
);
CREATE TABLE IF NOT EXISTS mrna (
  mrna_id NUMBER(19),
  transcript_id VARCHAR2(4000),
  gene_id NUMBER(19),
  cds_id NUMBER(19),
  transaction_id NUMBER(19),
  accn_start NUMBER(19),
  accn_stop NUMBER(19),
  accn_strand NUMBER(19),
  accession VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS mrna_exon (
  mrna_exon_id NUMBER(19),
  exon_id NUMBER(19),
  nuclocus_id NUMBER(19),
  mrna_id NUMBER(19),
  exon_mrna_order NUMBER(19)
);
CREATE TABLE IF NOT EXISTS polypeptide (
  polypeptide_id NUMBER(19),
  protein_id VARCHAR2(4000),
  name VARCHAR2(4000),
  transaction_id NUMBER(19),
  bioseq CLOB
);
CREATE TABLE IF NOT EXISTS cds (
  cds_id NUMBER(19),
  gi VARCHAR2(4000),
  read_frame NUMBER(19),
  polypeptide_id NUMBER(19),
  transaction_id NUMBER(19),
  accn_start NUMBER(19),
  accn_stop NUMBER(19),
  accn_strand NUMBER(19),
  accession VARCHAR2(4000),
  gene_id NUMBER(19),
  transcript_order NUMBER(19)
);
CREATE TABLE IF NOT EXISTS cds_exon (
  cds_exon_id NUMBER(19),
  exon_id NUMBER(19),
  nuclocus_id NUMBER(19),
  cds_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS polymorphism (
  polymorphism_id NUMBER(19),
  gene_id NUMBER(19),
  nuclocus_id NUMBER(19),
  dbsnpid NUMBER(19),
  iupac VARCHAR2(4000),
  l_flank VARCHAR2(4000),
  r_flank VARCHAR2(4000),
  transaction_id NUMBER(19),
  polytype VARCHAR2(4000),
  mapweight NUMBER(19),
  accession VARCHAR2(4000),
  accn_start NUMBER(19),
  accn_end NUMBER(19),
  heterozygosity DOUBLE PRECISION,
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
  cgf_start NUMBER(19),
  cgf_end NUMBER(19),
  deleted VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allele (
  allele_id NUMBER(19),
  polymorphism_id NUMBER(19),
  allele_seq VARCHAR2(4000),
  allele_obs VARCHAR2(4000),
  allele_ref NUMBER(19),
  allele_order NUMBER(19),
  allele_repeat NUMBER(19),
  allelesize NUMBER(19),
  cgf_obs VARCHAR2(4000),
  allele_lid VARCHAR2(4000),
  l_moddt DATE,
  deleted VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allelesource (
  allelesource_id NUMBER(19),
  allele_id NUMBER(19),
  source VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS allelefreq (
  allelefreq_id NUMBER(19),
  allele_id NUMBER(19),
  population_id NUMBER(19),
  freq DOUBLE PRECISION,
  count NUMBER(19),
  total NUMBER(19),
  l_moddt DATE
);
CREATE TABLE IF NOT EXISTS mutation (
  mutation_id NUMBER(19),
  allele_id NUMBER(19),
  cds_id NUMBER(19),
  muttype VARCHAR2(4000),
  coding_region VARCHAR2(4000),
  codon_pos NUMBER(19),
  residue VARCHAR2(4000),
  residue_pos NUMBER(19),
  protein_id VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS xref (
  xref_id NUMBER(19),
  externaldb_id NUMBER(19),
  externalid VARCHAR2(4000),
  externalname VARCHAR2(4000),
  internalid NUMBER(19),
  internalobject VARCHAR2(4000),
  transaction_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS bioseq (
  bioseq_id NUMBER(19),
  bioseq_lid VARCHAR2(4000),
  contig_lid VARCHAR2(4000),
  sequence VARCHAR2(4000),
  seqorigin VARCHAR2(4000),
  accession VARCHAR2(4000),
  accn_start NUMBER(19),
  accn_stop NUMBER(19),
  accn_strand NUMBER(19),
  gene_id NUMBER(19),
  analysis_protocol VARCHAR2(4000),
  clear_start NUMBER(19),
  clear_stop NUMBER(19),
  assay_lid VARCHAR2(4000),
  status VARCHAR2(4000),
  l_createdt DATE,
  l_moddt DATE
);
CREATE TABLE IF NOT EXISTS assay (
  assay_id NUMBER(19),
  assay_lid VARCHAR2(4000),
  l_createdt DATE
);
CREATE TABLE IF NOT EXISTS snpsubsnplink (
  snp_id NUMBER(19),
  subsnp_id NUMBER(19),
  var_id NUMBER(19),
  reversed_flag NUMBER(19)
);
CREATE TABLE IF NOT EXISTS subsnp (
  subsnp_id NUMBER(19),
  var_id NUMBER(19),
  batch_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS batch (
  batch_id NUMBER(19),
  handle VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS variallele (
  var_id NUMBER(19),
  allele_id NUMBER(19)
);
CREATE TABLE IF NOT EXISTS myallele (
  allele_id NUMBER(19),
  allele VARCHAR2(4000),
  reversed_flag NUMBER(19)
);
