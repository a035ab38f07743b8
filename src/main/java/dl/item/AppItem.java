package dl.item;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import com.b.common.bean.BaseItemBean;

public class AppItem extends BaseItemBean {

    private String name;
    private long size;
    private String packageName;
    private String path;
    private int riskLevel;
    private String description;
    private String versionName;

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return decrypt("") + size +
                decrypt("") + name + '\'' +
                decrypt("") + packageName + '\'' +
                decrypt("") + path + '\'' +
                decrypt("") + riskLevel +
                decrypt("") + description + '\'' +
                decrypt("") + versionName + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
