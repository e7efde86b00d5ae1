/*
 * Adds an optional photo URL to a clip range; when it is null or empty, the adapter shows the
 * default image.
 */
package com.velvara.ui.seekbar;

public class ExpandClipRect extends DateSeekBar.ClipRect {
	private String photoUrl;
	public ExpandClipRect(long start, long end) {
		super(start, end);
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
