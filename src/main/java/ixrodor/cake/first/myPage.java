/*
 * Shows one page as a title bar stacked over an image inside a vertical layout. Every page shares
 * the static imageSet, which is handed the ImageView together with the url. When the title is the
 * number 1 and no file exists at url, a bundled drawable chosen by pic is shown instead.
 */
package ixrodor.cake.first;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class myPage extends LinearLayout {
	/** One ImageSet shared by every page. */
	static final ImageSet imageSet = new ImageSet();
	
	/**
	 * The whole view tree is built in the constructor, so the arguments cannot be changed later.
	 */
	public myPage(Context context, String url, String title, String pic) {
		super(context);
		init(url, title, pic);
	}

	private void init(String url, String title, String pic) {
		ImageView imView = new ImageView(getContext());
		// title must be a decimal integer string, or parseInt throws NumberFormatException. The
		// same numeric string is also the text shown in the title bar.
		if (Integer.parseInt(title) == 1) {
			File file = new File(url);
			if (!file.exists()){
				// For example, pic "5" resolves to R.drawable.h5. An unknown name gives 0, and
				// getDrawable(0) then throws Resources.NotFoundException.
				int rs = getResources().getIdentifier(
						"h" + pic, "drawable", "ixrodor.cake.first");
				imView.setImageDrawable(getResources().getDrawable(rs));
			}
			else{
				imageSet.download(url, imView);
			}
		} else {
			imageSet.download(url, imView);
		}

		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tit = new TextView(getContext());
		tit.setText(title);
		tit.setGravity(Gravity.CENTER);
		tit.setTextSize(23);

		tit.setTextColor(Color.rgb(220, 220, 220));
		tit.setBackgroundDrawable(getResources().getDrawable(R.drawable.fon));

		// Weight 0 with WRAP_CONTENT keeps the title at its natural height, while the image with
		// weight 4 takes the remaining space in the vertical column.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 4.0f);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 11.0f);

		ll.addView(tit, params);
		ll.addView(imView, params1);
		// The column is added to this LinearLayout, which keeps its default horizontal
		// orientation, so the column is its single weighted child.
		addView(ll, params1);
	}
}
