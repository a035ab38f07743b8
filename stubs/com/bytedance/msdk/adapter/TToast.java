// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.adapter;

import android.content.Context;
import android.widget.Toast;

public final class TToast {
    private TToast() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
