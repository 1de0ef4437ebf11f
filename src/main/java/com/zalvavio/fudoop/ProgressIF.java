package com.zalvavio.fudoop;

/**
 * The bridge between the backend DupFileFinder
 * and the UI component.
 * 
 */
public interface ProgressIF {

	/**
	 * Update the maximum number of files to scan
	 * 
	 * @param i
	 * 		max
	 */
	public void setMaximum(int i);
	/**
	 * Update the minimum
	 * 
	 * @param i 
	 * 		min
	 */
	public void setMinimum(int i);
	/**
	 * Update the progress bar
	 * 
	 * @param i
	 * 		Current File count
	 */
	public void setValue(int i);
	/**
	 * Update the status
	 * 
	 * @param s
	 * 		new status text
	 */
	public void setStatus(String s);
	/**
	 * Get currently set directory for the file finder
	 * 
	 * @return
	 */
	public String getDirectory();
	/**
	 * If the ESC is pressed then the process will be stopped
	 */
	public boolean stop();
	/**
	 * Completed event. 
	 *
	 */
	public void complete();
	
}
