package ixrodor.cake.first;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * A closer look at one page: one finger drags it, two fingers pinch to zoom. Extra "img" is the
 * page's file, or the bare comic number when page 1 has no file; then the comic's bundled header
 * h<number> shows, as in myPage.
 */
public class Touch extends Activity implements View.OnTouchListener {
	public Matrix matrix = new Matrix();
	private float lastX, lastY;
	private ScaleGestureDetector scaler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zoom);

		ImageView view = (ImageView) findViewById(R.id.imageView);
		String img = getIntent().getStringExtra("img");
		int rs = getResources().getIdentifier("h" + img, "drawable", "ixrodor.cake.first");
		if (rs != 0)
			view.setImageDrawable(getResources().getDrawable(rs));
		else
			new ImageSet().download(img, view);

		scaler = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float f = detector.getScaleFactor();
				matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		view.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		scaler.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1)
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
		// When the first of two fingers lifts, the drag goes on from the one that stays.
		int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(keep);
		lastY = event.getY(keep);
		((ImageView) v).setImageMatrix(matrix);
		return true;
	}
}
