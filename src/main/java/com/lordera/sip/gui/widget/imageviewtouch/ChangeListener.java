/*
 * Declares a single no-argument callback, onChanged, for signalling a change.
 */
package com.lordera.sip.gui.widget.imageviewtouch;

public interface ChangeListener {
	void onChanged();
}
