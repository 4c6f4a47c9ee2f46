/*
 * Downloads a batch of page files in the background behind a horizontal progress dialog, then
 * reports failure in an alert. MyPreloader must set the context before execute, since onPreExecute
 * builds the dialog from it. execute takes the index address and a target directory.
 * doInBackground fetches the index text with ReadSite, splits it into name and address pairs, and
 * copies each missing or near-empty file with getIt, returning "ok" or "no". onPostExecute then
 * extends HelloGalleryActivity.max by one page if the next page file now exists.
 */
package ixrodor.cake.first;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public  class  DownloadFile extends AsyncTask<String, Integer, String> {
    
	/**
	 * Created in onPreExecute, which also sets its range of 0 to 1000.
	 */
	private ProgressDialog dialog;
	private Context context;
	

	public void MyPreloader(Context ctx){
		context = ctx;		
	}
	
	
    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Downloading...");
        dialog.setIndeterminate(false);
      
       dialog.setCancelable(false);

       dialog.setCanceledOnTouchOutside(false);
       dialog.setMax(1000);
       dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
       dialog.show();
    }

    
    
    @Override
    protected String  doInBackground(String... url) {

        dialog.setProgress(1);
		String result = "ok";
        

	      String index = ReadSite(url[0]);
	      // ReadSite returns "" on any failure, so a short text here means there is no usable
	      // index.
	      if (index.length() > 10){
	    	 
	    	  // Fields are split on '|'. fields[1] holds the count n, followed by n pairs (file
	    	  // name, address). For n = 2 that is fields[2], fields[3], fields[4], fields[5].
	    	  String[] fields = index.split("\\|");
			  
	    	  int nom;
	    	  try {
	    		  nom = Integer.parseInt(fields[1]);
	    	  } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
	    		  return "no";
	    	  }
	    	  // An index with fewer than nom pairs counts as failure too.
	    	  if (fields.length < nom * 2 + 2) {
	    		  return "no";
	    	  }
	    	  int now = 0;
	    	  
	    	  
	    	  //нашли/закачали менюшку. получили n, n страниц, на каждой - ссылка  
	    	  for (int i = 1; i < nom * 2 + 1; i += 2) {
	    		// The name from the index is appended directly to the target directory path.
	    		File f = new File(url[1] + fields[i + 1]);
					// Files of 20 bytes or more count as already downloaded, and a missing file
					// has length 0, so only absent or stub files are fetched; names that resolve
					// outside the target directory are skipped but still advance the progress.
					if (isInsideDir(url[1], f) && f.length() < 20){
						
														
						// One failed file marks the whole run "no", but the loop goes on with the
						// rest.
						if (!getIt(fields[i + 2], url[1] + fields[i + 1])) {
							result = "no";
						}
					 
	    			
					}
	    			
	    			   now++;
	      				// In tenths of a percent: now = 1 of nom = 3 gives 333.
	      				dialog.setProgress(1000 * now / nom);
	    		}
		}
	      else
	      {
	    	return "no";
	      }
	      
	      
	      return result;
  }

    @Override
    protected void onPostExecute(String result) {
    	
				// Only the single next page is checked, so max grows by at most one per download.
				File f = new File(another.path(HelloGalleryActivity.posit,
						HelloGalleryActivity.max + 1));
				if (f.exists()) {
					++HelloGalleryActivity.max;
				}
				
    
	  if (dialog.isShowing())
	    dialog.dismiss();

	  //сообщение об ошибке показываем в UI-потоке
	  if ("no".equals(result)) {
	    	   AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		    
	    		String title = "Ошибка";
		    	String text = "Проблема при загрузке файлов. Попробуйте ещё раз через несколько минут. Нам очень стыдно(";
			       	
				    alertDialog.setTitle(title);
			       
				    alertDialog.setMessage(text);
				    alertDialog.show();
	  }
   }
    
    
    
	private static boolean isInsideDir(String base, File target) {
		try {
			String basePath = new File(base).getCanonicalPath();
			// The trailing separator stops a sibling such as /data/pages2 from matching the base
			// /data/pages.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	private String ReadSite(String adr) {
		String str = "";
		String str_out = "";
		BufferedReader in = null;

		try {
			URL url = new URL(adr);

			in = new BufferedReader(new InputStreamReader(url
					.openStream()));

			long s = System.currentTimeMillis();

			// The single & evaluates both sides, so the line read when the 200-second limit passes
			// is dropped; lines are joined without separators.
			while (((str = in.readLine()) != null) & ((System.currentTimeMillis() - s) < 200000L)) {

				str_out = str_out + str;
			}
			in.close();

		} catch (MalformedURLException e) {
		} catch (IOException e) {
			// A read that fails midway still closes the reader and the network stream.
			try {
				if (in != null)
					in.close();
			} catch (IOException e2) {
			}
		}

		return str_out;

	}

    
    
	
	
	
    

	 static boolean getIt(String... spurl) {
	      InputStream input = null;
	      OutputStream output = null;

	      try {

	    	  int count; 
	          URL url = new URL(spurl[0]);

	          URLConnection conexion = url.openConnection();

	          conexion.connect();
	          // The length is read but not used; the copy below runs until the stream ends.
	          conexion.getContentLength();
	          // download the file
	          input = new BufferedInputStream(url.openStream());
	          // FileOutputStream replaces any existing file at this path.
	          output = new FileOutputStream(spurl[1]);

	          byte data[] = new byte[1024];

	          long total = 0;

	          while ((count = input.read(data)) != -1) {
	              total += count;

	              output.write(data, 0, count);
	          }

	          output.flush();
	          output.close();
	          input.close();
	      } catch (Exception e) {
	          // A failed copy closes both streams and deletes the part written, so the next
	          // download fetches the file again.
	          try {
	              if (input != null) input.close();
	              if (output != null) output.close();
	          } catch (IOException e2) {}
	          if (output != null) new File(spurl[1]).delete();
	          return false;
	      }

	      return true;

	  }
	
}
