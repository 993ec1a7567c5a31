/*
 * Lays out a 4-variety Latin square over two trials and checks the Latin property.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignLSDTest extends DesignTestBase {

	@Test
	public void everyTreatmentOnceInEveryRowAndColumn() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignLSD(path(), "lsd", new String[] { "Variety" },
				new String[] { "V" }, new Integer[] { 4 }, 2, "Serpentine");

		List<Map<String, String>> rows = csv("lsd");
		assertEquals(16 * 2, rows.size());
		// Each variety once per row: 4 rows × 4 varieties × 2 trials give 32 combinations, each
		// once; the next line repeats this for columns.
		assertEach(rows, 2 * 4 * 4, 1, "Trial", "Row", "Variety");
		assertEach(rows, 2 * 4 * 4, 1, "Trial", "Column", "Variety");
		assertLayout(txt("lsd"), "Latin Square Design:", 2);
	}
}
