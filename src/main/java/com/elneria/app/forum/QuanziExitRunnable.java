package com.elneria.app.forum;

import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;

/**
 * After leaving: the circle goes from my circles, and the topic lists refresh.
 */
class QuanziExitRunnable implements Runnable {
	private final QuanziExitListener listener;

	QuanziExitRunnable(QuanziExitListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.list.items.remove(listener.list.exiting);
		listener.list.notifyDataSetChanged();
		Zz_HomeCircleFragement.isCircleNull = false;
	}
}
