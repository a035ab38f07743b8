package app.junk.model;

/**
 * 垃圾项
 */
public abstract class JunkItem implements JunkEntry {

}
