/*
 * Declares analysis entry points driven by many UI-style options. Nearly every method takes
 * workingData and WorkingNa as its first two Strings; doPairwiseANOVA, doContrast and
 * doPairwiseBIBD take only workingData. Only doANOVA, doANOVACombined and doBIBD return anything,
 * a String[]; the rest are void. Long runs of same-typed booleans and Strings mean argument
 * position is the only thing guarding against mix-ups. Alpha and confidence values arrive as
 * float, double or String depending on the method.
 */
package org.milevia.breedingtool.rjava.manager.api;

public interface IRJavaSTARAnalysisManager 
{
	/**
	 * Three String[] in a row, so swapping them compiles.
	 */
	public void doDescriptiveStatistics(String workingData, String WorkingNa, String[] cboSortVariables, String[] txtSummaryStat,
			String[] grpSummaryStat);	
	/**
	 * Five adjacent booleans; a swapped flag compiles silently.
	 */
	public void doCrossTab(String workingData, String WorkingNa, String[] cboRowVar, String[] cboColumnVar,
			boolean showFreqCount, boolean showPerFreq, boolean showPerRow, boolean showPerCol, boolean showTotal);	
	/**
	 * Shares its exact shape with doHeteroskedasticity. The alpha arrives as the String
	 * cboNormAlpha, not a number.
	 */
	public void doNormality(String workingData, String WorkingNa, String[] cboNormResponseVariables, String[] cboNormPredictorVars,
			String[] rdoNormType, String cboNormAlpha, String stats3, String graph3, String graphOptions);
	public void doHeteroskedasticity(String workingData, String WorkingNa, String[] cboHetroResponseVariables, String[] cboHetroPredictorVars,
			String[] rdoHetroType, String cboHetroAlpha, String stats3, String graph3, String graphOptions);
	
	/**
	 * Group is a boxed Integer, so a caller may pass null; the hypothesised mean is a float.
	 */
	public void doOneMean(String workingData, String WorkingNa, String[] cboOneMeanVars, Integer Group, String cboOneMeanAlt, boolean txtOneMeanHypoAssump, boolean showgraph, float onemeanMu,
			String[] options);
	public void doPairedMean(String workingData, String WorkingNa, String[] cboPairedMean1Var, String[] cboPairedMean2Var, String cboPairedMeanAlt,
			boolean txtPairedMeanHypoAssump, boolean showgraph, float confidence, String[] type); 
	/**
	 * Mixes a double prior value, a boolean assumption flag and a float confidence, so literals
	 * must match each type.
	 */
	public void doIndependentMean(String workingData, String WorkingNa, String[] cboIndependentMeanResponse, String cboIndependentMeanPredictorVars,
			String cboAssumpAlt, double cboIndependentMeanPriorValue, boolean rdoAssumpType, boolean plotcheck, 
			float confidence, String[] type);
	
	/**
	 * proptnest is a double[], while the assumption is a String and the continuity flag a boolean.
	 */
	public void doProportionTest(String workingData, String WorkingNa, String cboOneProptnPredictorVar, String[] lstPredictorLevels, 
			String[] lstResponseLevels, String cboProptnAlt, double[] proptnest, String rdoProptnassump, boolean rdoProptncont, int cboROund);
	/**
	 * Here the alternative precedes the level arrays, unlike doProportionTest, and response levels
	 * are int[] rather than String[].
	 */
	public void doChiSqGoodnessOfFit(String workingData, String WorkingNa, String cboChiOneWayProptnPredictorVar, String cboChiOneWayProptnAlt, 
			String rdoChiOneWayProptnassump, boolean rdoChiOneWayProptncont, String[] lstPredictorLevels, int[] lstResponseLevels);
	
	/**
	 * Nine consecutive booleans follow the alternative; order decides which output each flag
	 * controls.
	 */
	public void doChiSqTestOfIndependence(String workingData, String WorkingNa, String cboTwoWayproptnResponseVar, String[] lstResponseVar, 
			String[] lstLevelVar, String cboChiIndepAlt, boolean chkFreq, boolean chkTotalFreq, boolean chkRowFreq, boolean chkColFreq,
			boolean chkSumFreq, boolean chkExpected, boolean chkResiduals, boolean chkStdResidual, boolean chkContriFreq);
	
	/**
	 * Returns a String[]. cboANOVATreatments and cboANOVATreatment are separate String[] differing
	 * by one letter, and four block arrays sit side by side.
	 */
	public String[] doANOVA(String workingData, String WorkingNa, String cboANOVAVars, String[] cboANOVATreatments, String[] cboANOVABlocks,
			String[] cboANOVABlocks1, String[] cboANOVABlocks2, String[] cboANOVABlocks3, String ANOVAComboBox, String cbUNBBalancedANOVAExptDesign,
			String ANOVAComboBox2, boolean lstANOVATable, boolean lstANOVAGM, boolean lstHypoAssump, String[] cboANOVATreatment, String[] cboCombinedANOVAContrast, boolean rdoNormalityBased, 
			double rdoAlpha);
	/**
	 * Returns a String[]; the relative error is a trailing double, as in doBIBD.
	 */
	public String[] doANOVACombined(String workingData, String WorkingNa, String cboANOVAY, String[] cboANOVA_A, String[] cboANOVA_B,
			String[] cmbRow, String[] cmbColumn, String[] cbAISStrat, String rbANOVA_Method, String cbRepUnbDesign,
			String ANOVAComboBox2, boolean lstANOVATableCombined, boolean lstANOVAGmCombined, boolean chkANOVAPlotCombined,  String[] cboANOVATreatmentCombined, String[] lstCombinedANOVAMeanCompTrtLevel,
			boolean chkNormalityBasedCombined, double txtCombinedANOVARelativeError);
	
