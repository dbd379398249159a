/*
 * Base settings fragment that tracks one dialog at a time, sets the host activity's toolbar
 * subtitle, and can leave its screen by popping the fragment back stack. onDestroyView cancels a
 * dialog that is still showing.
 */
package app.settings.base;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.core2.ColorResources;
import app.util.Logger;

public class BaseSettingsFragment extends Fragment {

    private Dialog mCurrentDialog;

    public void popBackStackIfNeeded() {
        // Without an attached activity that is still running, this returns without touching the
        // back stack.
        if (hasActivity() == false)
            return;
        // It pops only when more than one entry is on the back stack, so the last entry is never
        // removed.
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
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
        // A failure to dismiss the previous dialog is logged and the new one is still shown. Null
        // is returned for null input or when show throws.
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

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tracked dialog is cancelled with the view so it does not outlive it.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
    }

    public boolean hasActivity() {
        return getActivity() != null && getActivity().isFinishing() == false;
    }
}
