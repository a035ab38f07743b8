package dl.item;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import com.b.common.bean.BaseItemBean;

public class ScanItem extends BaseItemBean {

    private int iconRes;
    private String title;
    private String summary;
    private boolean checked;
    private String path;

    private String detail;
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setDetail(String detail){
        this.detail = detail;
    }
    public void setSummary(String summary){
        this.summary = summary;
    }
    public String getDetail(){return detail;}

    public int getIconRes() {
        return iconRes;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return decrypt("") + iconRes +
                decrypt("") + title + '\'' +
                decrypt("") + summary + '\'' +
                decrypt("") + checked +
                decrypt("") + detail + '\'' +
                decrypt("") + path + '\'' +
                '}';
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
