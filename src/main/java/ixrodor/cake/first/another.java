/*
 * Provides static helpers for a hidden app folder on external storage, and builds tutorial and
 * comic catalogue header views. MassDir is the base for every file path here: path names a page
 * image under it, and writeFileAsString and readFileAsString store or load text there. ReadSite
 * fetches a URL's body as one string. head turns an index into a titlePage, with gesture hints at
 * the low indexes and catalogue entries after them. None of the helpers keep any state.
 */
package ixrodor.cake.first;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class another {
	/**
	 * The result ends with "/", so callers append a relative name directly, as path and the file
	 * helpers do.
	 */
	public static String MassDir(){
		return Environment.getExternalStorageDirectory().toString() + "/" +".ComicsCake_rus"+ "/";
	}
	
	/**
	 * Uses the same layout as MassDir but the older folder name without the suffix.
	 */
	public static String old_MassDir(){
		return Environment.getExternalStorageDirectory().toString() + "/" +".ComicsCake"+ "/";
	}
	
	/**
	 * Reads the whole response line by line. A malformed URL returns "", and a failure midway
	 * returns whatever lines were read before it.
	 */
	private String ReadSite(String str_http){
		String str_out = "";
		BufferedReader in = null;
		try {
			URL url_in = new URL(str_http);
			in = new BufferedReader(new InputStreamReader(
					url_in.openStream()));
			String inputLine;
			// readLine strips line terminators and nothing is put back, so the lines "a" and "b"
			// come out as "ab".
			while ((inputLine = in.readLine()) != null)
				str_out += inputLine;
			in.close();

		} catch (MalformedURLException e) {
		} catch (IOException e) {
			// A read that fails midway still closes the reader and the network stream.
			try {
				// in is still null if opening the stream failed, so there may be nothing to close.
				if (in != null)
					in.close();
			} catch (IOException e2) {
			}
		}
		return str_out;
	}
	
	/**
	 * For example, comic "abc" and page 3 give MassDir() + "abc/p3.jpg". A null page throws
	 * NullPointerException at toString.
	 */
	public static String path(String comic_name, Integer page){
		String path = MassDir()+ comic_name+"/p"+page.toString()+".jpg";
		return path;
	}
	
	/**
	 * Replaces the whole content of an existing file under MassDir. File.canWrite is false for a
	 * path that does not exist yet, so nothing is created then, and write errors are swallowed.
	 */
	public static void writeFileAsString(String file, String content){
		File root = new File(MassDir()+file);
		if (root.canWrite()) {
			FileWriter gpxwriter;
			try {
				gpxwriter = new FileWriter(root);
				BufferedWriter out = new BufferedWriter(gpxwriter);
				out.write(content);
				out.close();
			} catch (IOException e) {
			}
		}
	} 
	
	/**
	 * Returns the string "0" when the file is absent. Otherwise it returns all lines joined
	 * without separators, for example "12" and "34" give "1234". An existing empty file returns
	 * null.
	 */
	public static String readFileAsString(String str) throws IOException {
		
		File temp = new File(MassDir()+str);
        if (temp.exists()){
        	BufferedReader reader = new BufferedReader(new FileReader(MassDir()+str));
        	String line = null;
        	String wholeText = null;
	        // wholeText starts as null so the first line is not prefixed and an empty file stays
	        // null.
	        while ((line = reader.readLine()) != null) 
	        	wholeText = (wholeText == null) ? line : wholeText + line;

	        reader.close();
	        return (wholeText);
        }
        else
			return ("0");
    }
	
	/**
	 * Indexes 0 to 2 build gesture hint pages with an HTML description from string resources.
	 * Indexes 3 to 23 build catalogue headers with a fixed title and plain text. Any other index,
	 * negative ones included, falls to default.
	 */
	public static View head(Context context, int at){
		Drawable dopic;
		String title="";
		SpannableString desc;
		String text;
		titlePage dotitle;
		switch(at){
		case(0):
			title = context.getString(R.string.warn0);
			// Html.fromHtml turns each <br> into a line break and the anchor into a link span
			// whose target is hello_03 and whose label is hello_04. The SpannableString keeps
			// those spans for titlePage.
			desc = new SpannableString(Html.fromHtml(
					context.getString(R.string.hello_00) +"<br><br>"+context.getString(R.string.hello_01) +
										"<br><br>"+context.getString(R.string.hello_02) +
										"<a href=\""+context.getString(R.string.hello_03) + "\">"+
										context.getString(R.string.hello_04) + "</a>"));
			dopic = context.getResources().getDrawable(R.drawable.one_finger_swipe);
			// This is the titlePage constructor taking a spanned description. The catalogue cases
			// use the one taking a plain String.
			dotitle = new titlePage(context, dopic, title, desc);			
			return dotitle;
		// Case 1 uses the same link footer as case 0 but only one lead paragraph, hello_05.
		case(1):
			title = context.getString(R.string.warn1);
			desc = new SpannableString(Html.fromHtml(
					context.getString(R.string.hello_05) +"<br><br>"+context.getString(R.string.hello_02) +
										"<a href=\""+context.getString(R.string.hello_03) + "\">"+
										context.getString(R.string.hello_04) + "</a>"));
			dopic = context.getResources().getDrawable(R.drawable.double_tap);
			dotitle = new titlePage(context, dopic, title, desc);			
			return dotitle;
		case(2):
			title = context.getString(R.string.warn2);
			desc = new SpannableString(Html.fromHtml(
					context.getString(R.string.hello_06) + "<br><br>"+context.getString(R.string.hello_02) +
										"<a href=\""+context.getString(R.string.hello_03) + "\">"+
										context.getString(R.string.hello_04) + "</a>"));
			
			dopic = context.getResources().getDrawable(R.drawable.pinch_zoom);
			dotitle = new titlePage(context, dopic, title, desc);			
			return dotitle;

		// From here on the drawable number is at minus 3, so at 3 uses h0 and at 23 uses h20.
		case(3):
			dopic =  context.getResources().getDrawable(R.drawable.h0);
			title = "Nichtlustig";
			text = "«Несмешные» комиксы.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(4):
			dopic =  context.getResources().getDrawable(R.drawable.h1);
			title = "The Perry Bible Fellowship";
			text = "Кладезь чёрного юмора на все возможные и невозможные темы от Николаса Гуревича.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(5):
			dopic =  context.getResources().getDrawable(R.drawable.h2);
			title = "Cyanide and Happiness";
			text = "«Цианистый калий и счастье» — самый циничный комикс в интернете.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(6):
			dopic =  context.getResources().getDrawable(R.drawable.h3);
			title = "ChannelAte";
			text = "Циничные, но полезные советы для молодых людей";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(7):
			dopic =  context.getResources().getDrawable(R.drawable.h4);
			title = "Pearls Before Swine";
			text = "«Бисер перед свиньями» — периодически-сюжетный комикс о скромной туповатой свинье и его друзьях крокодилах, зебрах, крысе и др.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(8):
			dopic =  context.getResources().getDrawable(R.drawable.h5);
			title = "Нюргун Ботур";
			text = "Якутия для тех, кто там не живет";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(9):
			dopic =  context.getResources().getDrawable(R.drawable.h6);
			title = "КОШ";
			text = "КОШ и все все все.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(10):
			dopic =  context.getResources().getDrawable(R.drawable.h7);
			title = "Ctrl+Alt+Del";
			text = "Веб-комикс о геймерах и всем что с ними связано.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(11):
			dopic =  context.getResources().getDrawable(R.drawable.h8);
			title = "Цитаты bash.org.ru";
			text = "Комиксы с сайта bash.org.ru, посвященные цитатам и историям, присланным посетителями «цитатника рунета».";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(12):
			dopic =  context.getResources().getDrawable(R.drawable.h9);
			title = "Четыре пары";
			text = "Очевидное и невероятное тяжкого, но приятного студенческого быта, а также немножко, как сейчас модно, про человекоподобных роботов и зомби.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(13):
			dopic =  context.getResources().getDrawable(R.drawable.h10);
			title = "Nemi Montoya";
			text = "Изначально это был очень мрачный комикс о субкультуре готов но со временем он стал более жизнерадостным.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(14):
			dopic =  context.getResources().getDrawable(R.drawable.h11);
			title = "Beartato & Co.";
			text = "Я компьютерная программа, созданная для того, чтобы рисовать тупые комиксы.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(15):
			dopic =  context.getResources().getDrawable(R.drawable.h12);
			title = "Xkcd";
			text = "Веб-комикс о романтике, сарказме, математике и языке.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(16):
			dopic =  context.getResources().getDrawable(R.drawable.h13);
			title = "Crazy Sunshine";
			text = "Вебкомикс о четырех сорвиголовах, которых хлебом не корми, дай поразрушать планету.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(17):
			dopic =  context.getResources().getDrawable(R.drawable.h14);
			title = "Неманга";
			text = "Мир полон замечательных вещей. И чокнутых.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(18):
			dopic =  context.getResources().getDrawable(R.drawable.h15);
			title = "Точка Бифуркации";
			text = "Комиксы про важную точку. Нет, про другую...";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(19):
			dopic =  context.getResources().getDrawable(R.drawable.h16);
			title = "What The Duck";
			text = "Комикс о буднях фото-утки через призму иронии над общей идиотией в среде фотографов.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(20):
			dopic =  context.getResources().getDrawable(R.drawable.h17);
			title = "Яйца";
			text = "Все что вы видите вокруг себя - яйца";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(21):
			dopic =  context.getResources().getDrawable(R.drawable.h18);
			title = "GameCrew";
			text = "Зарисовки о геймерах.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(22):
			dopic =  context.getResources().getDrawable(R.drawable.h19);
			title = "Свобода фриланса";
			text = "Если ты офисный планктон, узнай всю правду о том, как сладко живется фрилансеру! Если ты фрилансер, наслаждайся этим!";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		case(23):
			dopic =  context.getResources().getDrawable(R.drawable.h20);
			title = "Записки лентяя";
			text = "Пиксель-арт комиксы об учебе и лентяйстве.";
			dotitle = new titlePage(context, dopic, title, text);			
			return dotitle;
		// Identical to case 2, so out-of-range indexes show the pinch-zoom hint.
		default:
			title = context.getString(R.string.warn2);
			desc = new SpannableString(Html.fromHtml(
					context.getString(R.string.hello_06) + "<br><br>"+context.getString(R.string.hello_02) +
										"<a href=\""+context.getString(R.string.hello_03) + "\">"+
										context.getString(R.string.hello_04) + "</a>"));
			
			dopic = context.getResources().getDrawable(R.drawable.pinch_zoom);
			dotitle = new titlePage(context, dopic, title, desc);			
			return dotitle;
		}
	}
}
