package cl.cgs.rmesdata.datasource.sap.server;

/* SKELETON */
public class BeanCliente {
}
