/*
 * Gives each chart that can store options a fixed string key. UtilitiesChart uses getName() as the
 * key into the ChartSettings map, so that string, not the constant's Java name, is what is
 * persisted: renaming a constant leaves saved settings reachable, while changing its key string
 * leaves the old entry unread and loadChartSettings falls back to the dialog's current values.
 * Every key string below is distinct, so no two charts share stored options.
 */
package cl.cgs.rmes.utilities.chart.settings;

public enum ChartEnum {

	/**
	 * Keys are matched as exact strings: "crit.chart.01" and "crit.chart.1" would be different
	 * entries.
	 */
	CRIT_CHART_001_CONSEQUENCE("crit.chart.01"),
	CRIT_CHART_002_CRITICALITY("crit.chart.02"),
	CRIT_CHART_003_RISK("crit.chart.03"),

	/**
	 * Each key is a lowercase prefix, ".chart." and a running number; the number sequence
	 * continues across groups.
	 */
	COST_CHART_004_PARETO_SS_TOTAL("cost.chart.04"),
	COST_CHART_005_PARETO_SS_INTERV("cost.chart.05"),
	COST_CHART_006_PARETO_SS_OPPORT("cost.chart.06"),
	COST_CHART_007_PARETO_FM_TOTAL("cost.chart.07"),
	COST_CHART_008_PARETO_FM_INTERV("cost.chart.08"),
	COST_CHART_009_PARETO_FM_OPPORT("cost.chart.09"),
	COST_CHART_010_PARETO_DET_TOTAL("cost.chart.10"),
	COST_CHART_011_PARETO_DET_INTERV("cost.chart.11"),
	COST_CHART_012_PARETO_DET_OPPORT("cost.chart.12"),
	COST_CHART_013_JK_SS("cost.chart.13"),
	COST_CHART_014_JK_FM("cost.chart.14"),
	COST_CHART_015_JK_DET("cost.chart.15"),

	AUUE_CHART_016("auue.chart.16"),

	MEANT_CHART_017("meant.chart.17"),

	JK_CHART_018_DISP("jk.chart.18"),
	JK_CHART_019_DISPFM("jk.chart.19"),

	KPI_CHART_020_PLOT("kpi.chart.20"),
	KPI_CHART_021_TEND_JK("kpi.chart.21"),
	KPI_CHART_022_TEND_CORR("kpi.chart.22"),
	KPI_CHART_023_HISTO("kpi.chart.23"),
	KPI_CHART_024_BAR("kpi.chart.24"),
	KPI_CHART_025_REL("kpi.chart.25"),
	KPI_CHART_026_REL_FAILRATE("kpi.chart.26"),
	KPI_CHART_027_MIX_HOUR("kpi.chart.27"),
	KPI_CHART_028_MIX_COUNT("kpi.chart.28"),
	KPI_CHART_029_PARETO_HOUR("kpi.chart.29"),
	KPI_CHART_030_PARETO_COUNT("kpi.chart.30"),
	KPI_CHART_031_OEE("kpi.chart.31"),
	KPI_CHART_032_FM("kpi.chart.32"),
	KPI_CHART_033_FM_SYMP("kpi.chart.33"),
	KPI_CHART_034_FM_CAUSE("kpi.chart.34"),
	KPI_CHART_035_JK("kpi.chart.35"),
	KPI_CHART_036_EPM("kpi.chart.36"),

	MIX_CHART_037_HOUR("mix.chart.37"),
	MIX_CHART_038_COUNT("mix.chart.38"),

	FM_CHART_039_FM("fm.chart.39"),
	FM_CHART_040_SYMP("fm.chart.40"),
	FM_CHART_041_CAUSE("fm.chart.41"),

	NALEN_CHART_042("nalen.chart.42"),

	OEE_CHART_043_OEE("oee.chart.43"),
	OEE_CHART_044_FPN("oee.chart.44"),

	PARETO_CHART_045_HOUR("pareto.chart.45"),
	PARETO_CHART_046_COUNT("pareto.chart.46"),

	PROD_CHART_047_AUE("prod.chart.47"),
	PROD_CHART_048_PRODUCTIVITY("prod.chart.48"),
	PROD_CHART_049_OEE("prod.chart.49"),
	PROD_CHART_050_REALGOAL("prod.chart.50"),

