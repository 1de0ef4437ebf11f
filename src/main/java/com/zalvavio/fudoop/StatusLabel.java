/*
 * A Swing label whose text is blanked to a single space about ten seconds after each setText call,
 * run by a low-priority background thread started in the constructor. The thread and the setters
 * share the clear flag and the label's monitor: setText raises the flag and wakes or interrupts
 * the thread, and the thread then sleeps and blanks the text if the flag is still set.
 * setTextNoTimeout drops the flag under the same lock, so its text stays until the next setText.
 */
package com.zalvavio.fudoop;

import javax.swing.JLabel;

/**
 * A label which displays text on the status bar and auto-clears itself
 *
 */
public class StatusLabel extends JLabel implements Runnable {
    private Thread thread;
    /**
     * True while the current text is due to be blanked; the thread waits whenever it is false.
     */
    private volatile boolean clear = false;

    /* Constructor */
    public StatusLabel()
    {
        super(" ");
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Defines the code that will be executed when the thread is run.
     * The thread will sleep for ten seconds and then clear itself to " "
     * In each loop it first checks if it is safe to clear
     */
    public void run() {
        /* Keep running forever */
        while (true)
        {
            /* Make sure we can clear this status bar */
            if (!clear)
            {
                /* Wait until we are allowed to clear */
                synchronized(this)
                {
                    try
                    {
                        // An interrupt from setText makes wait throw, and the catch swallows it,
                        // so either way the loop moves on to the timed sleep.
                        wait();
                    }
                    catch (Exception e) {}
                }
            }

            /* Sleep and then clear */
            try
            {
                // If setText interrupts this sleep, the clear is skipped and the loop restarts;
                // clear is now true, so a fresh ten seconds begins without waiting.
                Thread.sleep(10*1000);
                synchronized(this)
                {
                    // Checked again under the lock because setTextNoTimeout may have dropped the
                    // flag during the sleep.
                    if (clear)
                    {
                        clear = false;
                        super.setText(" ");
                    }
                }
            }
            catch(InterruptedException e)
            {}
        }
    }

    /**
     * Sets the text and wakes the thread so the text is cleared after the timeout
     */
    public void setText(String text)
    {
        super.setText(text);

        // Also covers calls made before the thread field is assigned, such as during superclass
        // construction.
        if (thread == null || !thread.isAlive())
            return;

        if (!clear)
        {
            clear=true;
            thread.interrupt();
        }
        else
        {
            // Already pending: notify only wakes a thread still in wait, and a sleeping thread
            // keeps its current timeout.
            synchronized(this)
            {
                notify();
            }
        }
    }

    /**
     * Sets the text with no possible timeout
     */
    public void setTextNoTimeout(String text)
    {
        synchronized(this)
        {
            clear = false;
            super.setText(text);
        }
    }
}
