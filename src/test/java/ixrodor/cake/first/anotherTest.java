/*
 * Checks another's text-file helpers in MassDir. Writing replaces an existing file but does not
 * create a missing one. Reading joins the lines and gives "0" for a missing file.
 */
package ixrodor.cake.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class anotherTest {

	@Test
	public void textFileIsOverwrittenOnlyWhereItExistsAndReadBackJoined() throws Exception {
		File file = new File(another.MassDir() + "note.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "old text".getBytes());
		another.writeFileAsString("note.txt", "ab\ncd");
		// The line break is dropped, so "ab\ncd" reads back as "abcd".
		assertEquals("abcd", another.readFileAsString("note.txt"));

		another.writeFileAsString("missing.txt", "text");
		assertFalse(new File(another.MassDir() + "missing.txt").exists());
		// A file that was never created reads as "0".
		assertEquals("0", another.readFileAsString("missing.txt"));
	}
}
