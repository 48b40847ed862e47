package hms.model.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import hms.loader.ParamRecord;
import hms.loader.ParameterReader;

/** Reads the blocks of a project file into its components; a block of unknown kind is reported. */
final class ProjectLoader {
	private ProjectLoader() {
	}

	static void load(Project project, File f) throws IOException {
		List lines = new ArrayList();
		try (BufferedReader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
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
					if (!rec.name.equalsIgnoreCase("End")) {
						c.getRecords().add(new String[] {rec.name, rec.value});
					}
				}
				project.put(c);
			}
		}
	}
}
