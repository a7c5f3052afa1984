/*
 * Writes a price string into the holder's text view, putting a zero in front of text that starts
 * with ".00", so ".00" shows as "0.00".
 */
package com.elneria.app.forum;

class PriceTextRunnable implements Runnable {
    private final String text;
    final PriceTextHolder parent;

    PriceTextRunnable(PriceTextHolder parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        String display = text;
        if (display.startsWith(".00")) {
            display = display.replace(".00", "0.00");
        }
        parent.holder.text.setText(display);
    }
}
