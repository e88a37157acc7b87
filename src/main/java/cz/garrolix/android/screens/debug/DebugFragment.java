/*
 * A debug screen where a tester can inspect and change stored app settings, delete cache
 * directories, shorten the mobile-data timer, restart the app and call DRM registration. onResume
 * reads the injected preference stores to fill the input fields and toggle labels. Many buttons in
 * initViews write a value and then read it back to refresh their own label or field. The fragment
 * also observes three LiveData streams from DebugViewModel and turns them into an error dialog, a
 * success dialog or a "Done" toast. onCreateView must run before onResume or any click, since both
 * use the binding it creates.
 */
package cz.garrolix.android.screens.debug;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.databinding.ActivityDebugBinding;
import cz.garrolix.android.mobile.core.util.RestartWrapper;
import cz.garrolix.android.preferences.AppPreferences;
import cz.garrolix.android.preferences.PreferenceUtil2;
import cz.garrolix.android.util.GeneralUtil;
import cz.garrolix.android.util.SimpleAlertDialog;
import cz.garrolix.android.util.SimpleRepeatedTimer;
import cz.garrolix.android.utils.ToastFactory;
import cz.garrolix.android.utils.netinfo.NetInfoProvider;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@AndroidEntryPoint
public class DebugFragment extends Hilt_DebugFragment {

    /**
     * Tags under which the success and error dialogs are added to the child fragment manager.
     */
    private static final String SUCCESS_DIALOG_TAG = "success";
    private static final String ERROR_DIALOG_TAG = "error_dialog";

    @Inject
    AppPreferences appPreferences;

    @Inject
    RestartWrapper restartWrapper;

    @Inject
    PreferenceUtil2 preferenceUtil2;

    @Inject
    NetInfoProvider netInfoProvider;

    @Inject
    @Named("cacheDir")
    File cacheDir;

    @Inject
    @Named("httpCacheDir")
    File httpCacheDir;

    /**
     * The qualifier selects the timer bound as mobileDataTimer; this screen only changes its
     * interval.
     */
    @Inject
    @Named("mobileDataTimer")
    SimpleRepeatedTimer mobileDataTimer;

    @Inject
    ToastFactory toastFactory;


    /**
     * Created in onCreateView and never cleared here, so every later use assumes the view has been
     * created.
     */
    private ActivityDebugBinding binding;

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and the same
     * instance is returned when the view is recreated.
     */
    private DebugViewModel viewModel;

    public static DebugFragment newInstance() {
        return new DebugFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = ActivityDebugBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(DebugViewModel.class);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so no dialog is shown for a view that no longer exists.
        viewModel.getError().observe(getViewLifecycleOwner(), this::displayErrorDialog);
        viewModel.getSuccessDialog().observe(getViewLifecycleOwner(), this::displaySuccessDialog);
        // The value emitted by the toast stream is ignored; only the emission matters.
        viewModel.getSuccessToast().observe(getViewLifecycleOwner(), x -> displayDoneToast());

        // Must come after the inflate call, because every listener is attached to a view held by
        // binding.
        initViews();
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refilling on each resume shows values changed elsewhere. It also replaces any text typed
        // into these fields and not saved before the screen was left.
        binding.debugStartCount.setText(String.valueOf(appPreferences.getStartCount()));
        binding.debugCollectorHttpsUrl.setText(preferenceUtil2.getDebugCollectorHttpsUrl());
        binding.debugCollectorReportPeriodS.setText(String.valueOf(preferenceUtil2.getDebugCollectorReportPeriodS()));
        binding.debugCollectorPlaybackTimeoutPeriodS.setText(String.valueOf(preferenceUtil2.getDebugCollectorPlaybackTimeoutPeriodS()));
        updateDontDisplayRateDialogButton();
        updateDisplayDebugLogsButton();
        updateDisplayResourcesInfoButton();
        updateDisplayMemoryDetailsButton();
        updateDebugPlayerLoggingButton();
        updateDisplayVideoInfoButton();

    }


