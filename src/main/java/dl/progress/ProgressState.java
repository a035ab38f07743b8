/*
 * Mutable holder for a progress value, a title, a message and a Callback2, with plain getters and
 * setters and no range or null checks.
 */
package dl.progress;

public class ProgressState {

    private int progress;
    private String title;
    private String message;
    private Callback2 callback;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public Callback2 getCallback() {
        return callback;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Pairs a readiness test with an action; ProgressState only stores it.
     */
    public interface Callback2 {
        boolean isReady();
        void execute();
    }
}
