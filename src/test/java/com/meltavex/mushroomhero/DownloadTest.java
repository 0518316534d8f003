/*
 * Exercises DownloadManager through JniUtility against a local HTTP server. "/slow.apk" sends its
 * body and then holds the response open until release opens, which keeps a download running. Every
 * other path returns the whole body at once. finalStatus polls until a download reaches a terminal
 * status.
 */
package com.meltavex.mushroomhero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static final byte[] BODY = "mushroom".getBytes();
	/**
	 * The digest check ignores case, so this uppercase hex is compared the same way as lowercase.
	 */
	private static final String BODY_MD5 = "4E026537A7D32360C5A22B7CB2E7F61A";
	private final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// The download calls run against a started game.
		GameLauncher.launch();
		// Port 0 lets the system pick a free port, which base then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean slow = exchange.getRequestURI().getPath().equals("/slow.apk");
			// For this server, a length of 0 means a chunked body of any size. That lets the slow
			// response stay open after BODY has been written.
			exchange.sendResponseHeaders(200, slow ? 0 : BODY.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(BODY);
				out.flush();
				if (slow) {
					release.await(10, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		// The latch is released before stopping the server, so a slow handler still waiting does
		// not delay the shutdown.
		release.countDown();
		server.stop(0);
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 seconds. It returns -1 if no terminal status
	 * appears, which makes the caller's assertion fail.
	 */
	private static int finalStatus(long id) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			int status = JniUtility.getDownloadStatus(id);
			if (status == android.app.DownloadManager.STATUS_SUCCESSFUL
					|| status == android.app.DownloadManager.STATUS_FAILED) {
				return status;
			}
			Thread.sleep(50);
		}
		return -1;
	}

	@Test
	public void downloadLandsInTheCacheDirAndInstalls() throws Exception {
		long id = JniUtility.startDownload(base + "game.apk", "update", "game.apk", BODY_MD5);
		assertEquals(android.app.DownloadManager.STATUS_SUCCESSFUL, finalStatus(id));
		// Matches the path DownloadManager builds: cacheDir + "update" + "/" + "game.apk".
		File file = new File(JniUtility.getDiskCacheDir() + "update/game.apk");
		assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));

		assertTrue(JniUtility.installApk(file.getPath()));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + file.getPath(), install.getDataString());

		// A directory path is expected to be refused, with no activity started.
		assertFalse(JniUtility.installApk(file.getParent()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void md5IsCheckedOnlyWhenGiven() throws Exception {
		long wrong = JniUtility.startDownload(base + "a.apk", "update", "wrong.apk", "00000000000000000000000000000000");
		long none = JniUtility.startDownload(base + "a.apk", "update", "none.apk", "");
		assertEquals(android.app.DownloadManager.STATUS_FAILED, finalStatus(wrong));
		assertFalse(new File(JniUtility.getDiskCacheDir() + "update/wrong.apk").exists());
		assertEquals(android.app.DownloadManager.STATUS_SUCCESSFUL, finalStatus(none));
	}

	@Test
	public void stoppedAndUnknownDownloadsReadFailed() throws Exception {
		long id = JniUtility.startDownload(base + "slow.apk", "update", "slow.apk", "");
		File file = new File(JniUtility.getDiskCacheDir() + "update/slow.apk");
		// The file appears once the download thread has opened its output, which happens after its
		// status is set to RUNNING.
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(50);
		}
		assertEquals(android.app.DownloadManager.STATUS_RUNNING, JniUtility.getDownloadStatus(id));
		JniUtility.stopDownload(id);
		release.countDown();
		// This is read at once without waiting for the thread. stopDownload has already removed
		// the id, so the status reads as unknown, which is FAILED.
		assertEquals(android.app.DownloadManager.STATUS_FAILED, JniUtility.getDownloadStatus(id));
		assertFalse(file.exists());
		// An id that was never issued also reads FAILED.
		assertEquals(android.app.DownloadManager.STATUS_FAILED, JniUtility.getDownloadStatus(id + 1000));
	}
}
