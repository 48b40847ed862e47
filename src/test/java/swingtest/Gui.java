package swingtest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** Drives windows in tests: runs code on the event thread and waits for a component to show. */
public final class Gui
{
	private Gui()
	{
	}

	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** The first component of the type in a showing window, waiting up to 10 s for one. */
	public static <T> T find(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 200; ++i)
		{
			for (Window w : Window.getWindows())
			{
				T found = w.isShowing() ? search(w, type) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	private static <T> T search(Component c, Class<T> type)
	{
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				T found = search(child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Closes every window, so the next test finds only its own. */
	public static void disposeAll() throws Exception
	{
		edt(() ->
		{
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Waits up to 10 s for the condition. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); ++i)
			Thread.sleep(50);
	}
}
