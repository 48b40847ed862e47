package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows the progress of a compute; the compute posts its progress from any thread.
 */
public class ComputeProgressDialog extends JDialog
{
	final JProgressBar progressBar;
	private final ProgressUpdater updater = new ProgressUpdater(this);

	// =========================================================================
	public ComputeProgressDialog(Frame owner, String title, int maximum)
	{
		super(owner, title, false);
		progressBar = new JProgressBar(0, maximum);
		progressBar.setStringPainted(true);
		getContentPane().add(progressBar, BorderLayout.CENTER);
		setSize(320, 70);
		setLocationRelativeTo(owner);
	}

	// =========================================================================
	/** Moves the bar to value on the event thread. */
	public void setProgress(int value)
	{
		updater.value = value;
		SwingUtilities.invokeLater(updater);
	}
}
