package com.norsalor.JC.utills;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norsalor.JC.entities.ConnectionManager;

/**
 * Downloads one image off the main thread and hands it to {@link #getImage(Bitmap)} on the UI
 * thread. When the download fails nothing is handed on, so the caller's layout keeps its
 * background.
 */
public abstract class DownloadImage extends AsyncTask<String, Void, Bitmap> {

	protected final Context context;

	public DownloadImage(Context context) {
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return ConnectionManager.getBitmapFromURL(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null)
			getImage(bitmap);
	}

	public abstract Bitmap getImage(Bitmap bitmap);
}
