package cl.cgs.rmesdata.datasource.pisystem.production.service;

/* SKELETON */
public class PIProdServiceData {
}