	/**
	 * Takes no WorkingNa; the alpha level is a double.
	 */
	public void doPairwiseANOVA(String workingData, String[] lstSelectedTrts, 
			String[] lstSelectedResponse, String cboCombinedANOVAMeanCompMethod,
			double txtCombinedANOVAMeanCompAlphaLevel,
			boolean chkCombinedANOVAContrastApplyCorrection);
	
	/**
	 * Five String[] follow workingData, with one boolean last.
	 */
	public void doContrast(String workingData, String[] lstSelectedTreatments, String[] lstTrtCoeff, 
			String[] lstSelectedTrtLevels, String[] lstContrastLvl, 
			String[] lstSelectedResponse, boolean chkCombinedANOVARepUnbFromData);
	
	public String[] doBIBD(String workingData, String WorkingNa, String[] cboRepUnbResp, String cboRepUnbTrt, String cboRepUnbBlock, 
			String cboRepUnbRep, String[] cboRepUnbTrtLvl, boolean lstRepUnbANOVATable, boolean lstRepUnbANOVAGM, 
			boolean chkRepUnbHypoAssump, double txtRepUnbRelativeError);
	/**
	 * Only workingData and two String[].
	 */
	public void doPairwiseBIBD(String workingData, String[] lstSelectedBIBDFactors, 
			String[] lstSelectedParameters);	
	
	public void doBivariateCorr(String workingData, String WorkingNa, String[] lstCorrOneVar, String[] lstCorrTwoVar, String cboCorrMethod, 
			String cboCorrAlt, String cboPrintFormat);
	
	/**
	 * A double alpha sits among booleans. AdaptiveRegressionWeights is a String[] here but a
	 * boolean in doUnbalancedAnalysis.
	 */
	public void doLinearReg(String workingData, String WorkingNa, String[] lstDepVar, String[] lstOrigIndpVar, boolean rdoLRIntercept,
			boolean chkLRScatterPlot, double txtLRAlpha, boolean chkLRModelPerformance, boolean chkLRLM, boolean chkLRResiduals,
			String[] AdaptiveRegressionWeights, String[] IdentifyByLabelVariable, boolean chkLRClickRowId, boolean chkFittingCurve);
	
	/**
	 * Booleans are spread between Strings, a double and String[], ending with showGraph.
	 */
	public void doLinearRegSelection(String workingData, String WorkingNa, String[] lstStepLINREGOrigResVar, 
			String[] lstStepLINREGOrigIndPredVar, boolean rdoStepLINREGIntercept, boolean chkStepLINREGScatterPlot, 
			String cboStepLINREGVariableSelectionMethod, String rdoStepLINREGSelectionEvaluation,
			boolean chkStepLINREGShowSelectionSteps, double txtStepLINREGModelPerformanceAlpha, 
			boolean chkStepLINREGModelPerformance, String[] AdaptiveRegressionWeights, String[] IdentifyByLabelVariable,
			boolean chkStepLINREGClickCaseId, boolean chkStepLINREGResidualsOutlier, boolean chkStepLINREGEstCoef,
			boolean chkStepLINREGPredictions, boolean showGraph);
	
	/**
	 * Parameter start values are passed as one String, txtNonlinParameterStartVal.
	 */
	public void doNonlinearRegression(String workingData, String WorkingNa, String[] lstNonlinDepVar, String cboNonlinModel,
			boolean chkNonlinScatterPlot, 
			String txtNonlinParameterStartVal, String cboNonlinAlgo, String cboNonlinPredictionFormat, 
			boolean chkNonlinModelPerformance, boolean chkNonlinEstCoef, boolean chkNonlinResidualsOutlier,
			double txtNonlinModelPerformanceAlpha);
	
	/**
	 * Mirrors doOneMean without showgraph or options; Group is again a nullable Integer.
	 */
	public void doOneMedian(String workingData, String WorkingNa, String[] cboOneMedianVars, Integer Group, String cboOneMedianAlt, boolean txtOneMedianHypoAssump, 
			float onemedianMu);
	public void doPairedMedian(String workingData, String WorkingNa, String[] cboPairedMedian1Var, String[] cboPairedMedian2Var, String cboPairedMedianAlt,
			boolean txtPairedMedianHypoAssump, float confidence);
	public void doIndependentMedian(String workingData, String WorkingNa, String[] cboIndepMedianResponseVar, String cboIndepMedianPredictorVar, String cboIndepMedianAlt, 
			boolean txtIndepMedianHypoAssump, float confidence);
	public void doKruskal(String workingData, String WorkingNa, String[] lstSelectedTraits, String[] lstSelectedTraitLevel);	
	public void doFriedman(String workingData, String WorkingNa, String[] lstFriedmanSelectedResponse, String RepUnbBlock, String RepUnbRep);
	
