/*
 * Stand-in for the spreadsheet program (a host that isn't here) that the download frame's
 * "Tabulate with Excel" hands its table to: it writes the table as a CSV file, which any
 * spreadsheet program opens, and says where. The folder is the system property
 * "spreadsheet.dir", else the temporary folder.
 */
package spreadsheet;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

public final class SpreadsheetProgram
{
	private SpreadsheetProgram()
	{
	}

	/**
	 * Writes rows (the first the column titles) to a new CSV file named after title, tells the
	 * user where it is and returns it.
	 */
	public static File open(Component parent, String title, String[][] rows) throws IOException
	{
		Path dir = Paths.get(System.getProperty("spreadsheet.dir", System.getProperty("java.io.tmpdir")));
		Files.createDirectories(dir);
		Path file = Files.createTempFile(dir, title.replaceAll("[^A-Za-z0-9_.-]", "_") + "-", ".csv");
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file, StandardCharsets.UTF_8)))
		{
			for (String[] row : rows)
			{
				StringBuilder line = new StringBuilder();
				for (int c = 0; c < row.length; ++c)
					line.append(c > 0 ? "," : "").append(csv(row[c]));
				out.println(line);
			}
		}
		JOptionPane.showMessageDialog(parent, "Table of " + (rows.length - 1) + " rows written to\n" + file
				+ "\nOpen it with a spreadsheet program.", "Spreadsheet", JOptionPane.INFORMATION_MESSAGE);
		return file.toFile();
	}

	/** A CSV field: quoted when it holds a comma, quote or line break. */
	static String csv(String s)
	{
		return s.matches("(?s).*[,\"\r\n].*") ? '"' + s.replace("\"", "\"\"") + '"' : s;
	}
}
