package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsalor.JC.morph.MorphData;
import com.norsalor.JC.morph.MorphEngine;
import com.pelnerex.a1tech.animation.jennycraig.DisplayNextView;
import com.pelnerex.a1tech.animation.jennycraig.Flip3dAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Parts offered to a caller: the morph engine and the 3-D flip. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /** On the shipped models the buffer holds the BMI keyframes blended for the start and the goal BMI. */
    @Test
    public void morphEngineBlendsTheShippedKeyframes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MorphEngine engine = new MorphEngine(context);
        MorphData md = new MorphData();
        md.params.height = 66;
        md.params.weightBegin = 260;
        md.params.weightEnd = 150;
        md.params.chin = 0;
        md.params.face = 0;
        md.params.mouth = 0;
        md.params.calculateBMI();
        assertEquals(703f * 260 / (66 * 66), md.params.begin, 1e-4);

        float[][] keys = new float[4][];
        for (int k = 0; k < 4; k++) {
            keys[k] = model(context, "BMI" + (k + 1));
        }
        engine.generateExtents(md);
        assertBuffer(blend(keys, md.params.end), md.renderVertexBuffer);
        engine.interpolateMorphData(0f, md);
        assertBuffer(blend(keys, md.params.begin), md.renderVertexBuffer);
        engine.initRenderModel(md);
        assertBuffer(keys[0], md.renderVertexBuffer);

        // The texture methods work on renderModel: an offset of 100 texels moves u by 0.1.
        engine.updateTextureWithOffset(new Point(100, 0), 1f, 0f, md);
        Object texcoord = field(((Object[]) md.renderModel)[5], "texcoord");
        assertEquals((float) field(((Object[]) md.baseUV)[5], "u") + 0.1f, (float) field(texcoord, "u"), 1e-5);
    }

    /**
     * At the end of the first half-turn the images swap and the second half-turn runs. (The
     * turn itself is android.graphics.Camera's, which does nothing under Robolectric.)
     */
    @Test
    public void flipSwapsTheImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView front = new ImageView(activity);
        ImageView back = new ImageView(activity);
        LinearLayout card = new LinearLayout(activity);
        card.addView(front, 100, 100);
        card.addView(back, 100, 100);
        back.setVisibility(View.GONE);
        activity.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle();

        boolean toBack = true;
        for (ImageView shown : new ImageView[] {front, back}) {
            Flip3dAnimation half = new Flip3dAnimation(0, toBack ? 90 : -90, 50, 50);
            half.setDuration(500);
            half.setAnimationListener(new DisplayNextView(toBack, front, back));
            half.initialize(100, 100, 100, 100);
            half.setStartTime(0);
            half.getTransformation(500, new Transformation());
            shadowOf(Looper.getMainLooper()).idle();
            ImageView next = toBack ? back : front;
            assertEquals(View.GONE, shown.getVisibility());
            assertEquals(View.VISIBLE, next.getVisibility());

            // The second half-turn runs on the other image and keeps its end pose.
            Flip3dAnimation second = (Flip3dAnimation) next.getAnimation();
            assertEquals(500, second.getDuration());
            assertTrue(second.getFillAfter());
            toBack = false;
        }
    }

    /** The keyframes blended for a BMI: 16–21, 21–34 and 34–50 run between neighbouring keyframes. */
    private static float[] blend(float[][] keys, float bmi) {
        float[] bounds = {16, 21, 34, 50};
        int k = bmi < 21 ? 0 : bmi < 34 ? 1 : 2;
        float t = (bmi - bounds[k]) / (bounds[k + 1] - bounds[k]);
        float[] out = new float[keys[k].length];
        for (int i = 0; i < out.length; i++) {
            out[i] = keys[k][i] + (keys[k + 1][i] - keys[k][i]) * t;
        }
        return out;
    }

    private static void assertBuffer(float[] expected, FloatBuffer buffer) {
        for (int i = 0; i < MorphData.VERTEX_DATA_COUNT; i++) {
            assertEquals("float " + i, expected[i], buffer.get(i), 1e-4);
        }
    }

    /** The first 12948 vertices of an asset model as x, y, z floats (little-endian). */
    private static float[] model(Context context, String name) throws Exception {
        byte[] bytes = new byte[MorphData.VERTEX_DATA_COUNT * 4];
        try (InputStream in = context.getAssets().open("models/" + name + ".model")) {
            for (int n = 0; n < bytes.length; ) {
                n += in.read(bytes, n, bytes.length - n);
            }
        }
        float[] floats = new float[MorphData.VERTEX_DATA_COUNT];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(floats);
        return floats;
    }

    private static Object field(Object object, String name) throws Exception {
        java.lang.reflect.Field f = object.getClass().getField(name);
        f.setAccessible(true);
        return f.get(object);
    }
}
