/*
 * Downloads a zip archive from a URL on a single background thread and extracts its file entries
 * under the download directory. It then reports SUCCESS or ERROR to the callback, which runs on
 * that worker thread. execute submits the work and shuts the executor down at once, so each
 * instance runs one time.
 */
package com.lanretix.android.ast.client.resource;

import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.resource.ResourceConstants.ResourceResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class DownloadResourceAndUnzipTask
{
	ExecutorService executorService = Executors.newSingleThreadExecutor();
	private IUpdateResourceCallback mCallback;
	private String mDownloadDir;
	private String mUrl;

	public DownloadResourceAndUnzipTask(final String url, final String downloadDir, final IUpdateResourceCallback callback)
	{
		mUrl = url;
		mDownloadDir = downloadDir;
		mCallback = callback;
	}

	private ResourceResult doInBackground()
	{
		ResourceResult result = ResourceResult.SUCCESS;

		InputStream inputStream = null;
		try
		{
			inputStream = ResourceUtil.downloadUrl(mUrl, ResourceConstants.CONNECT_TIMEOUT, ResourceConstants.READ_TIMEOUT, ResourceConstants.RETRY_COUNT);
			storeResourceFile(inputStream);
		}
		catch (IOException e)
		{
			// Any IOException, from the download or while writing entries, gives ERROR; files
			// written before the failure are not removed here.
			result = ResourceResult.ERROR;
		}
		finally
		{
			Util.closeQuietly(inputStream);
		}

		return result;
	}

	private void storeResourceFile(final InputStream inputStream) throws IOException
	{
		ZipInputStream zipStream = new ZipInputStream(inputStream);
		try
		{
			ZipEntry zentry;
			while ((zentry = zipStream.getNextEntry()) != null)
			{
				File file = new File(mDownloadDir + "/" + zentry.getName());
				if (zentry.isDirectory())
				{
					continue;
				}

				// 展開先ディレクトリの外を指すエントリは書き出さない
				if (!file.getCanonicalPath().startsWith(new File(mDownloadDir).getCanonicalPath() + File.separator))
				{
					continue;
				}

				// Parent directories are created for each file, so archives without directory
				// entries still extract.
				String parent = file.getParent();
				if (parent != null)
				{
					new File(parent).mkdirs();
				}

				FileOutputStream outputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len;

				// read returns -1 at the end of the current entry, not at the end of the archive,
				// so each file gets only its own bytes.
				while ((len = zipStream.read(buf)) != -1)
				{
					outputStream.write(buf, 0, len);
				}

				Util.closeQuietly(outputStream);
			}

			zipStream.closeEntry();
		}
		finally
		{
			Util.closeQuietly(zipStream);
		}
	}

	public void execute()
	{
		executorService.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ResourceResult result = doInBackground();
				if (mCallback != null)
				{
					mCallback.onResult(result);
				}
			}
		});
		// shutdown lets the submitted task finish but rejects any later execute call on this
		// instance.
		executorService.shutdown();
	}

	public interface IUpdateResourceCallback
	{
		void onResult(final ResourceResult result);
	}
}
