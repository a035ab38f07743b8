package dl.toggle;

/**
 * One shortcut of the toolbar notification. Its level is its display priority: the lower, the
 * further left it is shown.
 */
public class ToggleItem {
    private int id;
    private int priority;
    private String text;
    private String action;
    private boolean done;

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.priority = level;
    }

    public int getPriority() {
        return priority;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public boolean isDone() {
        return done;
    }

    // A new day: the shortcut is offered again.
    public void reset() {
        done = false;
    }
}
