/*
 * A Runnable that ImageSendCallback posts to the UI thread; it writes an upload percentage, so 42
 * is shown as "42%".
 */
package com.elneria.app.apt.wrap;

class ImageProgressTask implements Runnable {
	final ImageSendCallback parent;
	private final MessageAdapter.ViewHolder holder;
	private final int progress;
	ImageProgressTask(ImageSendCallback parent, MessageAdapter.ViewHolder holder, int progress) {
		this.parent = parent;
		this.holder = holder;
		this.progress = progress;
	}
	@Override
	public void run() {
		holder.progressText.setText(progress+"%");
	}
}
