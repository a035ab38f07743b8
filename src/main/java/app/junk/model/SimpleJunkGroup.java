/*
 * Subtype of JunkGroup adding no fields or behavior of its own.
 */
package app.junk.model;

public class SimpleJunkGroup extends JunkGroup {

}
