/*
 * Calls ApiClient.readUserCredit against the harness server in two failing states and checks which
 * ServiceException code each one maps to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.R;
import com.lordera.sip.gui.MainScreen;

/** Server calls as the tasks make them, against the server stand-in that the app's preferences point at. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private MainScreen device;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void httpErrorAndUnreachableServerMapToTheirCodes() throws Exception {
        // In maintenance the server still answers, but with an HTTP error, giving ERROR_HTTP_CODE.
        device.server.setMaintenance(true);
        try {
            ApiClient.readUserCredit(device.app);
            // Reached only if no ServiceException was thrown.
            fail();
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERROR_HTTP_CODE, e.getErrorCode());
        }

        // Once the harness is stopped nothing answers, so the call fails with ERROR_NETWORK and
        // the no-network message.
        device.stop();
        try {
            ApiClient.readUserCredit(device.app);
            fail();
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERROR_NETWORK, e.getErrorCode());
            assertEquals(device.app.getString(R.string.error_no_network_connection), e.buildMessage());
        }
    }
}
