package app.junk.model;

/**
 * 包名组
 */
public class PackageNameGroup extends PackageNameSet {

}
