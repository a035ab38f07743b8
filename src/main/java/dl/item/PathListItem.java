package dl.item;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import com.b.common.bean.BaseItemBean;

import java.util.List;

public class PathListItem extends BaseItemBean {

    private List<String> paths;

    @Override
    public String toString() {
        return decrypt("") + paths +
                '}';
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
