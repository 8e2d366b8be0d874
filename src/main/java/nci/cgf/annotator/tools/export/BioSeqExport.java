/*
 * Reads FASTA files from a configured directory and turns the ">RSA" def lines whose build matches
 * the database into gene intervals. main runs three steps in order: getFiles lists the directory,
 * parseDefLineFromFASTA groups def lines by gene, and generateIntervals builds one Interval per
 * matching def line, keyed by RSA id. The result is printed tab-separated and sorted by key. A
 * static logger also writes to a timestamped file in the configured log directory when that file
 * handler can be created.
 */
package nci.cgf.annotator.tools.export;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.NT;

//
//Parses the RSA def lines of FASTA files and generates intervals
//for those matching the current build.
//

public class BioSeqExport
{
	PrintWriter out;

	public static void main(String[] args)
	{
		String rsaDir = PropertyManager.getProperty("rsa_fasta_dir");
		File[] fileList = getFiles(rsaDir);

		HashMap defLines = parseDefLineFromFASTA(fileList);
		HashMap intervals = generateIntervals(defLines);
		// Copying into a TreeMap sorts the output by RSA id, since HashMap iteration order is
		// unspecified.
		for (Iterator i = new TreeMap(intervals).entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry e = (Map.Entry) i.next();
			Interval in = (Interval) e.getValue();
			System.out.println(e.getKey() + "\t" + in.getHUGOID() + "\t" + in.getAccession() + "\t" + in.getStart() + "\t" + in.getEnd());
		}

	}

	/**
	 * Each interval takes its accession and gene location from the gene's first database interval
	 * and its start and stop from the def line. If either lookup fails, the gene's def lines are
	 * still parsed but none are stored.
	 */
	private static HashMap generateIntervals(HashMap defLines)
	{
		HashMap returnMap = new HashMap();
		Iterator i = defLines.keySet().iterator();
		while (i.hasNext())
		{
			String gene = (String) i.next();
			LinkedList defList = (LinkedList) defLines.get(gene);
			NT nt = null;
			Interval geneInterval = null;
			try
			{
				LinkedList intervalList = (LinkedList) DataExtraction.getIntervalsByGene(gene);

				if (!intervalList.isEmpty()) // else a gene not in the database: no intervals
				{
					geneInterval = (Interval) intervalList.getFirst();
					try
					{
						nt = DataExtraction.getNT(geneInterval.getAccession());
					}
					catch (SQLException e)
					{
						logger.log(Level.WARNING, "Could not determine NCBI build, failed to retrieve NT from db", e);
					}
				}
			}
			catch (SQLException e)
			{
				logger.log(Level.WARNING, "Could not determine find interval based on gene symbol.", e);
			}
			Iterator j = defList.listIterator();
			while (j.hasNext())
			{
				// def line fields are separated by '/': id, then build=, chrom=, start=, stop=
				String def = (String) j.next();
				// Each def line must have at least five '/'-separated tokens, or nextToken throws
				// NoSuchElementException.
				StringTokenizer st = new StringTokenizer(def, "/");
				String rsa = st.nextToken().trim();
				// The token starts with ">" because only ">RSA" lines are collected, so dropping
				// the first character leaves the bare id, e.g. ">RSA12" -> "RSA12".
				rsa = rsa.substring(1);
				String build = st.nextToken();
				// Keeps the text after the first '=', e.g. " chrom=7 " -> "7".
				build = build.substring(build.indexOf("=") + 1).trim();
				String chrom = st.nextToken();
				chrom = chrom.substring(chrom.indexOf("=") + 1).trim();
				String startStr = st.nextToken();
				startStr = startStr.substring(startStr.indexOf("=") + 1).trim();
				String stopStr = st.nextToken();
				stopStr = stopStr.substring(stopStr.indexOf("=") + 1).trim();

				Interval interval = null;
				int start = 0;
				int stop = 0;
				try
				{
					// If start fails to parse, stop is never parsed, so both stay 0 and the
					// interval can still be stored.
					start = Integer.parseInt(startStr);
					stop = Integer.parseInt(stopStr);
				}
				catch (NumberFormatException e)
				{
					logger.log(Level.SEVERE, "Could not determine interval start or stop.", e);
				}
				// only keep intervals whose def line build matches the NT build
				if (geneInterval != null && nt != null)
				{
					// A substring match: the def-line build only has to contain the NT build
					// string.
					if (!(build.indexOf(nt.getBuild()) == -1))
					{
						interval = new Interval(start, stop, geneInterval.getAccession());
						interval.setHUGOID(gene);
						interval.setGeneLocation(geneInterval.getGeneLocation());
						// A later def line with the same RSA id replaces the earlier one.
						returnMap.put(rsa, interval);
					}
				}
			}
		}
		return returnMap;
	}

