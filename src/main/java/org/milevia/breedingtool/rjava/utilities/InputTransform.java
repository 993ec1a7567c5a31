package org.milevia.breedingtool.rjava.utilities;

/**
 * Turns the factor arrays of a design form into the R treatment list that the design calls take.
 */
public class InputTransform {

	/**
	 * One list element per factor, in order, each named after the factor and holding its level
	 * labels: the factor ID joined to 1..n with no separator. Example: names {"Variety"}, IDs {"V"}
	 * and levels {3} give list(Variety = paste("V", paste(1:3), sep = "")), that is V1, V2, V3.
	 */
	public String createRList(String[] factorName, Integer[] factorLevel,
			String[] factorID) {

		StringBuilder rList = new StringBuilder("list(");
		for (int i = 0; i < factorName.length; i++) {
			if (i > 0) {
				rList.append(", ");
			}
			rList.append(factorName[i]).append(" = paste(\"")
					.append(factorID[i]).append("\", paste(1:")
					.append(factorLevel[i]).append("), sep = \"\")");
		}
		return rList.append(")").toString();

	}

}
