package hec.util;

/**
 * Print of a TextDialog's text, run off the event thread.
 */
class PrintTask implements Runnable
{
	final TextDialog dialog;

	PrintTask(TextDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.renderer.print(dialog._textPane);
	}
}
