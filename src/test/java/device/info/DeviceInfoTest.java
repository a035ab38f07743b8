package device.info;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The device facts that the analytics read, on a phone registered on a GSM network.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void gsmCellIdsComeAsAreaCodeThenCellId() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4101, 20567);
        shadowOf(telephony).setCellLocation(cell);
        shadowOf(telephony).setAllCellInfo(new ArrayList<>());

        int[] ids = DeviceInfo.getCellIds(app);

        assertEquals(4101, ids[0]);
        assertEquals(20567, ids[1]);
    }
}
