/*
 * Serializable holder for one photo entry with title, path, current and previous sizes, date,
 * thumbnail and a checked flag. Fields are filled by setters or by the five-argument constructor.
 */
package dl.model;

import com.vallelia.cleaner.StringDecryptor;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    /**
     * PhotoCompressor treats this as the photo's file path: it decodes, moves and deletes the file
     * found there.
     */
    private String title;
    /**
     * PhotoCompressor uses this two ways: as the compressed file's base name after the title's
     * directory, and, Base32-decoded, as the original location when restoring.
     */
    private String path;
    private long size;
    /**
     * Summed into the stored totals by PhotoCompressor and copied into each compressed-picture
     * row.
     */
    private long preSize;
    private long date;
    private String thumbnail;
    private boolean checked;

    public PhotoItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSize() {
        return this.size;
    }

    public long getDate() {
        return this.date;
    }

    public long getPreSize() {
        return preSize;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // Date and checked are left out of this text.
        return StringDecryptor.decrypt("") + title + '\''
                + StringDecryptor.decrypt("") + path + '\'' +
                StringDecryptor.decrypt("") + size +
                StringDecryptor.decrypt("") + preSize +
                StringDecryptor.decrypt("") + thumbnail + '\'' +
                '}';
    }

    /**
     * Date stays 0 and checked stays false until their setters run.
     */
    public PhotoItem(String title, String path, long size, long preSize, String thumbnail) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.preSize = preSize;
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPreSize(long preSize) {
        this.preSize = preSize;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
