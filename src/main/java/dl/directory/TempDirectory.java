/*
 * Empty PackageNameSet subtype that DocumentScanner and ResidualFileScanner fill with matches.
 */
package dl.directory;

import app.junk.model.PackageNameSet;

public class TempDirectory extends PackageNameSet {
}