	private static HashMap parseDefLineFromFASTA(File[] fileList)
	{
		HashMap returnMap = new HashMap();
		if (fileList == null)
		{
			return returnMap;
		}
		for (int i = 0; i < fileList.length; i++)
		{
			File file = fileList[i];
			// The gene symbol is the name before the first underscore, e.g. "ABC_x.fa" -> "ABC".
			// Files without an underscore, or that cannot be read, are only logged.
			if (file.canRead() && file.getName().indexOf("_") != -1) // GENE_*.fa
			{
				LinkedList rsas = new LinkedList();
				LinkedList lines = readInFile(file);
				String gene = file.getName();
				gene = gene.substring(0, gene.indexOf("_"));
				ListIterator li = lines.listIterator();
				while (li.hasNext())
				{
					String l = (String) li.next();
					// A gene file with no ">RSA" lines still maps to an empty list.
					if (l.startsWith(">RSA"))
					{
						rsas.add(l);
					}
				}
				returnMap.put(gene, rsas);
			}
			else
			{
				logger.warning("Cannot read " + file.getName());
			}
		}
		return returnMap;

	}

	/**
	 * Returns null when the path is missing or is not a directory; parseDefLineFromFASTA treats
	 * null as no files.
	 */
	private static File[] getFiles(String dir)
	{
		File file = new File(dir);
		File[] fileList = null;
		if (file.exists())
		{
			if (file.isDirectory())
			{
				fileList = file.listFiles();
			}
			else
			{
				logger.severe(dir + " is not a directory.");
			}
		}
		else
		{
			logger.severe(dir + " does not exist.");
		}
		return fileList;
	}

	private static LinkedList readInFile(File file)
	{
		LinkedList list = new LinkedList();
		BufferedReader bf;
		try
		{
			bf = new BufferedReader(new FileReader(file));
		}
		catch (FileNotFoundException e)
		{
			bf = null;
			logger.log(Level.SEVERE, file.getName() + " cannot be found.", e);
		}
		if (bf == null)
		{
			// An unopened file yields an empty list, so its gene gets no def lines.
			return list;
		}
		try
		{
			String ln;
			while ((ln = bf.readLine()) != null)
			{
				list.add(ln);
			}
			bf.close();
		}
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Error in reading file " + file.getName(), e);
		}
		return list;
	}

	private static final Logger logger = Logger.getLogger(BioSystematicExport.class.getName());

	static
	{
		FileHandler fileHandler = null;
		try
		{
			String logDir = PropertyManager.getProperty("logDir");
			Calendar now = Calendar.getInstance();
			// In this pattern "hh" is a 12-hour hour with no AM/PM marker.
			String time = new SimpleDateFormat("yyyy.MM.dd'_'hh.mm.ss").format(now.getTime());

			fileHandler = new FileHandler(logDir + File.separator + "BioSeqExport_" + time + ".log");
			fileHandler.setFormatter(new SimpleFormatter());
		}
		catch (SecurityException e)
		{
			logger.log(Level.SEVERE, "Security Problem", e);
		}
		catch (IOException e)
		{
			logger.log(Level.CONFIG, "IO Problem", e);
		}
		// When creating the handler fails, the logger keeps only its default handlers.
		if (fileHandler != null)
		{
			logger.addHandler(fileHandler);
		}
	}
}
