package com.ixnebex.client;

import com.ixnebex.model.Project;

/**
 * The client's entry: it opens a project in the browser frame and gives that frame to its dialogs.
 */
public final class Browser
{
	private static BrowserFrame _frame;

	private Browser()
	{
	}

	/** Opens the project in a new browser frame, which dialogs then find here, and shows it. */
	public static BrowserFrame open(Project project)
	{
		_frame = new BrowserFrame(project);
		_frame.setVisible(true);
		return _frame;
	}

	public static BrowserFrame getBrowserFrame()
	{
		return _frame;
	}
}
