/*
 * Shows a 24-page title pager whose pages come from another.head and whose clicks all land in this
 * activity's onClick. On create it makes the numbered directories 0 to 120 under another.MassDir.
 * It then restores the last selected page from preferences, and each page selection writes the
 * index back. A click on page 3 or later opens HelloGalleryActivity for the page number minus 3,
 * and earlier pages open a link from resources.
 */
package ixrodor.cake.first;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class ComicsCakeActivity extends Activity implements View.OnClickListener {
	public Context Global_context = this;
	public ArrayList<LinearLayout> views;
	public String pref = "tages";
	public String loc = "loc";
	/**
	 * Index of the selected title page, kept current by the pager listener and read by onClick.
	 */
	public int see_now = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.title);

		//создаём директории 0..120, если их ещё нет
		String mass_dir = another.MassDir();
		File dir = new File(mass_dir);
		File dir_120 = new File(mass_dir+"/120");
		// The loop runs only when the base directory or its 120 entry is missing; each index is
		// appended straight to the base path, and mkdirs also makes any missing parents.
		if (!dir.exists() || !dir_120.exists())
		for (int i = 0; i <= 120; ++i){
			File tmp_dir = new File(mass_dir+i+"/");
			if (!tmp_dir.exists())
				tmp_dir.mkdirs();
		}
		
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

		MyPagerAdapter adapter = new MyPagerAdapter(this);

		viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			public void onPageSelected(int page) {
                    see_now = page;
			        // The index is stored as a string in the "tages" file under key "loc", which
			        // is why onCreate parses it back.
			        SharedPreferences settings = getSharedPreferences(pref, MODE_PRIVATE);
			        SharedPreferences.Editor prefditor = settings.edit();
			        prefditor.putString(loc,page+"");

			        prefditor.commit();
			}
        }); 

        //предыдущий запуск	
		SharedPreferences settings = getSharedPreferences(pref, MODE_PRIVATE);
		// On first launch no value exists, so "0" opens the first page.
		int now = Integer.parseInt(settings.getString(loc,"0"));
        viewPager.setCurrentItem(now);
		
	}

	public void onClick(View v) {

		Intent intent = new Intent(Global_context, HelloGalleryActivity.class);
		// Subtracting 3 maps title pages to gallery numbers: page 5 gives "2", and page 1 gives
		// "-2", which fails the test below and opens the browser.
		String o = see_now - 3 + "";
		if (Integer.parseInt(o) > -1) {
			intent.putExtra("posit", o);
			startActivity(intent);
		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.hello_03)));
			startActivity(browserIntent);
		}

	}

	public void PopIt(String title, String text) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(text);
		alertDialog.show();
	}

	private class MyPagerAdapter extends PagerAdapter {
		public Context this_context;

		private MyPagerAdapter(Context context) {
			this_context = context;
		}

		@Override
		public int getCount() {
			return 24;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View myView;
			myView = another.head(this_context, position);
			((ViewPager) container).addView(myView);

			// Global_context is the activity itself, so the cast holds and every page click
			// reaches onClick.
			myView.setOnClickListener((View.OnClickListener) Global_context);

			return myView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView((LinearLayout) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

}
