package hec.util;

/**
 * Print Setup of a TextDialog, run off the event thread.
 */
class PrintSetupTask implements Runnable
{
	final TextDialog dialog;

	PrintSetupTask(TextDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.renderer.pageDialog();
	}
}
