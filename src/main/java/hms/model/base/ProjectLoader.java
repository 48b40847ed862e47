/*
 * Reads a project file block by block into a Project's components, skipping and reporting as a
 * warning any block whose header names no known kind.
 */
package hms.model.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import hms.loader.ParamRecord;
import hms.loader.ParameterFileLoader;
import hms.loader.ParameterReader;

/** Reads the blocks of a project file into its components; a block of unknown kind is reported. */
final class ProjectLoader extends ParameterFileLoader {

	void load(Project project, File f) throws IOException {
		BufferedReader reader = openReader(f.getPath());
		if (reader == null) {
			throw new IOException("Cannot open project file " + f);
		}
		try (BufferedReader r = reader) {
			// Each pass refills lines with one block, and a count of 0 ends the loop; the header's
			// name gives the kind and its value the component's name.
			while (ParameterReader.readRecords(r, lines, false, false) > 0) {
				ParamRecord header = (ParamRecord) lines.get(0);
				hms.NodeType kind = Project.kindOf(header.name);
				if (kind == null) {
					hms.ErrorProcessor.notifyError(12050, new Object[] {f.getName(), header.value, header.name, ""},
							hms.ErrorLevel.WARNING, hms.ErrorDestination.DISPLAYLIST);
					continue;
				}
				ProjectComponent c = new ProjectComponent(kind, header.value);
				for (int i = 1; i < lines.size(); i++) {
					ParamRecord rec = (ParamRecord) lines.get(i);
					// End only closes the block and is not kept, because save writes its own End
					// line.
					if (!rec.name.equalsIgnoreCase("End")) {
						c.getRecords().add(new String[] {rec.name, rec.value});
					}
				}
				project.put(c);
			}
		}
	}
}
