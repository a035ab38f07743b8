/*
 * Singleton, held in a LazyValue, that stores one mutable session id. getSessionId returns null
 * until setSessionId has run.
 */
package app.session;

import com.app.common.util.LazyValue;

public class SessionHolder {

    private static LazyValue<SessionHolder> instance = new LazyValue<SessionHolder>() {
        @Override
        protected SessionHolder create() {
            return new SessionHolder();
        }
    };

    public static SessionHolder getInstance() {
        return instance.get();
    }

    /**
     * The field is not volatile, so a write on one thread need not be visible on another.
     */
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private SessionHolder() {
    }

    public String getSessionId() {
        return sessionId;
    }
}
