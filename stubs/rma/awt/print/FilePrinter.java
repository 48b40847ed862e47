/*
 * Stand-in for a printer (a device that isn't here): the JDK's PostScript stream print service,
 * whose pages are written to the file named by the system property "print.file" (default
 * printed.ps in the temporary directory) when a job ends.
 */
package rma.awt.print;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;

public class FilePrinter
{
	private final ByteArrayOutputStream _pages = new ByteArrayOutputStream();
	private final StreamPrintService _service = StreamPrintServiceFactory
		.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE,
			"application/postscript")[0].getPrintService(_pages);

	public StreamPrintService getService()
	{
		return _service;
	}

	/** The file the pages go to. */
	public static File getFile()
	{
		return new File(System.getProperty("print.file",
			new File(System.getProperty("java.io.tmpdir"), "printed.ps").getPath()));
	}

	/** Writes the pages of the job that just ended to the file and starts afresh. */
	public File writePages() throws IOException
	{
		File f = getFile();
		Files.write(f.toPath(), _pages.toByteArray());
		_pages.reset();
		return f;
	}
}
