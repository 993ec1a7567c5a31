/*
 * Asks for a lattice of 8 treatments, which is no perfect square, and checks that the R error
 * message lands in the .txt file.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LatticeErrorTest extends DesignTestBase {

	@Test
	public void aTreatmentCountThatIsNoSquareIsWrittenAsError() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignLattice(path(), "lattice", 8, 2, 1, 2, "Serpentine");

		String txt = txt("lattice");
		assertTrue(txt, txt.contains("Error in designLattice:\nthe number of treatments must be a square"));
	}
}
