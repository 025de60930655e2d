/*
 * Checks what AppData returns before anything is stored. It also checks that each index of the
 * airport list, saved as the default airport through SystemConfig, reads back as the AirportType
 * whose name matches that entry.
 */
package com.prilara.flights;

import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Model.UserData.SystemConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppDataTest extends RobolectricBase {

    @Test
    public void defaultsBeforeAnythingIsStored() {
        assertEquals(0, AppData.getUseCount(context));
        assertEquals(App.AirportType.AT02, AppData.getDefaultAirportType(context));
        assertEquals(0, AppData.getDefaultRoute(context));
        assertEquals(0, AppData.getDefaultImmigration(context));
        assertTrue(AppData.getIsSubscribeNews(context));
        assertEquals("", AppData.getSystemInfoMsg(context));
        assertEquals("", AppData.getLastCheckDate(context));
        // Unlike the other strings, which default to "", the FCM registration id is null when
        // nothing is stored.
        assertNull(AppData.getFCMRegisterID(context));
    }

    /** Each index of the airport list maps to the AirportType of the same name; others to none. */
    @Test
    public void defaultAirportIndexFollowsTheAirportList() {
        String[] names = AppCommon.getAirports(context).toArray(new String[0]);
        SystemConfig config = new SystemConfig();
        for (int index = 0; index < names.length; index++) {
            config.dfAirport = index;
            AppData.setSystemConfig(context, config);
            App.AirportType type = AppData.getDefaultAirportType(context);
            // The type is checked through its name in App.AirportName, so the list order and the
            // AirportType order must agree.
            assertEquals(names[index], context.getString(App.AirportName[type.ordinal()]));
        }
        // Index 14 matches no AirportType, and reading it back gives null.
        config.dfAirport = 14;
        AppData.setSystemConfig(context, config);
        assertNull(AppData.getDefaultAirportType(context));
    }
}
