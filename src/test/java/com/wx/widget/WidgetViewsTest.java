package com.wx.widget;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Button;

import com.wx.widget.view.WaveView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared widgets of the clean screens, made and drawn as a screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppIdle.settle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void knifeButtonMadeInCodeTakesItsText() {
        KnifeLightButton button = new KnifeLightButton(activity);

        button.setText("Clean");

        assertEquals("Clean", ((Button) button.findViewById(R.id.btn_knife)).getText().toString());
    }

    @Test
    public void percentRingDrawsFewerFractionsThanColours() {
        PercentRing ring = new PercentRing(activity);
        ring.layout(0, 0, 200, 200);

        ring.setPercent(0.25f, 0.75f);
        ring.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void waveViewWithAHiddenCentreDrawsOnlyTheRipples() {
        WaveView wave = new WaveView(activity);
        wave.layout(0, 0, 400, 400);
        wave.setInitialRadius(50);
        wave.setMaxToMin(true); // ripples start at the rim, away from the centre's radius
        wave.setCenterVisible(false);
        wave.start();
        final int[] centres = {0};

        wave.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (radius == 50) {
                    centres[0]++;
                }
            }
        });

        assertEquals(0, centres[0]);
    }
}
