/*
 * A Runnable that MessageSendCallback posts for each progress event; it writes the percentage, so
 * 7 becomes "7%".
 */
package com.elneria.app.apt.wrap;

class SendProgressTask implements Runnable {
	final MessageSendCallback parent;
	private final MessageAdapter.ViewHolder holder;
	private final int progress;
	SendProgressTask(MessageSendCallback parent, MessageAdapter.ViewHolder holder, int progress) {
		this.parent = parent;
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public void run() {
		holder.progressText.setText(progress+"%");
	}
}
