/*
 * Declares data-handling operations that name every data object by a String, not a Java reference.
 * Most methods return nothing. Results come back only from the getters: String arrays, an
 * ArrayList<String>, a String or one int.
 */
package org.milevia.breedingtool.rjava.manager.api;

import java.util.ArrayList;

public interface IRJavaDataManipulationManager 
{	
	public void sortCases( String elements, String data, String[] nameVar, String[] info );
	public void subSet( String elements, String data, ArrayList<String> paramIntermediate );
	/**
	 * setName and setName1 are both Strings with an int between them, so mixing them up still
	 * compiles.
	 */
	public ArrayList<String> getVariableInfo(String objectName, String setName, int infoType, String setName1);
	public String[] getDataInPackage(String extractedPackage);
	public void loadDataInPackage( String dataName, String packName, String saveName );
	public void dataTransformation( String data, String variableName, String targetName, String selVariable, String newName );
	public void combineFactorLevels( String data, String variableName, String[] newLevel, String newName );
	public void aggregateData(String data, String groupVar, String[] parameters, String[] value,
			String[] FUN, boolean na);
	public void toWide( String data, String ID_column, String[] select, String[] other, String[] newName);
	public void toLong( String data, String idCol, ArrayList<String[]> cols, String[] fixed,
			String[] names, String[] values, String[] newName);
	/**
	 * by, all, by_x and by_y are all String[], so only their position tells them apart;
	 * all_condition is the lone int.
	 */
	public void mergeData(String x, String y, String newValue, String[] by, String[] all, String[] by_x, String[] by_y, int all_condition);
	/**
	 * Five plain Strings come before four String[], so order within each run must be kept exactly.
	 */
	public void appendData(String left, String right, String selected, String columns, String myNames, String[] rightNames, String[] pasteStr, String[] plusRight, String[] fillRight);
	public void convertRdaToCsv( String inputPath, String outputPath );
	
	/**
	 * Returns a String, not a boolean, so callers must compare text.
	 */
	public String isColumnNumeric(String workingData, String columnName);
	public String[] getColumnHeaders(String workingData);
	
	public void importGeneticFile( String workingInExcel, String inputFile, String fileType, String dec, String na, String ind, String coded);
	public String isObjectGenind( String workingData );
	public String[] getGenindPopNames( String workingData );
	public String[] getGenindIndNames( String workingData );
	public String[] getGenindLocNames( String workingData );
	public String[] getGenindAlleleNames( String workingData );
	public String[] getGenindNumberAllelesPerMarker( String workingData );
	/**
	 * The only method here that returns a primitive.
	 */
	public int getGenindPloidy( String workingData );
	public String getGenindType( String workingData );
	
	/**
	 * Despite the get prefix it returns nothing and takes a fileName as its second argument.
	 */
	public void getGenindTab(String workingData, String fileName);
}
