package com.ixnebex.editors;

class ProgressUpdater implements Runnable
{
	int value;
	final ComputeProgressDialog dialog;

	// =========================================================================
	ProgressUpdater(ComputeProgressDialog dialog)
	{
		this.dialog = dialog;
	}
   
    // =========================================================================
	@Override
	public void run()
	{
		// value is read when run executes, so a write made before then is the value shown.
		dialog.progressBar.setValue(value);
	}
}
