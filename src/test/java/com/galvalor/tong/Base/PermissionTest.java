/*
 * Checks that the Permission checks read the comma-separated codes stored under "permission". A
 * code is granted when it occurs anywhere in that text.
 */
package com.galvalor.tong.Base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvalor.tong.Utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void menusFollowTheStoredCodesAsSubstrings() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigUtils.setString(context, "permission", "Tong_Work_Acceptance_Add,Tong_Engineering_Data_Unfiled");

        assertTrue(Permission.Tong_Work_Acceptance_Add(context));
        // Edit is contained in neither stored code, so it is refused.
        assertFalse(Permission.Tong_Work_Acceptance_Edit(context));
        assertFalse(Permission.Tong_Construction_Log(context));
        // a shorter code is granted whenever a longer one holding it is stored
        assertTrue(Permission.Tong_Work_Acceptance(context));
        // Tong_Engineering_Data is granted through the stored Tong_Engineering_Data_Unfiled.
        assertTrue(Permission.Tong_Engineering_Data(context));
    }
}
