package app.junk.model;

/**
 * 垃圾路径组
 */
public class ExtendedJunkPathGroup extends JunkPathGroup {

}
