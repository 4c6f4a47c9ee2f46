package ixrodor.cake.first;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Puts the picture stored in a page file into an ImageView. While the file holds no picture (it is
 * missing or not downloaded yet), the bundled "load" drawable shows instead.
 */
public class ImageSet {

	public void download(String path, ImageView view) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else
			view.setImageResource(R.drawable.load);
	}
}
