package com.quadania.dailynews.utils;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import com.lcodecore.base.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * Keeps all items of a bottom navigation at an even width, each with its label.
 * Support library 25.3.1 shifts the items of a menu of more than three and has no public way to
 * stop it, so the menu view's private flag is cleared by reflection.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView navigation) {
        // The cast relies on the menu view being the navigation's first child.
        BottomNavigationMenuView menu = (BottomNavigationMenuView) navigation.getChildAt(0);
        try {
            Field shifting = BottomNavigationMenuView.class.getDeclaredField("mShiftingMode");
            shifting.setAccessible(true);
            shifting.setBoolean(menu, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtils.e("bottom navigation keeps shifting: " + e);
            // Items are left as they are when the field cannot be cleared, so nothing is half
            // changed.
            return;
        }
        for (int i = 0; i < menu.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menu.getChildAt(i);
            // Each item keeps its own shifting flag besides the menu's, so both must be cleared.
            item.setShiftingMode(false);
            // an item lays out its label when its checked state is applied
            item.setChecked(item.getItemData().isChecked());
        }
    }
}
