/*
 * PackageNameSet subtype that adds no fields or behaviour of its own.
 */
package dl.directory;

import app.junk.model.PackageNameSet;

public class MediaDirectory  extends PackageNameSet {
}
