package cl.cgs.rmesdata.load.pdf.report;

/* SKELETON */
public class RMDPdfReportSelector {
}
