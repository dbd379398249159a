/*
 * Gives a preference screen one tracked dialog at a time and a way to set the host activity's
 * toolbar subtitle. showDialog replaces whatever dialog is tracked, and onDestroyView cancels it
 * if it is still showing, so a dialog does not outlive the fragment's views.
 */
package app.settings.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.core2.ColorResources;
import app.util.Logger;

public class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * The only dialog this fragment tracks; each showDialog call overwrites it, even when showing
     * the new dialog fails.
     */
    private Dialog mCurrentDialog;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    public boolean hasActivity() {
        // True only while the fragment is attached and the activity is not finishing; setSubtitle
        // uses it to guard its calls on the activity.
        return getActivity() != null && getActivity().isFinishing() == false;
    }

    protected void setSubtitle(int stringRes) {
        if (hasActivity() == true) {
            // Does nothing unless the host is a BaseSettingsActivity that has a support action
            // bar.
            if (getActivity() instanceof BaseSettingsActivity && ((BaseSettingsActivity) getActivity()).getSupportActionBar() != null) {
                ((BaseSettingsActivity) getActivity()).getSupportActionBar().setSubtitle(getResources().getString(stringRes));
            }
        }
    }

    public Dialog showDialog(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        // The old dialog is dismissed first, and a failure there is only logged, so the new dialog
        // is still shown.
        try {
            if (mCurrentDialog != null)
                mCurrentDialog.dismiss();
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            mCurrentDialog = dialog;
            if (mCurrentDialog.getWindow() != null)
                mCurrentDialog.getWindow().setWindowAnimations(ColorResources.dialogAnimation);
            mCurrentDialog.setCanceledOnTouchOutside(true);
            mCurrentDialog.show();

            return mCurrentDialog;

        } catch (Exception e) {
            Logger.logException(e);
        }

        // Null means either no dialog was given or showing it threw.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
    }
}
