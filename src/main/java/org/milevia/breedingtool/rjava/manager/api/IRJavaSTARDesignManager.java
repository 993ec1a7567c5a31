package org.milevia.breedingtool.rjava.manager.api;

/**
 * Each generator takes workingData and WorkingNa first. Most sizes are boxed Integer, so a caller
 * may pass null where int would not allow it.
 */
public interface IRJavaSTARDesignManager
{	
	/**
	 * In CRD, RCBD and LSD, ChkUnequalRep is an Integer[], and option is the final String.
	 */
	public void doDesignCRD( String workingData, String WorkingNa, String[] cboCRDTrtLvl, String[] txtCRDPreTxtLvl, Integer[] ChkUnequalRep,
			Integer txtCRDTrtNo, Integer txtCRDRepNo, Integer txtCRDNoOfExpt, String option );
	public void doDesignRCBD( String workingData, String WorkingNa, String[] cboRCBDTrtLvl, String[] txtRCBDPreTxtLvl, Integer[] ChkUnequalRep,
			 Integer txtRCBDTrtNo, Integer txtRCBDRepNo, Integer txtRCBDBlockNo, Integer txtRCBDNoOfExpt, String option );
	public void doDesignLSD( String workingData, String WorkingNa, String[] cboLSDTrtLvl, String[] txtLSDPreTxtLvl,
			Integer[] ChkUnequalRep, Integer txtLSDNoOfExpt, String option );
	/**
	 * Here ChkUnequalRep is a String[], not the Integer[] of CRD, RCBD and LSD. Two trailing
	 * options are Strings amid many Integers, so the argument order must be kept exactly.
	 */
	public void doDesignSplit( String workingData, String WorkingNa, String cboSplitTrtLvl1, String cboSplitTrtLvl2, String SplitDefLvl1, 
			String SplitDefLvl2, String[] ChkUnequalRep, Integer[] txtSplitRepLvls, Integer txtSplitNoOfTrt1, Integer txtSplitNoOfTrt2, 
			String cboSplitSampleBlock, Integer txtSplitTreatmentReplication, Integer txtSplitUnequalRep, Integer txtSplitNoOfExpt,  
			Integer txtSplitSampleRepeatLvl, Integer txtSplitSampleBlockLvl, String cboSplitSampleRepeat );
	/**
	 * The Strip design mirrors Split, with String[] ChkUnequalRep and Integer[] repetition levels,
	 * but it has no cboSplitSampleBlock or unequal-repetition count.
	 */
	public void doDesignStrip( String workingData, String WorkingNa, String cboStripTrtLvl1, String cboStripTrtLvl2, String StripDefLvl1, 
			String StripDefLvl2, String[] ChkUnequalRep, Integer[] txtStripRepLvls, Integer txtStripNoOfTrt1, Integer txtStripNoOfTrt2, 
			Integer txtStripTreatmentReplication,  Integer txtStripNoOfExpt,  Integer txtStripSampleBlockLvl,  
			String cboStripSampleRepeat );
	
	/**
	 * chkRepUnbComputingBibd is a String, not a boolean, so callers pass text.
	 */
	public void doDesignBIBD( String workingData, String WorkingNa, Integer cboRepUnbTrt, Integer cboRepUnbBlockLvl,
			 Integer cboRepUnbReplicate, Integer cboRepUnbNoOfTrial, Integer cboRepUnbBlck, String chkRepUnbComputingBibd );
	public void doDesignAug( String workingData, String WorkingNa, Integer cboAugTrialLvl, 
			Integer cboAugBlockNumber, Integer cboAugCheckTrt, Integer cboAugNoOfTrial, String option ); 
	public void doDesignAugLSD( String workingData, String WorkingNa, Integer cboAugTrialLvl_L, 
			Integer cboAugBlockNumber_L, Integer cboAugCheckTrt_L, Integer cboAugNoOfTrial_L, String option ); 
	public void doDesignAugRCB( String workingData, String WorkingNa, Integer cboAugTrialLvl_RCB, 
			Integer cboAugBlockNumber_RCB, Integer cboAugCheckTrt_RCB, Integer cboAugNoOfTrial_RCB,
			Integer cboRCBNo, String option ); 
	
	public void doDesignLattice( String workingData, String WorkingNa, Integer cboLatticeTrtLvl, Integer txtLatticeReplicate,
			 Integer cboLatticeBlockLvl,  Integer cboLatticeNoOfTrial, String option );
	/**
	 * cboAlphaRowBlck and cboAlphaColumnBlck share a type with the neighbouring Integers, so
	 * swapping them still compiles.
	 */
	public void doDesignAlpha( String workingData, String WorkingNa, Integer cboAlphaTrtLvl, Integer txtAlphaRepLvls,  
			Integer cboAlphaBlockLvl,  Integer cboAlphaNoOfTrial,  Integer cboAlphaRowBlck,  Integer cboAlphaColumnBlck,  
			Integer cboAlphaBlockNo, String option ); 
	public void doDesignRowColumn( String workingData, String WorkingNa, Integer cboRCTrtNo,  Integer cboRCRowNo,  Integer cboRCColumnNo,
			Integer cboRCRepNo, Integer cboRCNoOfExpt, String option ); 
	
	public void doDesignLatinizedAlpha(  String workingData, String WorkingNa, Integer cboLatinizedAlphaTrtLvl, Integer txtLatinizedAlphaRepLvls,  
			Integer cboLatinizedAlphaBlockLvl,  Integer cboLatinizedAlphaNoOfTrial,  Integer cboLatinizedAlphaBlockNo, String option );
	public void doDesignLatinizedRowColumn( String workingData, String WorkingNa, Integer cboLatinizedRCTrtNo,  Integer cboLatinizedRCRowNo,  Integer cboLatinizedRCColumnNo,
			Integer cboLatinizedRCRepNo, Integer cboLatinizedRCNoOfExpt, String option ); 
}
