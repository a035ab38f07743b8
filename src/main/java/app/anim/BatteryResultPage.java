package app.anim;

import android.content.Context;

import com.mf.mainfunctions.R;

/**
 * Done animation of the battery saver.
 */
public class BatteryResultPage extends StarsDonePage {

    public BatteryResultPage(Context context) {
        super(context, R.string.done_battery);
    }
}
