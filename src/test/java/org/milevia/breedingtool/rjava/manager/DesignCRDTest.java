/*
 * Lays out a two-factor completely randomized design over two trials and checks treatment
 * replication and plot numbering.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignCRDTest extends DesignTestBase {

	@Test
	public void everyTreatmentOccursRTimesPerTrial() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignCRD(path(), "crd", new String[] { "Variety", "Nitrogen" },
				new String[] { "V", "N" }, new Integer[] { 3, 2 }, 2, 2, 3, "Serpentine");

		List<Map<String, String>> rows = csv("crd");
		assertEquals(6 * 2 * 2, rows.size());
		// 3 varieties × 2 nitrogen levels make 6 treatments, each twice in each of 2 trials: 24
		// rows.
		assertEach(rows, 2 * 6, 2, "Trial", "Variety", "Nitrogen");
		assertEach(rows, 2 * 12, 1, "Trial", "Plot");
		assertLayout(txt("crd"), "Completely Randomized Design:", 2);
	}
}
