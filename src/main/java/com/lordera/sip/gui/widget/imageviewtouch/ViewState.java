/*
 * Enumerates five view states as bare constants with no fields or behaviour.
 */
package com.lordera.sip.gui.widget.imageviewtouch;

public enum ViewState {
	Center,
	Move,
	Zoom,
	Layout,
	Reset
}
