package cl.cgs.rmesdata.load.notice;

/* SKELETON */
public interface INoticeLoader {
}
