package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignBIBDTest extends DesignTestBase {

	@Test
	public void blocksAreAllSubsetsOfBlockSize() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignBIBD(path(), "bibd", 4, 3, 2, 2, 1, "Serpentine");

		List<Map<String, String>> rows = csv("bibd");
		assertEquals(4 * 3 * 2, rows.size());
		// Four blocks of three: every treatment in three of them, at most once in each.
		assertEach(rows, 2 * 4, 3, "Trial", "Treatment");
		assertEach(rows, 2 * 4 * 3, 1, "Trial", "Block", "Treatment");
		assertLayout(txt("bibd"), "Balanced Incomplete Block Design:", 2);
	}
}
