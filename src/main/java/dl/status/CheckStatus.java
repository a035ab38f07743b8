package dl.status;

/**
 * The check state of the organised notifications: how many are checked and whether all are.
 */
public class CheckStatus {

    private boolean allChecked;

    private int count;

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
