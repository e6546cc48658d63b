/*
 * Completes a debounced orientation change for OrientationSensor: when its delayed message
 * arrives, the pending orientation becomes the stable one and the listener is told. It runs on the
 * thread whose Looper the handler was bound to when OrientationSensor created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class OrientationHandler extends Handler
{
    final OrientationSensor owner;

    OrientationHandler(OrientationSensor owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                return;
            // 1234 must equal OrientationSensor.ORIENTATION_MSG, the code the sensor posts and
            // removes; other codes are ignored.
            case 1234:
                synchronized (this)
                {
                    owner.stableOrientation = owner.pendingOrientation;
                    
                    String orientationText[] = new String[1];
                    StringBuilder builder = new StringBuilder("orientation: ");
                    int i = this.owner.stableOrientation;
                    Object name;
                    if (i == OrientationSensor.ORIENTATION_HORIZONTAL)
                        name = "horizontal";
                    else
                    if (i == OrientationSensor.ORIENTATION_VERTICAL)
                        name = "vertical";
                    else
                        name = "unknown";
                    orientationText[0] = builder.append(((String) (name))).toString();
                    
                    // The listener is called on the handler's thread with the value just made
                    // stable.
                    this.owner.listener.onOrientationChanged(this.owner.stableOrientation);
                    return;
                }
        }
    }
}
