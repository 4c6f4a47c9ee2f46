package ixrodor.cake.first;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {

	static byte[] bytes(String path) throws Exception {
		return Files.readAllBytes(Paths.get(path));
	}

	/** Runs the main looper until the download's progress dialog is gone. */
	static void finish(Dialog progress) throws Exception {
		for (int i = 0; i < 1000 && progress.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void downItemFetchesTheComicsPagesFromTheServer() throws Exception {
		File served = Files.createTempDirectory("served").toFile();
		new File(served, "3").mkdirs();
		for (int k = 0; k < 3; k++)
			Files.copy(Paths.get("src/main/res/drawable/h" + k + ".png"), new File(served, "3/p" + k + ".jpg").toPath());
		Robolectric.setupActivity(ComicsCakeActivity.class);
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		int port = Uri.parse(gallery.getString(R.string.read)).getPort();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/ComicsServer.java", served.getPath(), port + "").redirectErrorStream(true).start();
		try {
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			shadowOf(gallery).clickMenuItem(0);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			finish(progress);
		} finally {
			server.destroy();
			server.waitFor();
		}
		for (int k = 0; k < 3; k++)
			assertArrayEquals(bytes(served + "/3/p" + k + ".jpg"), bytes(another.path("3", k)));
		assertEquals(2, gallery.viewPager.getAdapter().getCount());
	}

	@Test
	public void failedIndexReadShowsTheErrorDialog() throws Exception {
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		shadowOf(gallery).clickMenuItem(0);
		finish(ShadowDialog.getLatestDialog());
		assertEquals("Ошибка", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void fullFilesAreKeptAndNamesOutsideTheFolderAreNotWritten() throws Exception {
		Robolectric.setupActivity(ComicsCakeActivity.class);
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		String dir = another.MassDir();
		File source = new File(dir, "source");
		Files.write(source.toPath(), "new page bytes".getBytes());
		Files.write(Paths.get(dir + "3/p0.jpg"), "twenty bytes or more".getBytes());
		Files.write(Paths.get(dir + "3/p1.jpg"), "short".getBytes());
		File index = new File(dir, "index");
		String from = source.toURI().toString();
		Files.write(index.toPath(), ("x|3|../outside.jpg|" + from + "|3/p0.jpg|" + from + "|3/p1.jpg|" + from).getBytes());

		DownloadFile download = new DownloadFile();
		download.MyPreloader(gallery);
		download.execute(index.toURI().toString(), dir);
		finish(ShadowDialog.getLatestDialog());

		assertFalse(new File(dir + "../outside.jpg").exists());
		assertEquals("twenty bytes or more", new String(bytes(dir + "3/p0.jpg")));
		assertEquals("new page bytes", new String(bytes(dir + "3/p1.jpg")));
	}
}