    private void initViews() {
        // Passes false to restart; what that flag selects is decided inside RestartWrapper.
        binding.debugRestart.setOnClickListener(view -> restartWrapper.restart(false));

        // Writes 0 and then reads the stored count back, so the field shows what the store
        // actually holds.
        binding.debugResetStartCount.setOnClickListener(view -> {
            appPreferences.setStartCount(0);
            binding.debugStartCount.setText(String.valueOf(appPreferences.getStartCount()));
        });

        // Only turns the flag on; no control on this screen turns it back off.
        binding.debugSimulateMobileData.setOnClickListener(view -> {
            netInfoProvider.setOnMobileData(true);
            displayDoneToast();
        });

        // Each toggle reads the current flag, stores its negation and refreshes the button text.
        // For example, false becomes true and the label then reads "Don't display rate dialog:
        // true".
        binding.debugDontDisplayRateDialogToggle.setOnClickListener(view -> {
            appPreferences.setNeverRate(!appPreferences.isNeverRate());
            updateDontDisplayRateDialogButton();
        });

        binding.debugMemoryDetailsToggle.setOnClickListener(view -> {
            appPreferences.setDisplayMemoryDetails(!appPreferences.isDisplayMemoryDetails());
            updateDisplayMemoryDetailsButton();
        });

        // The label is re-read from preferenceUtil2 right after the view model call. It reflects
        // the change only if the view model has stored the new value by then.
        binding.debugPlayerLogging.setOnClickListener(view -> {
            viewModel.toggleDebugPlayerLogging();
            updateDebugPlayerLoggingButton();
        });

        binding.debugVideoInfoToggle.setOnClickListener(view -> {
                    appPreferences.setDisplayVideoInfo(!appPreferences.isDisplayVideoInfo());
                    updateDisplayVideoInfoButton();
                }
        );

        binding.debugRegisterToDrm.setOnClickListener(view ->  viewModel.registerToDrm());
        binding.debugUnregisterFromDrm.setOnClickListener(view ->  viewModel.unregisterToDrm());

        binding.togglePersonigoIdsVisibility.setOnClickListener(view -> viewModel.togglePersonigoIdsVisibility());
        binding.toggleSendCollectorEventsImmediately.setOnClickListener(view -> viewModel.toggleSendCollectorEventsImmediately());

        // The toast is shown once the delete call returns, without checking its outcome.
        binding.debugDeleteHttpCache.setOnClickListener(view -> {
            GeneralUtil.deleteDirectoryTree(httpCacheDir);
            displayDoneToast();
        });
        binding.debugDeleteCache.setOnClickListener(view -> {
            GeneralUtil.deleteDirectoryTree(cacheDir);
            displayDoneToast();
        });

        binding.debugShortMobileDataWarningInterval.setOnClickListener(view -> {
            // Sets the injected timer's interval to 10000 ms, that is 10 seconds.
            mobileDataTimer.setIntervalMillis(10000L);
            displayDoneToast();
        });

        binding.debugResourcesInfoToggle.setOnClickListener(view -> {
            appPreferences.setDisplayResourcesInfo(!appPreferences.isDisplayResourcesInfo());
            updateDisplayResourcesInfoButton();
        });
        binding.debugDebugLogsToggle.setOnClickListener(view -> {
            preferenceUtil2.setDebugLogs(!preferenceUtil2.getDebugLogs());
            updateDisplayDebugLogsButton();
        });

        // Sets the start count to 10 and clears the never-rate flag in one step, then refreshes
        // both the count field and the rate toggle label.
        binding.debugShowRateDialogOnNextStart.setOnClickListener(view -> {
            appPreferences.setStartCount(10);
            appPreferences.setNeverRate(false);
            binding.debugStartCount.setText(String.valueOf(appPreferences.getStartCount()));
            updateDontDisplayRateDialogButton();
        });

        // Saves the field text as typed, then shows the value read back from the store.
        binding.debugSaveCollectorHttpsUrl.setOnClickListener(view -> {
            String url = binding.debugCollectorHttpsUrl.getText().toString();
            preferenceUtil2.setDebugCollectorHttpsUrl(url);
            binding.debugCollectorHttpsUrl.setText(preferenceUtil2.getDebugCollectorHttpsUrl());
        });

        binding.debugSaveStartCount.setOnClickListener(view -> {
            try {
                // Integer.parseInt throws NumberFormatException on empty text, on non-digit text,
                // or on a value beyond int range such as "2147483648". The catch then shows a
                // toast and logs, and the stored count stays unchanged. A sign is accepted, so
                // "-3" is saved as -3.
                int startCount = Integer.parseInt(binding.debugStartCount.getText().toString());
                appPreferences.setStartCount(startCount);
                binding.debugStartCount.setText(String.valueOf(appPreferences.getStartCount()));
            } catch (NumberFormatException e) {
                toastFactory.make("Invalid value", Toast.LENGTH_SHORT).show();
                Timber.e(e, "Invalid number format");
            }
        });

        binding.debugSaveCollectorReportPeriodS.setOnClickListener(view -> {
            try {
                // Uses the same parse-and-catch steps as the start count. For example, "30" is
                // stored and echoed back, while "30s" fails and changes nothing.
                int reportPeriod = Integer.parseInt(binding.debugCollectorReportPeriodS.getText().toString());
                preferenceUtil2.setDebugCollectorReportPeriodS(reportPeriod);
                binding.debugCollectorReportPeriodS.setText(String.valueOf(preferenceUtil2.getDebugCollectorReportPeriodS()));
            } catch (NumberFormatException e) {
                toastFactory.make("Invalid value", Toast.LENGTH_SHORT).show();
                Timber.e(e, "Invalid number format");
            }
        });
        binding.debugSaveCollectorPlaybackTimeoutPeriodS.setOnClickListener(view -> {
            try {
                // Uses the same steps again for the playback timeout period.
                int playbackTimeoutPeriod = Integer.parseInt(binding.debugCollectorPlaybackTimeoutPeriodS.getText().toString());
                preferenceUtil2.setDebugCollectorPlaybackTimeoutPeriodS(playbackTimeoutPeriod);
                binding.debugCollectorPlaybackTimeoutPeriodS.setText(String.valueOf(preferenceUtil2.getDebugCollectorPlaybackTimeoutPeriodS()));
            } catch (NumberFormatException e) {
                toastFactory.make("Invalid value", Toast.LENGTH_SHORT).show();
                Timber.e(e, "Invalid number format");
            }
        });

    }

