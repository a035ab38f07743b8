package app.junk.model;

/**
 * 应用垃圾项
 */
public class AppJunkPackageGroup extends AppJunkItem {

}
