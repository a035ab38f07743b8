package dl.event;

/**
 * A bus event that asks the app to open the screen for an action (posted by notification and pop-up buttons).
 */
public class ActionEvent<T> {

    private String action;
    private String pkgName;
    private T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
