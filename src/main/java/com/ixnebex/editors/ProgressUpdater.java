package com.ixnebex.editors;

class ProgressUpdater implements Runnable
{
	int i;
	final ComputeProgressDialog outerInstance;

	// =========================================================================
	ProgressUpdater(ComputeProgressDialog outerInstance)
	{
		this.outerInstance = outerInstance;
	}
   
    // =========================================================================
	@Override
	public void run()
	{
		// i is read when run executes, so a write made before then is the value shown.
		outerInstance.progressBar.setValue(i);
	}
}
