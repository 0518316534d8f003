/*
 * Runs each download on its own thread, streams the body into a file under the disk cache
 * directory, and checks an MD5 while it writes. Callers hold only a long id. startDownload
 * registers the thread and starts it, getStatus reads the status the thread keeps updating, and
 * cancel removes the id and stops the thread. The map and the volatile fields are what let the
 * caller threads and the download threads share this state.
 */
package com.meltavex.mushroomhero;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The game's own downloads, each on a thread of its own; statuses are those of
 * android.app.DownloadManager, and an id it does not hold reads FAILED.
 */
final class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();

	/**
	 * Finished downloads stay in the map so that their final status stays readable. Only cancel
	 * removes an entry.
	 */
	private final Map<Long, Download> downloads = new ConcurrentHashMap<Long, Download>();
	/**
	 * incrementAndGet makes the first id 1, so id 0 is never issued and always reads FAILED.
	 */
	private final AtomicLong nextId = new AtomicLong();
	private Context context;

	static DownloadManager getInstance() {
		return instance;
	}

	void init(Context ctx) {
		context = ctx;
	}

	long startDownload(String url, String subDir, String filename, String md5) {
		long id = nextId.incrementAndGet();
		// The cache directory is joined with plain concatenation. With subDir "update" and
		// filename "game.apk", the file is <cacheDir>update/game.apk.
		Download download = new Download(url,
				new File(JniUtility.getDiskCacheDir() + subDir + "/" + filename), md5);
		// The entry is stored before the thread starts, so an immediate getStatus reads PENDING
		// rather than FAILED.
		downloads.put(id, download);
		download.start();
		return id;
	}

	int getStatus(long id) {
		Download download = downloads.get(id);
		return download == null ? android.app.DownloadManager.STATUS_FAILED : download.status;
	}

	void cancel(long id) {
		// The entry is removed first, so getStatus on this id reads FAILED at once, even while the
		// thread is still finishing.
		Download download = downloads.remove(id);
		if (download != null) {
			download.cancelled = true;
			download.interrupt();
			download.file.delete();
		}
	}

	private static final class Download extends Thread {
		final String url;
		final File file;
		final String md5;
		/**
		 * status and cancelled are written and read on different threads, which is why both are
		 * volatile.
		 */
		volatile int status = android.app.DownloadManager.STATUS_PENDING;
		volatile boolean cancelled;

		Download(String url, File file, String md5) {
			this.url = url;
			this.file = file;
			this.md5 = md5;
		}

		@Override
		public void run() {
			status = android.app.DownloadManager.STATUS_RUNNING;
			boolean ok = false;
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// Missing parent folders are created before the FileOutputStream opens the file.
				file.getParentFile().mkdirs();
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					int n;
					// cancelled is checked before each read, so a cancel stops the loop after at
					// most one more buffer.
					while (!cancelled && (n = in.read(buf)) != -1) {
						digest.update(buf, 0, n);
						out.write(buf, 0, n);
					}
				} finally {
					conn.disconnect();
				}
				// A download succeeds only if it was not cancelled and md5 is empty or equals the
				// digest of every byte written. The comparison ignores case, so uppercase and
				// lowercase hex both match.
				ok = !cancelled && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(toHex(digest.digest())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Failure, cancellation or a digest mismatch all delete the file, so a failed download
			// never leaves a partial file behind.
			if (!ok) {
				file.delete();
			}
			status = ok ? android.app.DownloadManager.STATUS_SUCCESSFUL
					: android.app.DownloadManager.STATUS_FAILED;
		}

		/**
		 * Each byte becomes two lowercase hex digits, so a 16-byte MD5 gives 32 characters.
		 */
		private static String toHex(byte[] bytes) {
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
	}
}
