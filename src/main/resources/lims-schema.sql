-- The LIMS database (H2 in MODE=Oracle standing in for Oracle); run on every connection.
CREATE TABLE IF NOT EXISTS u_locus (
  u_locusid VARCHAR2(4000),
  "OFFSET" NUMBER(19),
  external_id VARCHAR2(4000),
  chromosome VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS u_gene (
  u_geneid VARCHAR2(4000),
  symbol VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS u_bioseq (
  u_bioseqid VARCHAR2(4000),
  accession VARCHAR2(4000),
  sequence VARCHAR2(4000),
  seqorigin VARCHAR2(4000),
  startlocus VARCHAR2(4000),
  endlocus VARCHAR2(4000),
  contigid VARCHAR2(4000),
  l_strand VARCHAR2(4000),
  createdt DATE,
  geneid VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS u_polymorphism (
  u_polymorphismid VARCHAR2(4000),
  geneid VARCHAR2(4000),
  startlocus VARCHAR2(4000),
  endlocus VARCHAR2(4000),
  dbsnpid VARCHAR2(4000),
  currentalias VARCHAR2(4000),
  iupac VARCHAR2(4000),
  direction VARCHAR2(4000),
  type VARCHAR2(4000),
  current_subtype VARCHAR2(4000),
  moddt DATE,
  notes VARCHAR2(4000),
  weight VARCHAR2(4000)
);
CREATE TABLE IF NOT EXISTS u_allele (
  u_alleleid VARCHAR2(4000),
  polymorphismid VARCHAR2(4000),
  allele VARCHAR2(4000),
  moddt DATE
);
CREATE TABLE IF NOT EXISTS u_assay (
  u_assayid VARCHAR2(4000),
  assaytype VARCHAR2(4000),
  status VARCHAR2(4000),
  bioseqid VARCHAR2(4000),
  focuskeyid1 VARCHAR2(4000),
  focussdc VARCHAR2(4000),
  createdt DATE
);
CREATE TABLE IF NOT EXISTS u_mutattr (
  targetsdcid VARCHAR2(4000),
  targetkeyid1 VARCHAR2(4000),
  attribute VARCHAR2(4000),
  attribute_val VARCHAR2(4000)
);
