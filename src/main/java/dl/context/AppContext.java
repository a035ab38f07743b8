/*
 * Stores a Context through setContext; getContext needs that call first and returns its
 * application context.
 */
package dl.context;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static void setContext(Context context_){
        context = context_;
    }

    public static Context getContext(){
        return context.getApplicationContext();
    }
}
