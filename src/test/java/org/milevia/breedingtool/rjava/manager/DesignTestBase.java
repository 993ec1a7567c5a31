package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.rosuda.JRI.Rengine;

/**
 * Starts the one Rengine of this JVM with the R stand-in sourced, as a caller does before a
 * manager runs, and reads back the files a design wrote. Surefire gives each test class its own
 * JVM, since a manager ends the engine.
 */
public abstract class DesignTestBase {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	protected static Rengine engine;

	@BeforeClass
	public static void startR() {
		engine = new Rengine(new String[] { "--vanilla", "--quiet" }, false, null);
		assertTrue("R did not start", engine.waitForR());
		engine.eval("source(\"stubs/R/designs.R\")");
	}

	/** The output folder, with the separator the managers expect at its end. */
	protected static String path() {
		return folder.getRoot().getPath() + File.separator;
	}

	protected static String txt(String name) throws IOException {
		return new String(Files.readAllBytes(new File(path() + name + ".txt").toPath()), StandardCharsets.UTF_8);
	}

	/** The rows of the field book, each keyed by the header. */
	protected static List<Map<String, String>> csv(String name) throws IOException {
		List<String> lines = Files.readAllLines(new File(path() + name + ".csv").toPath(), StandardCharsets.UTF_8);
		String[] header = lines.get(0).replace("\"", "").split(",");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.replace("\"", "").split(",");
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i], cells[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	/** The rows whose value in the column starts with the prefix. */
	protected static List<Map<String, String>> only(List<Map<String, String>> rows, String column, String prefix) {
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (row.get(column).startsWith(prefix)) {
				kept.add(row);
			}
		}
		return kept;
	}

	/** How often each combination of the given columns' values occurs. */
	protected static Map<String, Integer> count(List<Map<String, String>> rows, String... columns) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Map<String, String> row : rows) {
			StringBuilder key = new StringBuilder();
			for (String column : columns) {
				key.append(row.get(column)).append('|');
			}
			Integer n = counts.get(key.toString());
			counts.put(key.toString(), n == null ? 1 : n + 1);
		}
		return counts;
	}

	/** Exactly 'keys' combinations of the columns occur, each 'times' times. */
	protected static void assertEach(List<Map<String, String>> rows, int keys, int times, String... columns) {
		Map<String, Integer> counts = count(rows, columns);
		assertEquals(counts.toString(), keys, counts.size());
		for (Integer n : counts.values()) {
			assertEquals(counts.toString(), times, n.intValue());
		}
	}

	/** The .txt holds the layout title and one grid per trial. */
	protected static void assertLayout(String txt, String title, int trials) {
		assertTrue(txt, txt.contains("Layout for " + title));
		for (int i = 1; i <= trials; i++) {
			assertTrue(txt, txt.contains("Trial = " + i + " "));
		}
		assertFalse(txt, txt.contains("Trial = " + (trials + 1) + " "));
	}
}
