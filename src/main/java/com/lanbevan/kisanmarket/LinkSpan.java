/*
 * A clickable span drawn blue and underlined like a link. Its click handler is empty, so tapping
 * it does nothing.
 */
package com.lanbevan.kisanmarket;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
	final MainActivity activity;

	LinkSpan(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.BLUE);
		ds.setUnderlineText(true);
	}
}
