package dl.item;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import com.b.common.bean.BaseItemBean;

public class HeaderItem extends BaseItemBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    @Override
    public String toString() {
        return decrypt("") + title + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