	/**
	 * wrkGenData is a third String after WorkingNa. The mean-comparison level is a String while
	 * its alpha is a double.
	 */
	public void doUnbalancedAnalysis(String workingData, String WorkingNa, String wrkGenData, String[] rbUBAExptDesign, String RepUnbRep,
			String cbRepUnbMinFitCriterion, String rbANOVA_Method, String cbRepUnbDesign, String ANOVAComboBox2,
			String trtStand, boolean lstUnbANOVATable, boolean lstUnbANOVAGM, String lstUnbANOVAMeanCompTrtLevel, double lstUnbANOVATableMeanCompAlphaLevel, String[] trailTxtRepUnb,  
			boolean trailChkRepUnb, boolean chkRepUnbHypoAssump, boolean chkFittingCurve, String position, String label,
			boolean AdaptiveRegressionWeights);
	
	/**
	 * Takes axisPCs as int[] and limits as double[], plus separate int xAxisPC/yAxisPC and String
	 * XAxisVar/YAxisVar.
	 */
	public void doPCA(String workingData, String WorkingNa, String[] variables, String DoPCAComboBox,
			boolean txtMissing, String lbPCAType, String rbPCAEngine, boolean chkCalculateScores,
			boolean chkCombinedScorePlot, boolean chkScorePlot, boolean chkLoadingPlot, boolean chkScree,
			int[] axisPCs, double[] limits, String[] IdentifyByLabelVariable, boolean chkLoading,
			String XAxisVar, String YAxisVar, int xAxisPC, int yAxisPC);
	
	/**
	 * The partition count appears twice: as the String cboCorSelNumPartition and as the Integer
	 * cboNumofPartition.
	 */
	public void doClusterAgglo(String workingData, String WorkingNa, String[] cboVariables, String cbClustSim,
			String[] cboCorSelRows, String[] ThirdRowClustAgglo, String[] ClustAgglo, String[] FourthRowClustAgglo,
			boolean chkSDAgglo, String cboCorSelLinkage, String cboCorSelNumPartition, boolean chkScreePlot,
			boolean chkDendPlot, boolean chkShowPlot, boolean chkClusterResult, Integer cboNumofPartition,
			boolean chkClusterError, boolean chkCErrCorr, boolean chkCTHeight);
	public void doClusterKmeans(String workingData, String WorkingNa, String[] ClusterKmeans, String cboKMeansAlgo,
			boolean chkSDKmeans, boolean chkShowPlot, Integer numofpart, boolean ShowCluster, boolean chkKMCest);
	/**
	 * Mirrors doClusterAgglo but drops cboCorSelNumPartition and takes the Integer numofpart where
	 * cboNumofPartition was.
	 */
	public void doClusterDivisive(String workingData, String WorkingNa, String[] cboVariables, String cbClustSim,
			String[] cboCorSelRows, String[] ThirdRowClustAgglo, String[] ClustAgglo, String[] FourthRowClustAgglo,
			boolean chkSDAgglo, String cboCorSelLinkage, boolean chkScreePlot, boolean chkDendPlot,
			boolean chkShowPlot, boolean chkClusterResult,  Integer numofpart, boolean chkClusterError,
			boolean chkCErrCorr, boolean chkCTHeight);
	
	/**
	 * Decimal places arrive as the String cboFitDecPlaces.
	 */
	public void doFitDistribution(String workingData, String WorkingNa, String lstFittingInput, String cboFitAlgo, 
			String[] myCliparamfont, String cboFitDecPlaces);
	
	/**
	 * Every argument is a String or String[], including the alpha level and the plot flag
	 * chkANOVAManovaPlot.
	 */
	public void doManova(String workingData, String WorkingNa, String[] cboRepUnbTwoVar, String cboRepUnbOneVar,
			String cbRepUnbDesign, String leAnovaRepUnbAlphaLevel,
			String cboRepUnbThreeTrtLvl, String cboRepUnbTrtLvl, String testOption, String cboCombinedANOVAMeanCompMethod,
			String contrastOption, String chkANOVAManovaPlot, String txtMissingText);

	/**
	 * Mixes int, int[], double[] and String[] among Strings and booleans; txtMDSReducDim and
	 * txtMDSMaxResSummary are both ints.
	 */
	public void doMDS(String workingData, String WorkingNa, String cboMDSDistMatrix, String[] cboMDSVar, String cboMDSScaling,
			String cboMDSLabel, String cboMDSConfigLabel, String cboMDSShepardLabel,  
			int txtMDSReducDim, boolean chkMDSScorePlot,  int[]  myPos,  
			double[]  txtMDSCorrectionFactor,  String[] cboGroupBy,  boolean chkMDSChartLbl,  
			String txtMDSXLabel, String txtMDSYLabel,  int txtMDSMaxResSummary,  boolean chkMDSLoading,  boolean chkMDSShowList);
}
