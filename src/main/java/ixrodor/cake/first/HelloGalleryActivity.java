/*
 * Pages through the downloaded images of one gallery, named by the "posit" extra, with a pager
 * whose length grows as files appear on disk. The static max holds the last known page index and
 * is shared with DownloadFile. getCount returns max+1, and building the last page probes for the
 * next file, so swiping reveals one more page at a time. The selected page is kept in a and saved
 * per gallery in preferences. A page click opens Touch with that image, and the menu offers
 * downloading, sharing the current image and jumping to a typed page number.
 */
package ixrodor.cake.first;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class HelloGalleryActivity extends Activity {

	public ViewPager viewPager;
	/**
	 * Index of the current page; path(posit, a) gives its image file.
	 */
	public int a = 0;
 	public int min = 0;
 	public int sdvig = 0;
 	public String loc = "";
 	public MenuItem ot;
 	public Context Global_context = this;
 	public static final String PREFS_NAME = "PrefsFile";
 	/**
 	 * Static so DownloadFile can raise it after a download; it also carries over between openings
 	 * of this activity until onCreate resets it.
 	 */
 	public static int max = 0;
 	/**
 	 * Static for the same reason: DownloadFile reads it to build the next page's path.
 	 */
 	public static String posit = "";
 	public String pref = "Pages";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		posit = (String) getIntent().getSerializableExtra("posit");
	    // This local shadows the field loc, and the page listener below uses it, so each gallery
	    // keeps its own position: gallery "2" saves under "2loc".
	    String loc = posit+"loc";

	      SharedPreferences settings = getSharedPreferences(pref, MODE_PRIVATE);
	      a = Integer.parseInt(settings.getString(loc, "0"));
      	      
		  
			// The "seen" flag makes the hello_1 message appear only on the first open of any
			// gallery.
			if (Integer.parseInt(settings.getString("seen", "-1")) == -1) {
				
		        PopIt("", getString(R.string.hello_1));
		        SharedPreferences.Editor prefditor = settings.edit();
		        
		        prefditor.putString("seen", 1 + "");
		        
		        prefditor.commit();

			}
        	    	
		// Starting max at the saved page gives the pager enough pages to show it: saved page 4
		// gives a count of 5.
		max = a;
		viewPager = (ViewPager) findViewById(R.id.viewPager);


        
		MyPagerAdapter adapter = new MyPagerAdapter(this);
		
		viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(a);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int page) {

                a = page;

			    SharedPreferences settings = getSharedPreferences(pref, MODE_PRIVATE);
  			    SharedPreferences.Editor prefditor = settings.edit();
			    
			    prefditor.putString(loc,page+"");

			    prefditor.commit();

			}
		}); 
	}

	public class MyPagerAdapter extends PagerAdapter {
		
		public MyPagerAdapter(Context ctx) {
		
        }

		@Override
		public void startUpdate(View container) {}

		
		@Override
		public Object instantiateItem(View container, int position) {

			 // Only the last known page checks for its successor, so with max 4, showing position
			 // 4 looks for p5.jpg and raises the count to 6.
			 if (position == max) {
				
				String adr_tr_file = path(posit, max + 1);

				File tr_file = new File(adr_tr_file);

				if (tr_file.exists()) {
					++max;
				}
			} 
			
		    View myView  = new myPage(Global_context, path(posit, position), (position+1)+"", posit);
    				
			((ViewPager) container).addView(myView);	
			
			
			View.OnClickListener strip_click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Global_context, Touch.class);
					// Page 0 passes the gallery number instead of a path when its file is missing.
					if (a != 0) {
						intent.putExtra("img", path(posit, a));
						startActivity(intent);
					} else {
						File f = new File(path(posit, a));
						if (!f.exists()) {
							intent.putExtra("img", posit);
							startActivity(intent);
						} else {
							intent.putExtra("img", path(posit, a));
							startActivity(intent);
						}

					}

				}
			};
			
			myView.setOnClickListener(strip_click);
			
			return myView;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			
			((ViewPager) container).removeView((LinearLayout) object);
		}

		
		@Override
		public int getCount() {
			return max+1;
		}

		
		@Override
		public void finishUpdate(View container) {}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

	}
	
	public void showPage(int page){
		viewPager.setCurrentItem(page);
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 0, 0, getString(R.string.down));
		menu.add(0, 1, 0, getString(R.string.share));
		menu.add(0, 2, 0, getString(R.string.go_to));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case 0:

			String mass_dir = another.MassDir();
			DownloadFile page = new DownloadFile();
			page.MyPreloader(Global_context);
			// The index address is the read string followed by the gallery number, and the files
			// go to the shared base directory.
			page.execute(getString(R.string.read) + posit, mass_dir);
			break;

		case 1:

			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");

			share.putExtra(Intent.EXTRA_STREAM, Uri
					.fromFile(new File(path(posit, a))));
			share.putExtra(Intent.EXTRA_TEXT, getString(R.string.from_me));
			startActivity(Intent.createChooser(share, getString(R.string.share)));
			break;

		case 2:
			
			gettext();
			break;

		}

		return super.onOptionsItemSelected(item);

	}

	private String path(String posit, Integer i) {
		String mass_dir = another.MassDir();

		// For posit "2" and page 5 this yields the base directory followed by "2/p5.jpg".
		return mass_dir + posit + "/p" + i.toString() + ".jpg";
	}
	
	public void PopIt(String title, String text) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	       
			    alertDialog.setTitle(title);
		       
			    alertDialog.setMessage(text);
			    alertDialog.show();
	}
	
	public void gettext(){
		
     AlertDialog.Builder alert = new AlertDialog.Builder(Global_context);
     final EditText input = new EditText(Global_context);
     
     
     // The box shows 1-based numbers, so the entry is reduced by 1 before use.
     input.setText(a+1+"");
     input.setInputType(InputType.TYPE_CLASS_NUMBER);
         
     alert.setView(input);
 	 

     alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int whichButton) {
       String value = input.getText().toString().trim();
       Toast.makeText(getApplicationContext(), value, Toast.LENGTH_SHORT).show();
   	   //проверить, существ ли
       File f = new File(path(posit, Integer.parseInt(value)-1)); 
		 // A page number with no file is ignored, so the dialog closes with no jump.
		 if (f.exists())
         {
				 a = Integer.parseInt(value)-1;
				 // The count grows a page at a time, so it is widened to reach a page further on.
				 max = Math.max(max, a);
				 showPage(a);
         }
     }
     });

     alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int whichButton) {
         dialog.cancel();
       }
     });

     alert.show();
		
	
	}
    
	
	
}
