package dl.item;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import com.b.common.bean.BaseItemBean;

import java.util.List;

public class GroupItem extends BaseItemBean {

    private List<AppItem> children;
    private String title;
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public List<AppItem> getList() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<AppItem> i) {
        this.children = i;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    @Override
    public String toString() {
        return decrypt("") + title + '\'' +
                decrypt("") + expanded +
                '}';
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
