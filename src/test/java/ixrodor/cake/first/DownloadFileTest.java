/*
 * Robolectric tests of DownloadFile as driven from the gallery. One test does a full run against a
 * local HTTP server process, and the others feed hand-written index files. They check the error
 * dialog, skipping a name that leads out of the comics folder, keeping a large-enough existing
 * file, and removing a partly copied one. Each run counts as done when its progress dialog closes,
 * which finish waits for.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
		// This polls at most 1000 times with 20 ms sleeps, about 20 seconds in all. It idles the
		// main looper each round so work posted to it gets handled. If the dialog still shows
		// afterwards, the assertion fails.
		for (int i = 0; i < 1000 && progress.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void downItemFetchesTheComicsPagesFromTheServer() throws Exception {
		// The served folder gets comic 3's pages p0 to p2, copied from the bundled headers h0 to
		// h2 so that each file is a real picture.
		File served = Files.createTempDirectory("served").toFile();
		new File(served, "3").mkdirs();
		for (int k = 0; k < 3; k++)
			Files.copy(Paths.get("src/main/res/drawable/h" + k + ".png"), new File(served, "3/p" + k + ".jpg").toPath());
		Robolectric.setupActivity(ComicsCakeActivity.class);
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		// The server process listens on the port named in the "read" string resource, so the app's
		// own address reaches it.
		int port = Uri.parse(gallery.getString(R.string.read)).getPort();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/ComicsServer.java", served.getPath(), port + "").redirectErrorStream(true).start();
		try {
			// Reading one line waits for the server's start message, so the menu click cannot come
			// before the server listens.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// Menu item 0 starts the download, and the newest dialog is then taken as its progress
			// dialog.
			shadowOf(gallery).clickMenuItem(0);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			finish(progress);
		} finally {
			// The server is stopped and waited for even when an assertion throws, so its port is
			// free afterwards.
			server.destroy();
			server.waitFor();
		}
		// Each saved page must match the served file byte for byte.
		for (int k = 0; k < 3; k++)
			assertArrayEquals(bytes(served + "/3/p" + k + ".jpg"), bytes(another.path("3", k)));
		assertEquals(2, gallery.viewPager.getAdapter().getCount());
	}

	@Test
	public void failedIndexReadShowsTheErrorDialog() throws Exception {
		// No server is started here, so the index request cannot succeed and the error dialog must
		// follow.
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
		// p0 already holds 20 bytes and must keep them, while the 5-byte p1 must be replaced. So
		// an existing file of 20 bytes or more is expected to count as complete.
		Files.write(Paths.get(dir + "3/p0.jpg"), "twenty bytes or more".getBytes());
		Files.write(Paths.get(dir + "3/p1.jpg"), "short".getBytes());
		String from = source.toURI().toString();
		// The index holds a first field, the count, then name and address pairs. Here the count 3
		// covers a name that climbs out of the folder, and all three addresses are the same local
		// source file.
		download(gallery, "x|3|../outside.jpg|" + from + "|3/p0.jpg|" + from + "|3/p1.jpg|" + from);

		assertFalse(new File(dir + "../outside.jpg").exists());
		assertEquals("twenty bytes or more", new String(bytes(dir + "3/p0.jpg")));
		assertEquals("new page bytes", new String(bytes(dir + "3/p1.jpg")));
	}

	/** Runs DownloadFile on an index file written into the comics folder. */
	static void download(HelloGalleryActivity gallery, String index) throws Exception {
		// The index is written to disk and read through a file: URI, so no network is needed.
		File file = new File(another.MassDir(), "index");
		Files.write(file.toPath(), index.getBytes());
		DownloadFile download = new DownloadFile();
		// MyPreloader gets the gallery before execute, which receives the index address and the
		// target folder.
		download.MyPreloader(gallery);
		download.execute(file.toURI().toString(), another.MassDir());
		finish(ShadowDialog.getLatestDialog());
	}

	@Test
	public void indexWithoutCountOrWithTooFewFieldsShowsTheErrorDialog() throws Exception {
		Robolectric.setupActivity(ComicsCakeActivity.class);
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		// The first index has a single field with no count; the second claims 2 pairs but carries
		// one. Both must end in the error dialog.
		for (String index : new String[] { "<html>Not Found</html>", "x|2|3/p1.jpg|file:/nothing" }) {
			download(gallery, index);
			assertEquals("Ошибка", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			// Resetting keeps the first case's dialog from being taken for the second's.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void copyBrokenOffLeavesNoFileAndShowsTheErrorDialog() throws Exception {
		Robolectric.setupActivity(ComicsCakeActivity.class);
		HelloGalleryActivity gallery = HelloGalleryActivityTest.open("3");
		// Port 0 lets the system pick a free loopback port.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 makes the response chunked. The handler writes 30 bytes and then
			// throws, which cuts the body off partway.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("the first thirty bytes of page".getBytes());
			exchange.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		server.start();
		try {
			download(gallery, "x|1|3/p1.jpg|http://localhost:" + server.getAddress().getPort() + "/p1.jpg");
		} finally {
			server.stop(0);
		}
		// The partly copied page must not be left on disk.
		assertFalse(new File(another.path("3", 1)).exists());
		assertEquals("Ошибка", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
