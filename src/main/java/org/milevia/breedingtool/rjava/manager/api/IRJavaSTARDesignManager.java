package org.milevia.breedingtool.rjava.manager.api;

/**
 * Each generator takes path and fieldBookName first. Most sizes are boxed Integer, so a caller
 * may pass null where int would not allow it.
 */
public interface IRJavaSTARDesignManager
{	
	/**
	 * In CRD, RCBD and LSD, factorLevel is an Integer[], and fieldOrder is the final String.
	 */
	public void doDesignCRD( String path, String fieldBookName, String[] factorName, String[] factorID, Integer[] factorLevel,
			Integer rep, Integer trial, Integer numFieldRow, String fieldOrder );
	public void doDesignRCBD( String path, String fieldBookName, String[] factorName, String[] factorID, Integer[] factorLevel,
			 Integer blk, Integer trial, Integer numFieldRow, Integer rowPerBlk, String fieldOrder );
	public void doDesignLSD( String path, String fieldBookName, String[] factorName, String[] factorID,
			Integer[] factorLevel, Integer trial, String fieldOrder );
	/**
	 * Here the four factor names are single Strings, followed by String[] factorID and Integer[]
	 * factorLevel. design and fieldOrder are Strings amid many Integers, so the argument order must
	 * be kept exactly.
	 */
	public void doDesignSplit( String path, String fieldBookName, String main, String sub, String ssub, 
			String sssub, String[] factorID, Integer[] factorLevel, Integer rep, Integer trial, 
			String design, Integer numFieldRow, Integer rowPerBlk, Integer rowPerMain,  
			Integer rowPerSub, Integer rowPerSubSub, String fieldOrder );
	/**
	 * The Strip design mirrors Split, with String[] factorID and Integer[] factorLevel, but it has
	 * no design, rowPerBlk or rowPerSubSub.
	 */
	public void doDesignStrip( String path, String fieldBookName, String vertical, String horizontal, String sub, 
			String ssub, String[] factorID, Integer[] factorLevel, Integer rep, Integer trial, 
			Integer numFieldRow,  Integer rowPerMain,  Integer rowPerSub,  
			String fieldOrder );
	
	/**
	 * fieldOrder is a String, not a boolean, so callers pass text.
	 */
	public void doDesignBIBD( String path, String fieldBookName, Integer numTrmt, Integer blkSize,
			 Integer trial, Integer numFieldRow, Integer rowPerBlk, String fieldOrder );
	public void doDesignAug( String dataFileName, String outFileName, Integer repTrmt, 
			Integer unrepTrmt, Integer rep, Integer trial, String design ); 
	public void doDesignAugLSD( String path, String fieldBookName, Integer repTrmt, 
			Integer unrepTrmt, Integer fieldRow, Integer trial, String fieldOrder ); 
	public void doDesignAugRCB( String path, String fieldBookName, Integer repTrmt, 
			Integer unrepTrmt, Integer blk, Integer fieldRow,
			Integer trial, String fieldOrder ); 
	
	public void doDesignLattice( String path, String fieldBookName, Integer numTrmt, Integer rep,
			 Integer trial,  Integer numFieldRow, String fieldOrder );
	/**
	 * rowPerBlk and rowPerRep share a type with the neighbouring Integers, so swapping them still
	 * compiles.
	 */
	public void doDesignAlpha( String path, String fieldBookName, Integer numTrmt, Integer blkSize,  
			Integer rep,  Integer trial,  Integer rowPerBlk,  Integer rowPerRep,  
			Integer numFieldRow, String fieldOrder ); 
	public void doDesignRowColumn( String path, String fieldBookName, Integer numTrmt,  Integer rep,  Integer trial,
			Integer rowPerRep, Integer numFieldRow, String fieldOrder ); 
	
	public void doDesignLatinizedAlpha(  String path, String fieldBookName, Integer numTrmt, Integer blkSize,  
			Integer rep,  Integer trial,  Integer numFieldRow, String fieldOrder );
	public void doDesignLatinizedRowColumn( String path, String fieldBookName, Integer numTrmt,  Integer rep,  Integer trial,
			Integer rowPerRep, Integer numFieldRow, String fieldOrder ); 
}