	FMTRACK_CHART_051_HOUR("fmtrack.chart.51"),
	FMTRACK_CHART_052_COUNT("fmtrack.chart.52"),

	BUFF_CHART_053("buff.chart.53"),

	DGRID_CHART_054_INTV("dgrid.chart.54"),
	DGRID_CHART_055_DUR("dgrid.chart.55"),

	EPM_CHART_056("epm.chart.56"),

	CONCONF_CHART_057_AUE("conconf.chart.57"),
	CONCONF_CHART_058_MEANT("conconf.chart.58"),

	CMULTI_CHART_059_AVAIL("cmulti.chart.59"),
	CMULTI_CHART_060_RT("cmulti.chart.60"),
	CMULTI_CHART_061_MTBF("cmulti.chart.61"),
	CMULTI_CHART_062_MTTR("cmulti.chart.62"),
	CMULTI_CHART_063_MTBS("cmulti.chart.63"),
	CMULTI_CHART_064_MTTS("cmulti.chart.64"),

	CSINGLE_CHART_065_AV_CLUSTER("csingle.chart.65"),
	CSINGLE_CHART_066_AV_TOP("csingle.chart.66"),
	CSINGLE_CHART_067_MT_CLUSTER("csingle.chart.67"),
	CSINGLE_CHART_068_MTBF_TOP("csingle.chart.68"),
	CSINGLE_CHART_069_MTTR_TOP("csingle.chart.69"),
	CSINGLE_CHART_070_MIX_HOUR("csingle.chart.70"),
	CSINGLE_CHART_071_MIX_COUNT("csingle.chart.71"),
	CSINGLE_CHART_072_JK("csingle.chart.72"),
	CSINGLE_CHART_073_PARETOP_HOUR("csingle.chart.73"),
	CSINGLE_CHART_074_PARETOP_COUNT("csingle.chart.74"),
	CSINGLE_CHART_075_PARESIST_HOUR("csingle.chart.75"),
	CSINGLE_CHART_076_PARESIST_COUNT("csingle.chart.76"),
	CSINGLE_CHART_077_REL("csingle.chart.77"),
	CSINGLE_CHART_078_FM_TOP_HOUR("csingle.chart.78"),
	CSINGLE_CHART_079_FM_TOP_COUNT("csingle.chart.79"),
	CSINGLE_CHART_080_FM_CLUSTER_HOUR("csingle.chart.80"),
	CSINGLE_CHART_081_FM_CLUSTER_COUNT("csingle.chart.81"),
	CSINGLE_CHART_082_EPM("csingle.chart.82"),

	RAC_CHART_083_AUE("rac.chart.83"),
	RAC_CHART_084_CRIT("rac.chart.84"),
	RAC_CHART_085_JK("rac.chart.85"),
	RAC_CHART_086_JKFM_1("rac.chart.86"),
	RAC_CHART_087_JKFM_2("rac.chart.87"),
	RAC_CHART_088_JKFM_3("rac.chart.88"),
	RAC_CHART_089_PARETOFM_1("rac.chart.89"),
	RAC_CHART_090_PARETOFM_2("rac.chart.90"),
	RAC_CHART_091_PARETOFM_3("rac.chart.91"),
	RAC_CHART_092_AVAIL_1("rac.chart.92"),
	RAC_CHART_093_AVAIL_2("rac.chart.93"),
	RAC_CHART_094_AVAIL_3("rac.chart.94"),
	RAC_CHART_095_MT_1("rac.chart.95"),
	RAC_CHART_096_MT_2("rac.chart.96"),
	RAC_CHART_097_MT_3("rac.chart.97"),
	RAC_CHART_098_MISSION_1("rac.chart.98"),
	RAC_CHART_099_MISSION_2("rac.chart.99"),
	RAC_CHART_100_MISSION_3("rac.chart.100"),
	RAC_CHART_101_MIX_HOUR("rac.chart.101"),
	RAC_CHART_102_MIX_COUNT("rac.chart.102"),

