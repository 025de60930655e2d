package com.prilara.flights;

import android.content.res.Resources;

import com.prilara.flights.Common.AppCommon;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class AppCommonTest extends RobolectricBase {

    /** "items@Y@title" is a row under a title, a plain name a row alone, any other form no row. */
    @Test
    public void menuRowForms() {
        Resources real = context.getResources();
        String[] texts = {"即時航班@Y@航班資訊", "機場資訊", "機場天氣@N@其他", "壞@格式", "關於程式", "a@b@c@d", "意見回報"};
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                for (int i = 0; i < AppCommon.ItemsName.length; i++) {
                    if (AppCommon.ItemsName[i] == id) return texts[i];
                }
                return super.getString(id);
            }
        };
        AppCommon.initMenuList(resources);
        try {
            assertEquals(5, AppCommon.MenuList.size());
            HashMap<String, Object> titled = AppCommon.MenuList.get(0);
            assertEquals("即時航班", titled.get("ITEMS"));
            assertEquals(true, titled.get("ISTITLE"));
            assertEquals("航班資訊", titled.get("TITLE"));
            assertEquals(false, AppCommon.MenuList.get(2).get("ISTITLE"));
            assertEquals("其他", AppCommon.MenuList.get(2).get("TITLE"));
            HashMap<String, Object> plain = AppCommon.MenuList.get(1);
            assertEquals("機場資訊", plain.get("ITEMS"));
            assertEquals(false, plain.get("ISTITLE"));
            assertEquals(AppCommon.ItemsImg[4], AppCommon.MenuList.get(3).get("IMGID"));
        } finally {
            AppCommon.MenuList = null;
        }
    }
}