    private void updateDisplayDebugLogsButton() {
        // Each label joins its text with the boolean, giving for example "Debug logs: true".
        binding.debugDebugLogsToggle.setText("Debug logs: " + preferenceUtil2.getDebugLogs());
        // Only this refresh makes its button visible; the other toggles keep the visibility set by
        // the layout.
        binding.debugDebugLogsToggle.setVisibility(View.VISIBLE);
    }

    private void updateDisplayResourcesInfoButton() {
        binding.debugResourcesInfoToggle.setText("Display resources info: " + appPreferences.isDisplayResourcesInfo());
    }

    private void updateDisplayMemoryDetailsButton() {
        binding.debugMemoryDetailsToggle.setText("Display memory details: " + appPreferences.isDisplayMemoryDetails());
    }

    private void updateDebugPlayerLoggingButton() {
        binding.debugPlayerLogging.setText("Player logging: " + preferenceUtil2.getDebugPlayerLogging());
    }


    private void updateDisplayVideoInfoButton() {
        binding.debugVideoInfoToggle.setText("Display video info: " + appPreferences.isDisplayVideoInfo());
    }

    private void updateDontDisplayRateDialogButton() {
        binding.debugDontDisplayRateDialogToggle.setText("Don't display rate dialog: " + appPreferences.isNeverRate());
    }

    /**
     * Public because it is also the handler for the view model's success-toast stream.
     */
    public void displayDoneToast() {
        toastFactory.make("Done", Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes any object from the success stream and shows its toString(), so the emitted value must
     * be non-null.
     */
    public void displaySuccessDialog(Object message) {
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setUp("Success", message.toString());
        simpleAlertDialog.show(getChildFragmentManager(), SUCCESS_DIALOG_TAG);
    }

    public void displayErrorDialog(Throwable error) {
        String errorTitle = "Error";
        // The body is the message, a blank line, then the full stack trace. A throwable with no
        // message makes the body start with the text "null".
        String errorMessage = error.getMessage() + "\n\n" + Log.getStackTraceString(error);

        // A new dialog is built for every error the stream emits.
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setUp(errorTitle, errorMessage);
        simpleAlertDialog.show(getChildFragmentManager(), ERROR_DIALOG_TAG);
    }

}
