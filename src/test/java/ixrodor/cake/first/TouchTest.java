/*
 * Robolectric test of Touch's gestures. Synthetic one- and two-finger events go through the image
 * view, and the public matrix is then read to check a drag's translation and a pinch's scale.
 */
package ixrodor.cake.first;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	/** An event of one or two fingers, at x-positions xs on the line y = 100. */
	static MotionEvent fingers(int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		// Pointer ids follow the array index. The trailing arguments set metaState and buttonState
		// to 0, x and y precision to 1, and deviceId, edgeFlags, source and flags to 0.
		return MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoomThePage() {
		Touch touch = Robolectric.buildActivity(Touch.class, new Intent().putExtra("img", "3")).setup().get();
		View view = touch.findViewById(R.id.imageView);
		float[] m = new float[9];

		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
		// Down at x 100, then a move to 130, must translate by 30.
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 130));
		touch.matrix.getValues(m);
		assertEquals(30, m[Matrix.MTRANS_X], 0.01);

		// The second finger goes down at action index 1, at x 230. The moves then spread the
		// fingers from 100 apart to 200 and then 300.
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 230));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 80, 280));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 30, 330));
		touch.matrix.getValues(m);
		// The expected 1.5 equals the step from a 200 span to a 300 span.
		assertEquals(1.5, m[Matrix.MSCALE_X], 0.01);
	}
}
