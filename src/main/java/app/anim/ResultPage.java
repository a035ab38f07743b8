/*
 * Base for result screens. The public show methods skip a null view and call the subclass's
 * showContent, passing null data for the flag variant and false for the data variant.
 */
package app.anim;

import android.content.Context;
import android.view.View;

public abstract class ResultPage {

    protected Context context;

    public ResultPage(Context context) {
        this.context = context;
    }

    public void show(View view) {
        showWithData(view, null);
    }

    public void showWithData(View view, Object data) {
        if (view != null) {
            showContent(view, data,false);
        }
    }

    public void showWithFlag(View view, boolean isX86) {
        if (view != null) {
            showContent(view, null, isX86);
        }
    }

    protected abstract void showContent(View view, Object data ,boolean isX86 );

}
