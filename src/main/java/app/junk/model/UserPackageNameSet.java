/*
 * Subtype of PackageNameSet adding no fields or behavior of its own.
 */
package app.junk.model;

public class UserPackageNameSet extends PackageNameSet {

}
