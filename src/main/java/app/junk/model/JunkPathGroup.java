/*
 * A named junk entry made of file or directory paths. Each path's size is measured with Commons IO
 * FileUtils.sizeOf when it is added and summed into a stored total.
 */
package app.junk.model;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkPathGroup extends JunkItem {

    protected String name;

    protected boolean checked = true;

    /* 列表，文件/文件夹路径 */
    private List<String> paths = new ArrayList<>();

    protected long totalSize;

    public void addFile(String path) {
        // The path is recorded before sizing, so if sizeOf throws for a missing path the path
        // stays listed while totalSize does not grow.
        paths.add(path);
        File file = new File(path);
        long size = FileUtils.sizeOf(file);
        totalSize += size;
    }

    public void addDir(String path) {
        paths.add(path);
        File file = new File(path);
        // Same steps as addFile; sizeOf walks a directory recursively to total its contents.
        long size = FileUtils.sizeOf(file);
        totalSize += size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public long getSize() {
        // Returns the sum taken at add time, so later file changes are not reflected, and a path
        // added twice counts twice.
        return totalSize;
    }
}
