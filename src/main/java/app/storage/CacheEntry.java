/*
 * Abstract cache item whose subclasses supply key, alias, version, file and backup file;
 * isSameEntry compares two items using these fields, and emptyFile marks an item with no file.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * 缓存项抽象类
 * <p>
 * 通过项的键、文件、备份文件和别名判断两个项是否相同。
 */

public abstract class CacheEntry {

  public static final File emptyFile = new File("");

  /**
   * @return 项对象的键名。
   */
  @NonNull
  public abstract String getKey();

  @Nullable
  public abstract String getAlias();

  /**
   * @return 项中内容的版本号。
   */
  public abstract int getVersion();

  /**
   * @return 对应于此项的文件。
   */
  @NonNull
  public abstract File getFile();

  /**
   * @return 备份文件。
   */
  @NonNull
  protected abstract File getBackupFile();

  /**
   * 决定两个记录是否代表相同的数据
   */
  public boolean isSameEntry(CacheEntry entry) {
    if (!getKey().equals(entry.getKey()))
      return false;
    // An entry with an empty key or the emptyFile sentinel never matches anything, not even
    // itself.
    if (getKey().equals("") || getFile().equals(emptyFile))
      return false;
    // Equal backup files decide a match before the file or alias is compared.
    if (getBackupFile().equals(entry.getBackupFile()))
      return true;
    if (!getFile().equals(entry.getFile()))
      return false;

    String thisAlias = getAlias();
    String someAlias = entry.getAlias();
    // Both aliases must be non-null and equal; two null aliases do not match, and version is never
    // compared.
    return someAlias != null && thisAlias != null && someAlias.equals(thisAlias);
  }
}
