/*
 * Subtype of SimpleJunkGroup adding no fields or behavior of its own.
 */
package app.junk.model;

public class SimpleJunkSubGroup extends SimpleJunkGroup {

}
