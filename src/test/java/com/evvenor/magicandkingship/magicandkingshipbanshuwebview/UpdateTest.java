/*
 * Checks the resource check against the update server and the update that follows. Each case
 * points server.updateFolder at a folder made by UpdatePackage, so the server's res.bin version
 * can be set below, equal to or above the installed version. The installed version reads as 1
 * whenever no update has applied. server.updateFault and sdCardFree inject download and space
 * faults. installedVersion and installedPage read the installed res.bin and page back to show what
 * the update did or left alone.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.AllResoureceData;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.ResFileList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

/** The resource check against the update server and the update. */
public class UpdateTest extends AppRun {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String PAGE_V2 = "<html><body>v2</body></html>";

	/** An update folder for the version: v2 and above change index_sdk.html. */
	private File updateFolder(int version) throws Exception {
		File files = tmp.newFolder();
		// Versions below 2 ship the bundled page unchanged, so only version 2 and above change
		// what gets installed.
		Files.write(new File(files, "index_sdk.html").toPath(), version >= 2 ? PAGE_V2.getBytes(StandardCharsets.UTF_8)
				: Files.readAllBytes(new File("src/main/webapp/index_sdk.html").toPath()));
		File out = tmp.newFolder();
		UpdatePackage.write(files, version, out);
		return out;
	}

	private int installedVersion() throws Exception {
		return AllResoureceData.parseFrom(Files.readAllBytes(new File(webapp(), "res.bin").toPath())).getV();
	}

	private String installedPage() throws Exception {
		return new String(Files.readAllBytes(new File(webapp(), "index_sdk.html").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void aNewerServerVersionIsDownloadedCheckedAndUnpackedThenTheGameStarts() throws Exception {
		server.updateFolder = updateFolder(2);
		launch();
		waitFor("the download screen", () -> activity.frame2 != null && activity.frame2.getParent() != null);
		waitFor("the login screen", this::onLoginScreen);
		assertEquals(2, installedVersion());
		assertEquals(PAGE_V2, installedPage());
		assertNull("download screen removed", activity.frame2);
		// After unpacking, the downloaded package must be gone from the temp folder.
		assertFalse("temp package removed", new File(Environment.getExternalStorageDirectory()
				+ GameEnvironment.BASETEMPURL + "update_2.zip").exists());
	}

	@Test
	public void equalVersionsStartTheGameWithNoDownload() throws Exception {
		server.updateFolder = updateFolder(1);
		launch();
		waitFor("the login screen", this::onLoginScreen);
		assertFalse(GameEnvironment.DEBUGLOCALMODEL);
		// With equal versions only the manifest is fetched and the package is never requested.
		assertEquals(1, server.seen("/update/res.bin").size());
		assertTrue(server.seen("/update/update_1.zip").isEmpty());
		assertNull(activity.frame2);
	}

	@Test
	public void aNewerInstalledVersionIsWipedAndInstalledAgain() throws Exception {
		// A server version of 0 is below the installed 1, so the app wipes and installs again.
		// Each pass builds a new install screen, so a different frame object shows a repeat.
		server.updateFolder = updateFolder(0);
		launch();
		waitFor("the first install", () -> activity.frame != null);
		Object first = activity.frame;
		waitFor("the install done again", () -> activity.frame != null && activity.frame != first);
		// Serving version 1 ends the reinstalling and lets the launch reach the login screen.
		server.updateFolder = updateFolder(1);
		waitFor("the login screen", this::onLoginScreen);
		assertEquals(1, installedVersion());
	}

	@Test
	public void aFailedShortOrWrongDownloadTellsThePlayerAndKeepsTheInstalledVersion() throws Exception {
		File folder = updateFolder(2);
		server.updateFolder = folder;
		// Three faults in turn: a failed download, a short download, then a correct download whose
		// manifest has a wrong md5.
		server.updateFault = "fail";
		launch();
		expectAlert("更新资源下载失败，请检查网络后重试");

		server.updateFault = "short";
		relaunch();
		expectAlert("更新资源下载失败，请检查网络后重试");

		server.updateFault = null;
		AllResoureceData good = AllResoureceData.parseFrom(Files.readAllBytes(new File(folder, "res.bin").toPath()));
		ResFileList page = good.getResfilelist(0);
		// Entry 0 is the only file, index_sdk.html. Giving it a wrong md5 makes the check name
		// that file.
		AllResoureceData wrong = AllResoureceData.newBuilder(good).setResfilelist(0, ResFileList.newBuilder(page)
				.setMd5("0123456789abcdef0123456789abcdef")).build();
		Files.write(new File(folder, "res.bin").toPath(), wrong.toByteArray());
		relaunch();
		expectAlert("更新文件校验失败: index_sdk.html");
	}

	/** A new alert with this message; the installed files and res.bin as they were, no temp file. */
	private void expectAlert(String message) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		// The dialog must be newer than the one shown before, so an earlier alert with the same
		// message cannot pass.
		waitFor(message, () -> ShadowDialog.getLatestDialog() != before && message.equals(latestAlert()));
		assertEquals(1, installedVersion());
		assertFalse(installedPage().contains("v2"));
		assertFalse(new File(Environment.getExternalStorageDirectory() + GameEnvironment.BASETEMPURL + "update_2.zip").exists());
	}

	@Test
	public void notEnoughSpaceForThePackageSaysTheCardIsFull() throws Exception {
		server.updateFolder = updateFolder(2);
		// 100 bytes of free space is too little for the package, so the download must not even be
		// requested and SDCARDFULL is set.
		sdCardFree(100);
		launch();
		waitFor("the card-full toast", () -> "SD卡空间已满".equals(latestToast()));
		assertTrue(GameEnvironment.SDCARDFULL);
		assertTrue(server.seen("/update/update_2.zip").isEmpty());
	}

	@Test
	public void aDownloadAskedForWithNoUpdateUrlSaysUpdatesAreNotOpen() {
		launch();
		waitFor("the login screen", this::onLoginScreen);
		// No update folder is served here, so a download asked for directly must answer that
		// updates are not open.
		activity.mHandler.sendEmptyMessage(GameActivity.DOWNLOADRESOURCE);
		waitFor("the not-open dialog", () -> "更新尚未开放".equals(latestAlert()));
	}
}
