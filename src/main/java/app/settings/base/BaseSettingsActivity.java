/*
 * Base activity for settings screens that notices when the app language or time-zone offset has
 * changed while it was in the background. When setHandleResume(true) is set, each onResume runs
 * checkChanges on an IO thread and gets a list of change codes. After a one-second delay,
 * showDialog shows one confirm dialog per code, removing each code before its dialog appears.
 * Every delayed step is added to one shared CompositeDisposable, which onDestroy disposes. The
 * class also tracks a single dialog and turns two back presses within two seconds into moving the
 * task to the back.
 */
package app.settings.base;

import app.core.LanguageProvider;
import app.core.TimezoneHelper;
import app.core2.ColorResources;
import app.core2.DrawableIds;
import app.core2.IdResourcesC;
import app.util.AppUtils;
import app.util.DialogFactory;
import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.wellelia.main.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseSettingsActivity extends AppCompatActivity {

    /**
     * Created lazily by getSubscriptions and disposed in onDestroy. After that, getSubscriptions
     * keeps returning the disposed instance, and RxJava disposes anything added to it straight
     * away.
     */
    private CompositeDisposable mDisposables;

    /**
     * The one dialog shown through showDialog(Dialog). It is cancelled in onDestroy if it is still
     * showing.
     */
    private Dialog mCurrentDialog;

    /**
     * Snapshots taken when the instance is created; onCreate replaces them with saved values, so a
     * recreated activity compares against what it had already seen.
     */
    private String mLanguageCode = AppUtils.getLanguageCode();
    private String mTimezoneOffset = AppUtils.getTimeZoneOffset();

    /**
     * Set by the first back press and cleared 2000 ms later; while it is true, the next press
     * moves the task to the back.
     */
    private boolean mQuitBool = false;
    /**
     * Off by default, which leaves onResume with no change check.
     */
    private boolean mHandleResume = false;

    // Emits the changed settings: 0 for the language, 1 for the time zone.
    private void checkChanges(ObservableEmitter emitter) {
        List<Integer> changes = new ArrayList<>();
        // The snapshot is updated even when no dialog follows. Example: the snapshot holds A,
        // AppUtils now reports B and LanguageProvider already reports B; the snapshot becomes B
        // and no 0 is added, so the same difference is not reported again.
        if (AppUtils.getLanguageCode().equals(mLanguageCode) == false) {
            mLanguageCode = AppUtils.getLanguageCode();
            if (LanguageProvider.getLanguage().equals(mLanguageCode) == false) {
                changes.add(0);
            }
        }
        if (AppUtils.getTimeZoneOffset().equals(mTimezoneOffset) == false) {
            mTimezoneOffset = AppUtils.getTimeZoneOffset();
            if (TimezoneHelper.getTimezone().equals(mTimezoneOffset) == false) {
                changes.add(1);
            }
        }
        // An empty list is never emitted, so no delay is scheduled. onComplete always follows.
        if (changes.size() > 0) {
            emitter.onNext(changes);
        }
        emitter.onComplete();
    }

    private void retryLater(List<Integer> changes) {
        scheduleCheck(changes, 250);
    }

    private void retryDelayed(List<Integer> changes) {
        scheduleCheck(changes, 250);
    }

    private void scheduleCheck(List<Integer> changes, int delay) {
        // Null or empty lists are ignored; this is what ends the dialog chain once every code has
        // been removed.
        if (changes != null && changes.size() > 0) {
            // The delay runs off the main thread and the dialog is shown on the main thread.
            // Because the step is added to the subscriptions, disposing them in onDestroy drops a
            // dialog that is still pending.
            getSubscriptions().add(Single.just(Boolean.TRUE).delay(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(triggerReload -> showDialog(changes, (Boolean) triggerReload)));
        }
    }

    // Shows the dialog for the first pending change; the rest follow once it is handled.
    private void showDialog(List<Integer> changes, Boolean triggerReload) {
        // Any code other than 1 is treated as the language change. Example: for [0, 1] the
        // language dialog is shown and the list becomes [1]. When its callback runs, the timezone
        // dialog follows 250 ms later and the list becomes [], so the next callback schedules
        // nothing.
        if (changes.get(0) != 1) {
            changes.remove(0);
            showDialog(DialogFactory.createConfirmDialog(this,
                    null,
                    getString(IdResourcesC.languageChangedMessage),
                    new ResetListener(this),
                    () -> retryLater(changes)));
        } else {
            changes.remove(0);
            showDialog(DialogFactory.createConfirmDialog(this,
                    null,
                    getString(IdResourcesC.timezoneChangedMessage),
                    new ClearListener(this),
                    () -> retryDelayed(changes)));
        }
    }

    private void scheduleShortDelay(List<Integer> changes) {
        // The first dialog after onResume waits 1000 ms; later ones in the chain wait 250 ms.
        scheduleCheck(changes, 1000);
    }

    public void disposeSubscriptions() {

        if(mDisposables != null && mDisposables.isDisposed() == false)
        mDisposables.dispose();
    }

    public void setHandleResume(boolean handleResume) {
        // Must be called before onResume for the change check on that resume to run.
        mHandleResume = handleResume;
    }

    public CompositeDisposable getSubscriptions() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    public void setToolbarNavigation(int id) {
        // The root navigation icon is set only when this activity is the root of its task.
        if (isTaskRoot()) {
            Toolbar toolbar = findViewById(id);
            if (toolbar != null) {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, DrawableIds.rootNavigationIcon));
            }
        }
    }

    protected void openSettings(int target) {
        Intent intent = new Intent(this, SettingsActivity.class);
        // The caller's target is passed under the extra key "target".
        intent.putExtra("target", target);

        startActivity(intent);
    }

    private void setQuitKey(Boolean value) {
        mQuitBool = value;
    }

    /**
     * Empty hook, called by ResetListener and ClearListener after the user confirms a change.
     */
    public void onSettingsChanged() {

    }

    /**
     * Same replace-and-show logic as the fragments: the previous dialog is dismissed, a failure to
     * dismiss or show is logged, and null is returned for a null dialog or a failed show.
     */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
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

    public void handleBackPress() {
        if (mQuitBool) {
            // Second press within the window.
            moveTaskToBack(true);
        } else {
            mQuitBool = true;
            Toast.makeText(this, getResources().getString(IdResourcesC.backToExitHint), Toast.LENGTH_SHORT).show();
            // The emitted FALSE is what clears the flag 2000 ms after the first press.
            getSubscriptions().add(Single.just(Boolean.FALSE).delay(2000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> setQuitKey((Boolean) value), error -> Logger.logException((Throwable) error)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("_languageChangeListener")) {
                mLanguageCode = savedInstanceState.getString("_languageChangeListener");
            }
            if (savedInstanceState.containsKey("_timezoneChangeListener")) {
                mTimezoneOffset = savedInstanceState.getString("_timezoneChangeListener");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog held by DialogFactory is cancelled too, along with this activity's own
        // tracked dialog.
        if (DialogFactory.getDialog() != null && DialogFactory.getDialog().isShowing()) {
            DialogFactory.getDialog().cancel();
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
        disposeSubscriptions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mHandleResume) {
            // checkChanges runs on an IO thread. A non-empty list arrives on the main thread and
            // is shown after a 1000 ms delay, and errors are only logged.
            getSubscriptions().add(createStateObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changes -> scheduleShortDelay((List<Integer>) changes),
                            error -> Logger.logException((Throwable) error)));
        }
    }

    private Observable createStateObservable() {
        // Observable.create calls checkChanges once for each subscription, so each resume compares
        // the settings again.
        return Observable.create(this::checkChanges);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("_languageChangeListener", mLanguageCode);
        state.putString("_timezoneChangeListener", mTimezoneOffset);
    }
}
