/*
 * Empty PackageNameSet subtype that AppDataScanner fills with matched files.
 */
package dl.directory;

import app.junk.model.PackageNameSet;

public class LogsDirectory extends PackageNameSet {
}
