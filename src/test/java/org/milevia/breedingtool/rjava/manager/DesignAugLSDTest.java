/*
 * Lays out an augmented Latin square over two trials and checks how often check plots and new
 * entries occur.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignAugLSDTest extends DesignTestBase {

	@Test
	public void checksOnceInEveryRowBlock() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignAugLSD(path(), "auglsd", 3, 6, 3, 2, "Serpentine");

		List<Map<String, String>> rows = csv("auglsd");
		assertEquals((3 * 3 + 6) * 2, rows.size());
		// Treatment values starting with C count as checks: 3 checks in each of 3 blocks over 2
		// trials give 18 combinations, each once.
		assertEach(only(rows, "Treatment", "C"), 2 * 3 * 3, 1, "Trial", "Block", "Treatment");
		assertEach(only(rows, "Treatment", "N"), 2 * 6, 1, "Trial", "Treatment");
		assertLayout(txt("auglsd"), "Augmented Latin Square Design:", 2);
	}
}
