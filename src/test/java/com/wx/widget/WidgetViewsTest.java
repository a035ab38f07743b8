package com.wx.widget;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View.MeasureSpec;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.wx.widget.view.WaterLevelView;
import com.wx.widget.view.WaveView;
import com.wx.widget.view.floatview.FloatView;
import com.wx.widget.view.movingview.MovingDotView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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

    @Test
    public void floatParticlesDriftAlongTheViewsHeightToWidthSlope() {
        FloatView view = new FloatView(activity);
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 300);
        List<float[]> spots = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                spots.add(new float[]{left, top});
            }
        };

        view.draw(canvas);
        view.draw(canvas);

        // five particles a frame: the first particle in the first and in the second frame
        float[] before = spots.get(0);
        float[] after = spots.get(5);
        assertEquals(3f, (after[1] - before[1]) / (after[0] - before[0]), 0.001f);
    }

    @Test
    public void colourfulMovingDotsAreDrawnInThePaletteColours() {
        MovingDotView view = new MovingDotView(activity, null);
        view.layout(0, 0, 200, 200);
        Set<Integer> palette = Set.of(
                ContextCompat.getColor(activity, R.color.dot_color_1) & 0xFFFFFF,
                ContextCompat.getColor(activity, R.color.dot_color_2) & 0xFFFFFF,
                ContextCompat.getColor(activity, R.color.dot_color_3) & 0xFFFFFF);
        List<Integer> drawn = new ArrayList<>();

        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn.add(paint.getColor() & 0xFFFFFF);
            }
        });

        assertEquals(3, drawn.size());
        assertTrue(drawn.toString(), palette.containsAll(drawn));
    }

    @Test
    public void waterLevelSetBeforeLayoutIsDrawnAtThatLevel() {
        WaterLevelView view = new WaterLevelView(activity);
        view.setProgress(0.5f);
        view.layout(0, 0, 100, 100);
        RectF bounds = new RectF();

        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
            }
        });

        // the wave's crest rises 20 px above the half-full level
        assertEquals(30f, bounds.top, 0.01f);
    }
}
