/*
 * Animates a zoom linearly over time. Each run calls the view's zoomTo with a new zoom and the
 * fixed scrollX and scrollY. It then reposts itself to the view's handler until the duration has
 * elapsed.
 */
package com.lordera.sip.gui.widget.imageviewtouch;

final class ZoomAnimator implements Runnable {
    final ImageViewTouchBase view;
    private final float duration;
    private final long startTime;
    private final float startZoom;
    private final float zoomRate;
    private final float scrollX;
    private final float scrollY;
    ZoomAnimator(ImageViewTouchBase base, float f1, long l, float f2, float f3, float f4, float f5) {
        view = base;
        duration = f1;
        startTime = l;
        startZoom = f2;
        zoomRate = f3;
        scrollX = f4;
        scrollY = f5;
    }
    public final void run() {
        long l = System.currentTimeMillis();
        // Elapsed milliseconds are capped at duration, so the last step lands exactly on the end
        // zoom. For example, startZoom 1, zoomRate 0.002 per ms and duration 500 finish at zoom 2.
        float f2 = Math.min(duration, l - startTime);
        float f1 = startZoom + (zoomRate * f2);
        view.zoomTo(f1, scrollX, scrollY);
        if (f2 < duration) {
            view.handler.post(this);
        }
    }
}
