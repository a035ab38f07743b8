package app.anim;

import android.content.Context;

import com.mf.mainfunctions.R;

/**
 * Done animation of the phone boost.
 */
public class NotificationResultPage extends StarsDonePage {

    public NotificationResultPage(Context context) {
        super(context, R.string.done_boost);
    }
}