	/**
	 * These keys use the rac prefix like the group above; they stay distinct only because their
	 * numbers continue past 102.
	 */
	RAP_CHART_103_PROD("rac.chart.103"),
	RAP_CHART_104_OEE("rac.chart.104"),
	RAP_CHART_105_PARETO_DET("rac.chart.105"),
	RAP_CHART_106_PARETO_OP("rac.chart.106"),
	RAP_CHART_107_PARETO_MANT("rac.chart.107"),

	RAE_CHART_108_OEE("rae.chart.108"),
	RAE_CHART_109_PROD("rae.chart.109"),

	RELPRO_CHART_110_OEE("relpro.chart.110"),
	RELPRO_CHART_111_PROD("relpro.chart.111"),
	RELPRO_CHART_112_AVAIL("relpro.chart.112"),
	RELPRO_CHART_113_CRIT("relpro.chart.113"),
	RELPRO_CHART_114_PARETO_SIST("relpro.chart.114"),
	RELPRO_CHART_115_PARETO_TOP("relpro.chart.115"),
	RELPRO_CHART_116_MT("relpro.chart.116"),
	RELPRO_CHART_117_QDATA("relpro.chart.117"),
	RELPRO_CHART_118_PROD("relpro.chart.118"),

	/**
	 * The number 118 also appears in the previous group, but the acr prefix keeps this key apart
	 * from "relpro.chart.118".
	 */
	ACR_CHART_118_VUL("acr.chart.118"),
	ACR_CHART_119_PROD("acr.chart.119"),
	ACR_CHART_120_PROD("acr.chart.120"),
	ACR_CHART_121_PROD("acr.chart.121"),

	RDC_CHART_122_AVAIL("rdc.chart.122"),
	RDC_CHART_123_MT("rdc.chart.123"),
	RDC_CHART_124_OEE("rdc.chart.124"),
	RDC_CHART_125_PARETO_SIST("rdc.chart.125"),
	RDC_CHART_126_PARETO_FM("rdc.chart.126"),
	RDC_CHART_127_JK("rdc.chart.127"),
	RDC_CHART_128_JK_FM("rdc.chart.128"),
	RDC_CHART_129_PROD("rdc.chart.129"),
	RDC_CHART_130_DET_AVAIL("rdc.chart.130"),
	RDC_CHART_131_DET_PARETOFM("rdc.chart.131"),
	RDC_CHART_132_DET_JKFM("rdc.chart.132"),

	RFLEET_CHART_133_AVAIL("rfleet.chart.133"),
	RFLEET_CHART_134_MT("rfleet.chart.134"),
	RFLEET_CHART_135_JK("rfleet.chart.135"),
	RFLEET_CHART_136_PARETO("rfleet.chart.136"),
	RFLEET_CHART_137_EPM("rfleet.chart.137"),

	RPC_CHART_138_TEND_A("rpc.chart.138"),
	RPC_CHART_139_AVAIL("rpc.chart.139"),

	RSE_CHART_140_PROD("rse.chart.140"),
	RSE_CHART_141_OEE("rse.chart.141"),
	RSE_CHART_142_AVAIL("rse.chart.142"),
	RSE_CHART_143_MT("rse.chart.143"),
	RSE_CHART_144_PARETO("rse.chart.144"),

	REL_CHART_145_TBF_REL("rel.chart.145"),
	REL_CHART_146_TBF_FRATE("rel.chart.146"),
	REL_CHART_147_TTR_DENSITY("rel.chart.147"),
	REL_CHART_148_TTR_PROB("rel.chart.148"),
	REL_CHART_149_MULTITBF_REL("rel.chart.149"),
	REL_CHART_150_MULTITBF_FRATE("rel.chart.150"),
	REL_CHART_151_MULTITTR_DENSITY("rel.chart.151"),
	REL_CHART_152_MULTITTR_PROB("rel.chart.152"),

	/**
	 * A new chart needs a constant with a key string no other constant uses; otherwise two charts
	 * would overwrite each other's saved options.
	 */
	MPOLICY_CHART_153("mpolicy.chart.153"),
	MISSIONT_CHART_154("missiont.chart.154"),
	COSTPROB_CHART_155("costprob.chart.155");

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String name;

	ChartEnum(String name) {
		this.name = name;
	}

	/**
	 * This string is the persistent map key, so it has to stay stable across releases for saved
	 * settings to load.
	 */
	public String getName() {
		return name;
	}
	
}
