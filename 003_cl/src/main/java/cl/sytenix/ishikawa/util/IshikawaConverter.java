package cl.sytenix.ishikawa.util;

// SKELETON
public class IshikawaConverter {
}
