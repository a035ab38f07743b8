/*
 * Base region type with a code and a name, extended by the district detail and district list
 * classes.
 */
package data.region;

public class Region {
    public String code;
    public String name;
}
