/*
 * A preference category that differs from the stock PreferenceCategory only by taking
 * IdResourcesB.settingsCategory as its layout.
 */
package com.wellelia.main.code.base.settings;

import android.content.Context;

import androidx.preference.PreferenceCategory;

import app.core2.IdResourcesB;

public class BaseSettingsPreferenceCategory extends PreferenceCategory {

    public BaseSettingsPreferenceCategory(Context context) {
        super(context);
        setLayoutResource(IdResourcesB.settingsCategory); //Set Layout
    }
}
