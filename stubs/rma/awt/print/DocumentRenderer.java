/*
 * Stand-in for the outside rma printing library: prints an editor pane's text, wrapped to the page
 * width over as many pages as it needs, through a PrinterJob whose printer is the FilePrinter
 * stand-in.
 */
package rma.awt.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;

public class DocumentRenderer implements Printable
{
	private FilePrinter _printer;
	private PrinterJob _job;
	private PageFormat _pageFormat;
	private Printable _pages;

	private PrinterJob job() throws PrinterException
	{
		if (_job == null)
		{
			_printer = new FilePrinter();
			_job = PrinterJob.getPrinterJob();
			_job.setPrintService(_printer.getService());
			_pageFormat = _job.defaultPage();
		}
		return _job;
	}

	/** The page setup dialog; the chosen page format is kept for printing. */
	public void pageDialog()
	{
		try
		{
			_pageFormat = job().pageDialog(_pageFormat);
		}
		catch (PrinterException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The print dialog, then the pane's text printed to the printer. */
	public void print(JEditorPane pane)
	{
		try
		{
			PrinterJob job = job();
			_pages = pane.getPrintable(null, null);
			job.setPrintable(this, _pageFormat);
			if (job.printDialog())
			{
				job.print();
				_printer.writePages();
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		return _pages.print(g, pf, pageIndex);
	}
}
