package nci.cgf.annotator.tools.export;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Runs one batch export on a worker thread and exposes progress through synchronized accessors.
 * The counter, advanced by incrementPercent(), is compared against total for both the percentage
 * and completion.
 */
public class BatchExportBean implements Runnable, Serializable
{

	// this is the incrementor that will advance the progress bar
	private int counter = 0;

	// total number of entries to process - set from the batch list size
	private int total = 0;

	// has the runnable started
	private boolean started = false;

	// is the runnable going
	private boolean running = false;

	// a placeholder value to sleep the thread for 'x' amount
	private int sleep = 100;

	// batch params HashMap
	private HashMap batchParams = null;

	// batch list of entries to export
	private LinkedHashMap batchList = null;

	// processed entries - not used here
	private LinkedHashMap processed = new LinkedHashMap();

	// batch error list to return for corrective action
	private LinkedHashMap problems = new LinkedHashMap();

	// batch outfile list to return for reference
	private LinkedHashMap complete = new LinkedHashMap();

	/**
	 * Each call passes this bean to BatchExport. Missing params or list records a problem and
	 * stops the run loop.
	 */
	protected void work()
	{
		if (batchParams != null && batchList != null)
		{
			BatchExport be = new BatchExport(this);
			String action = (String) batchParams.get("batchaction");
			try
			{
				if (action.equals("illumina"))
				{
					// Flank size is 100 for the "illumina" action and 300 otherwise. It is stored
					// in batchParams before the generate call.
					Integer f = new Integer(100);
					batchParams.put("flanks", f);
					batchParams.put("exportname", "illuminadesignfile");
					be.generateIlluminaFiles();
				}
				else
				{
					Integer f = new Integer(300);
					batchParams.put("flanks", f);
					be.generateLIMSFiles();
				}
			}
			catch (InterruptedException e)
			{
				setRunning(false);
			}
		}
		else
		{
			problems.put("could not access uploaded data or parameters", new Boolean(false));
			setRunning(false);
		}
	}

	public synchronized HashMap getBatchParams()
	{
		return batchParams;
	}

	public synchronized void setBatchParams(HashMap batchParams)
	{
		this.batchParams = batchParams;
	}

	public synchronized LinkedHashMap getBatchList()
	{
		return batchList;
	}

	public synchronized void setBatchList(LinkedHashMap batchList)
	{
		this.batchList = batchList;
		// A null list leaves total at its previous value.
		if (batchList != null)
		{
			this.total = this.batchList.size();
		}
	}

	public synchronized LinkedHashMap getProcessed()
	{
		return processed;
	}

	public synchronized LinkedHashMap getProblems()
	{
		return problems;
	}

	public synchronized LinkedHashMap getComplete()
	{
		return complete;
	}

	public synchronized void incrementPercent()
	{
		counter++;
	}

	public synchronized int getPercent()
	{
		// For example, 3 of 8 gives 37.5, which rounds to 38. With total and counter both 0, NaN
		// rounds to 0.
		return (int) Math.round((double) counter / total * 100);
	}

	public synchronized boolean isStarted()
	{
		return started;
	}

	public synchronized boolean isCompleted()
	{
		// With total still 0, this is already true, so run() never calls work().
		return (counter == total);
	}

	public synchronized boolean isRunning()
	{
		return running;
	}

	public synchronized void setRunning(boolean running)
	{
		this.running = running;
		// started stays true after the runner stops.
		if (running)
		{
			started = true;
		}
	}

	public synchronized Object getResult()
	{
		if (isCompleted())
		{
			return new Integer(total);
		}
		else
		{
			return null;
		}
	}

	public void run()
	{
		try
		{
			setRunning(true);
			// Exits once completed or once running is cleared, for example by work() after an
			// interruption.
			while (isRunning() && !isCompleted())
			{
				work();
			}
		}
		finally
		{
			setRunning(false);
		}
	}

}
