/*
 * Robolectric tests of HelloGalleryActivity for one comic, given by extra posit. They cover page
 * files under another.path, a hint shown only on the first open, the page remembered per comic,
 * the header shown when page 1 has no file, the zoom view opened by a tap, the go-to-page dialog
 * and sharing. The static helpers open a gallery, find the page now shown and tap through to
 * Touch, so each test uses a fresh comic number.
 */
package ixrodor.cake.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelloGalleryActivityTest {

	/** Page file K of a comic, a real picture: the bundled 96x64 header h<K>. */
	static void page(String posit, int k) throws Exception {
		// The comic's folder is made first, since a new comic has none.
		File f = new File(another.path(posit, k));
		f.getParentFile().mkdirs();
		// Files.copy with no options fails if the target already exists, so each page is written
		// once per comic.
		Files.copy(Paths.get("src/main/res/drawable/h" + k + ".png"), f.toPath());
	}

	static HelloGalleryActivity open(String posit) {
		Intent intent = new Intent().putExtra("posit", posit);
		// setup takes the activity through create, start and resume, so the pager is filled when
		// this returns.
		return Robolectric.buildActivity(HelloGalleryActivity.class, intent).setup().get();
	}

	static ViewGroup shown(HelloGalleryActivity gallery) {
		ViewPager pager = gallery.viewPager;
		// The pager's child order need not follow item order. So the shown page is found by its
		// number label, which equals the current item plus one, and null means no child matched.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if (((TextView) page.getChildAt(0)).getText().toString().equals(pager.getCurrentItem() + 1 + ""))
				return page;
		}
		return null;
	}

	/** Taps the shown page and opens the zoom view that the tap starts with extra img. */
	static ImageView zoom(HelloGalleryActivity gallery, String img) {
		((ViewGroup) shown(gallery).getParent()).performClick();
		// The tap must start Touch with extra img as the caller expects, and that same intent then
		// builds the zoom activity.
		Intent zoom = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Touch.class.getName(), zoom.getComponent().getClassName());
		assertEquals(img, zoom.getStringExtra("img"));
		Touch touch = Robolectric.buildActivity(Touch.class, zoom).setup().get();
		return (ImageView) touch.findViewById(R.id.imageView);
	}

	static Drawable picture(ViewGroup page) {
		// Child 1 of a page holds the picture, and child 0 holds the number label read by shown.
		return ((ImageView) page.getChildAt(1)).getDrawable();
	}

	@Test
	public void pagesGrowHintShowsOnceAndPageIsRememberedPerComic() throws Exception {
		for (int k = 0; k < 3; k++)
			page("4", k);
		HelloGalleryActivity gallery = open("4");
		// Opening comic 4 for the first time must show the hello_1 hint.
		assertEquals(gallery.getString(R.string.hello_1),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		gallery.viewPager.setCurrentItem(1);
		gallery.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// After moving to item 2 and idling, there must be 3 pages, one per file written. A width
		// of 96 shows that the real bitmap h2 was decoded, not the load drawable.
		assertEquals(3, gallery.viewPager.getAdapter().getCount());
		ViewGroup last = shown(gallery);
		assertEquals(96, ((BitmapDrawable) picture(last)).getBitmap().getWidth());

		ShadowAlertDialog.reset();
		// A second open of comic 4 returns to item 2 with no hint, while comic 5 starts at item 0,
		// so the page is kept per comic.
		assertEquals(2, open("4").viewPager.getCurrentItem());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, open("5").viewPager.getCurrentItem());
	}

	@Test
	public void firstPageWithoutFileShowsComicHeaderAlsoInZoomView() {
		HelloGalleryActivity gallery = open("6");
		// Comic 6 has no page file, so both the page and the zoom view must show drawable h6, and
		// the zoom extra is just "6".
		assertEquals(R.drawable.h6, shadowOf(picture(shown(gallery))).getCreatedFromResId());
		assertEquals(R.drawable.h6, shadowOf(zoom(gallery, "6").getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapOnPageOpensZoomViewWithThatPicture() throws Exception {
		page("7", 0);
		page("7", 1);
		HelloGalleryActivity gallery = open("7");
		gallery.viewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// For a page that has a file, extra img is that file's path, and the zoom view decodes it
		// into the 96-wide bitmap.
		ImageView view = zoom(gallery, another.path("7", 1));
		assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void goToPageReachesAPageFarAheadOnlyWhereItsFileExists() throws Exception {
		page("8", 0);
		HelloGalleryActivity gallery = open("8");
		// Pages 1 to 4 are written only after opening. Going to page 5 must still reach item 4
		// once its file exists.
		for (int k = 1; k < 5; k++)
			page("8", k);
		assertEquals(gallery.getString(R.string.go_to), shadowOf(gallery).getOptionsMenu().findItem(2).getTitle());
		shadowOf(gallery).clickMenuItem(2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(ask).getView();
		// The input starts at "1" while item 0 is shown.
		assertEquals("1", input.getText().toString());
		input.setText("5");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, gallery.viewPager.getCurrentItem());

		shadowOf(gallery).clickMenuItem(2);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("9");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, gallery.viewPager.getCurrentItem());
	}

	@Test
	public void shareHandsTheCurrentPageFile() throws Exception {
		page("9", 0);
		HelloGalleryActivity gallery = open("9");
		// Menu item 1 must start a chooser that wraps ACTION_SEND. The send carries the current
		// page's file Uri, type image/jpeg and the from_me text.
		shadowOf(gallery).clickMenuItem(1);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(new File(another.path("9", 0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(gallery.getString(R.string.from_me), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
