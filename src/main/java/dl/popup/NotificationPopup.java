/*
 * Drop-down popup that shows a single settings menu entry and reports taps on it to a
 * MenuClickListener. The constructor inflates the layout, sets the window to 128 dp wide and makes
 * it focusable so the root view gets the back key. A back press or a touch released outside the
 * content closes it. showBelow places it under an anchor view, and a tap on the menu entry calls
 * the listener and then dismisses the popup.
 */
package dl.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.common.util.ScreenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.no.notification_organizer_ui.R;

public class NotificationPopup extends PopupWindow implements View.OnClickListener {
    private LinearLayout menuLayout;
    private MenuClickListener listener;
    private LayoutInflater inflater = null;
    private View contentView;
    private int displayMode;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Returns false, so the back event is not consumed after the popup is dismissed.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                NotificationPopup.this.dismiss();
            }
            return false;
        }
    };

    public NotificationPopup(Context context, int widthInt, int heightInt, int type) {
        inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(""));
        this.displayMode = type;
        // Must run before setContentView and setHeight, because it creates contentView and in mode
        // 1 replaces popupHeight.
        inflateContent();
        this.setContentView(contentView);
        int width = ScreenUtils.dpToPixels(128);
        setWidth(width);
        this.setHeight(popupHeight);
        this.setFocusable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.getBottom();
                int left = contentView.getLeft();
                int right = contentView.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();

                // Dismiss when a touch is released outside the content bounds.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the bottom, left and right edges are checked, and every touch is
                    // consumed by returning true.
                    if (y > height || x < left || x > right) {
                        dismiss();
                    }
                }

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing and the popup stays open.
        if (R.id.noti_pop_up_menu == v.getId()) {
            if (listener != null) {
                listener.onMenuClick();
                this.dismiss();
            }
        }
    }

    private void inflateContent() {
        contentView = inflater.inflate(R.layout.noti_setting_popup, null);
        menuLayout = contentView.findViewById(R.id.noti_pop_up_menu);
        contentView.findViewById(R.id.noti_pop_up_root).setOnKeyListener(keyListener);
        contentView.findViewById(R.id.noti_pop_up_root).setFocusable(true);
        contentView.findViewById(R.id.noti_pop_up_root).setFocusableInTouchMode(true);
        contentView.findViewById(R.id.noti_pop_up_menu).setOnClickListener(this);
        // Mode 1 reuses the menu's own layout params on the content view, at 128 dp wide with no
        // margins, and takes their height for the window.
        if (displayMode == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.dpToPixels(128);
            layoutParams.setMargins(0, 0, 0, 0);
            popupHeight = layoutParams.height;
            contentView.setLayoutParams(layoutParams);
        }

    }

    public void setListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public interface MenuClickListener {
        void onMenuClick();
    }


    public void showBelow(View anchor, int width, int height) {
        // The x offset is width minus 128 dp and the y offset is height minus 9 dp, so at 2 px per
        // dp with width 40 the popup starts 216 px left of the anchor's left edge.
        this.showAsDropDown(anchor, -1 * ScreenUtils.dpToPixels(128) + width, height - ScreenUtils.dpToPixels(9));
    }
}
