/*
 * Subtype of AppJunkItem adding no fields or behavior of its own.
 */
package app.junk.model;

public class AppJunkSubGroup extends AppJunkItem {

}
