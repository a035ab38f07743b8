package app.anim;

import android.content.Context;

import com.mf.mainfunctions.R;

/**
 * Done animation of the notification organiser.
 */
public class BoostResultPage extends StarsDonePage {

    public BoostResultPage(Context context) {
        super(context, R.string.done_notify);
    }
}
