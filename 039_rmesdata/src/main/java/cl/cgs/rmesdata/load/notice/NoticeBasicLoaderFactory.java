package cl.cgs.rmesdata.load.notice;

/* SKELETON */
public class NoticeBasicLoaderFactory {
}
