/*
 * Checks that a factor name with a space and an output folder whose name holds double quotes still
 * give a correctly headed field book and the CRD split-plot layout report.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class SplitEscapingTest extends DesignTestBase {

	@Test
	public void factorNameWithSpaceIntoFolderWithQuote() throws Exception {
		// The folder name holds double quotes, so the output path passed on contains quote
		// characters.
		File out = folder.newFolder("field \"A\"");
		new PBToolsRandomizationManager(engine).doDesignSplit(out.getPath() + File.separator, "split", "Plant Variety",
				"Nitrogen", null, null, new String[] { "V", "N" }, new Integer[] { 2, 2 }, 2, 1, "crd", 2, null, 1, null,
				null, "Serpentine");

		List<String> csv = Files.readAllLines(new File(out, "split.csv").toPath());
		// Every header name is quoted, and "Plant Variety" keeps its space as one column.
		assertEquals("\"Trial\",\"Plot\",\"Rep\",\"Plant Variety\",\"Nitrogen\"", csv.get(0));
		// One header line plus 2 × 2 level crossings twice over give 9 lines.
		assertEquals(1 + 2 * 2 * 2, csv.size());
		String txt = new String(Files.readAllBytes(new File(out, "split.txt").toPath()));
		assertTrue(txt, txt.contains("Layout for Split Plot in Completely Randomized Design:"));
	}
}
