/*
 * Robolectric tests of the title screen. Launching ComicsCakeActivity must create comic folders
 * under another.MassDir() and fill a 24-page ViewPager whose first page is a help page with a
 * link. The chosen page must be remembered across launches, and taps must go either to the gallery
 * or to the link.
 */
package ixrodor.cake.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComicsCakeActivityTest {

	@Test
	public void titleScreenMakesFoldersAndShowsHelpAndComicPages() {
		ComicsCakeActivity activity = Robolectric.setupActivity(ComicsCakeActivity.class);

		// Folders 0 and 120 must both exist after setup alone, with nothing else run first.
		assertTrue(new File(another.MassDir() + "0").isDirectory());
		assertTrue(new File(another.MassDir() + "120").isDirectory());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertEquals(24, pager.getAdapter().getCount());
		// The help page is the first child inside the pager's first child; its child 0 holds the
		// warning text and its child 2 the text that carries the link.
		ViewGroup help = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertEquals(activity.getString(R.string.warn0), ((TextView) help.getChildAt(0)).getText().toString());
		Spanned text = (Spanned) ((TextView) help.getChildAt(2)).getText();
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		// The first URL span of the help text must point at hello_03, and the text must end with
		// hello_04.
		assertEquals(activity.getString(R.string.hello_03), links[0].getURL());
		assertTrue(text.toString().endsWith(activity.getString(R.string.hello_04)));
	}

	@Test
	public void pickedPageIsReopenedAndTapsOpenGalleryOrLink() {
		ComicsCakeActivity activity = Robolectric.setupActivity(ComicsCakeActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// With item 5 current, a click on the pager's first child must start the gallery with
		// posit "2". The pager position and the comic number passed on are not the same value.
		pager.setCurrentItem(5);
		pager.getChildAt(0).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelloGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("2", gallery.getStringExtra("posit"));

		// A fresh launch must come back at item 5, so the choice outlives the first activity.
		ComicsCakeActivity again = Robolectric.setupActivity(ComicsCakeActivity.class);
		ViewPager reopened = (ViewPager) again.findViewById(R.id.viewPager);
		assertEquals(5, reopened.getCurrentItem());

		// Item 1 is expected to open its link with ACTION_VIEW rather than the gallery.
		reopened.setCurrentItem(1);
		reopened.getChildAt(0).performClick();
		Intent link = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(again.getString(R.string.hello_03), link.getDataString());
	}
}
