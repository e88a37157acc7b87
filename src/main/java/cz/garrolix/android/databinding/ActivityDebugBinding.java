/*
 * Holds typed references to the views of the activity_debug layout, whose root is a ScrollView
 * containing text fields and buttons. Both inflate methods create the layout from
 * R.layout.activity_debug and hand the result to bind. bind looks up each required child by ID in
 * a fixed order. It either returns a fully populated binding or throws, naming the first view it
 * could not find. Every public field is final and is assigned once in the private constructor, so
 * a returned binding never holds a null view reference.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the inflated or supplied root to ScrollView,
   * so a layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field and the view fields below are filled only by bind. Nothing in this class reads or
   * changes their text or sets listeners on them, so that work belongs to whoever holds the
   * binding.
   */
  @NonNull
  public final EditText debugCollectorHttpsUrl;

  @NonNull
  public final EditText debugCollectorPlaybackTimeoutPeriodS;

  @NonNull
  public final EditText debugCollectorReportPeriodS;

  @NonNull
  public final Button debugDebugLogsToggle;

  @NonNull
  public final Button debugDeleteCache;

  @NonNull
  public final Button debugDeleteHttpCache;

  @NonNull
  public final Button debugDontDisplayRateDialogToggle;

  @NonNull
  public final Button debugMemoryDetailsToggle;

  @NonNull
  public final Button debugPlayerLogging;

  @NonNull
  public final EditText debugProxyHost;

  @NonNull
  public final EditText debugProxyPort;

  @NonNull
  public final Button debugRegisterToDrm;

  @NonNull
  public final Button debugResetStartCount;

  @NonNull
  public final Button debugResourcesInfoToggle;

  @NonNull
  public final Button debugRestart;

  @NonNull
  public final Button debugSaveCollectorHttpsUrl;

  @NonNull
  public final Button debugSaveCollectorPlaybackTimeoutPeriodS;

  @NonNull
  public final Button debugSaveCollectorReportPeriodS;

  @NonNull
  public final Button debugSaveProxyHost;

  @NonNull
  public final Button debugSaveProxyPort;

  @NonNull
  public final Button debugSaveStartCount;

  @NonNull
  public final Button debugShortMobileDataWarningInterval;

  @NonNull
  public final Button debugShowRateDialogOnNextStart;

  @NonNull
  public final Button debugSimulateMobileData;

  @NonNull
  public final EditText debugStartCount;

  @NonNull
  public final Button debugUnregisterFromDrm;

  @NonNull
  public final Button debugVideoInfoToggle;

  @NonNull
  public final Button togglePersonigoIdsVisibility;

  @NonNull
  public final Button toggleSendCollectorEventsImmediately;

  /**
   * Only bind calls this constructor, and only after checking that each view is non-null. Most
   * parameters share the type Button or EditText, so a swapped pair in bind's return statement
   * would still compile but would wire the wrong views to the fields. The argument order there
   * must match this list exactly.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView,
      @NonNull EditText debugCollectorHttpsUrl,
      @NonNull EditText debugCollectorPlaybackTimeoutPeriodS,
      @NonNull EditText debugCollectorReportPeriodS, @NonNull Button debugDebugLogsToggle,
      @NonNull Button debugDeleteCache, @NonNull Button debugDeleteHttpCache,
      @NonNull Button debugDontDisplayRateDialogToggle, @NonNull Button debugMemoryDetailsToggle,
      @NonNull Button debugPlayerLogging, @NonNull EditText debugProxyHost,
      @NonNull EditText debugProxyPort, @NonNull Button debugRegisterToDrm,
      @NonNull Button debugResetStartCount, @NonNull Button debugResourcesInfoToggle,
      @NonNull Button debugRestart, @NonNull Button debugSaveCollectorHttpsUrl,
      @NonNull Button debugSaveCollectorPlaybackTimeoutPeriodS,
      @NonNull Button debugSaveCollectorReportPeriodS, @NonNull Button debugSaveProxyHost,
      @NonNull Button debugSaveProxyPort, @NonNull Button debugSaveStartCount,
      @NonNull Button debugShortMobileDataWarningInterval,
      @NonNull Button debugShowRateDialogOnNextStart, @NonNull Button debugSimulateMobileData,
      @NonNull EditText debugStartCount, @NonNull Button debugUnregisterFromDrm,
      @NonNull Button debugVideoInfoToggle, @NonNull Button togglePersonigoIdsVisibility,
      @NonNull Button toggleSendCollectorEventsImmediately) {
    this.rootView = rootView;
    this.debugCollectorHttpsUrl = debugCollectorHttpsUrl;
    this.debugCollectorPlaybackTimeoutPeriodS = debugCollectorPlaybackTimeoutPeriodS;
    this.debugCollectorReportPeriodS = debugCollectorReportPeriodS;
    this.debugDebugLogsToggle = debugDebugLogsToggle;
    this.debugDeleteCache = debugDeleteCache;
    this.debugDeleteHttpCache = debugDeleteHttpCache;
    this.debugDontDisplayRateDialogToggle = debugDontDisplayRateDialogToggle;
    this.debugMemoryDetailsToggle = debugMemoryDetailsToggle;
    this.debugPlayerLogging = debugPlayerLogging;
    this.debugProxyHost = debugProxyHost;
    this.debugProxyPort = debugProxyPort;
    this.debugRegisterToDrm = debugRegisterToDrm;
    this.debugResetStartCount = debugResetStartCount;
    this.debugResourcesInfoToggle = debugResourcesInfoToggle;
    this.debugRestart = debugRestart;
    this.debugSaveCollectorHttpsUrl = debugSaveCollectorHttpsUrl;
    this.debugSaveCollectorPlaybackTimeoutPeriodS = debugSaveCollectorPlaybackTimeoutPeriodS;
    this.debugSaveCollectorReportPeriodS = debugSaveCollectorReportPeriodS;
    this.debugSaveProxyHost = debugSaveProxyHost;
    this.debugSaveProxyPort = debugSaveProxyPort;
    this.debugSaveStartCount = debugSaveStartCount;
    this.debugShortMobileDataWarningInterval = debugShortMobileDataWarningInterval;
    this.debugShowRateDialogOnNextStart = debugShowRateDialogOnNextStart;
    this.debugSimulateMobileData = debugSimulateMobileData;
    this.debugStartCount = debugStartCount;
    this.debugUnregisterFromDrm = debugUnregisterFromDrm;
    this.debugVideoInfoToggle = debugVideoInfoToggle;
    this.togglePersonigoIdsVisibility = togglePersonigoIdsVisibility;
    this.toggleSendCollectorEventsImmediately = toggleSendCollectorEventsImmediately;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params from the XML are
    // not applied by any container. The caller must add getRoot() to the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. Here parent only supplies
    // layout params for the root, and the explicit addView below does the attaching. This keeps
    // inflate returning the inflated root rather than the parent, so bind always receives the
    // ScrollView.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. A null parent with true
      // throws NullPointerException here, before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    // Worked example: if debug_proxy_host is absent, the nine earlier lookups succeed and id holds
    // R.id.debug_proxy_host when the break happens. The remaining lookups are skipped, and the
    // message below names that view.
    missingId: {
      id = R.id.debug_collector_https_url;
      // findChildViewById searches the views under rootView and yields null when none carries the
      // ID. Its generic result is checked only at this assignment. A view of a different class
      // with this ID therefore throws ClassCastException here instead of producing null.
      EditText debugCollectorHttpsUrl = ViewBindings.findChildViewById(rootView, id);
      if (debugCollectorHttpsUrl == null) {
        break missingId;
      }

      id = R.id.debug_collector_playback_timeout_period_s;
      EditText debugCollectorPlaybackTimeoutPeriodS = ViewBindings.findChildViewById(rootView, id);
      if (debugCollectorPlaybackTimeoutPeriodS == null) {
        break missingId;
      }

      id = R.id.debug_collector_report_period_s;
      EditText debugCollectorReportPeriodS = ViewBindings.findChildViewById(rootView, id);
      if (debugCollectorReportPeriodS == null) {
        break missingId;
      }

      id = R.id.debug_debug_logs_toggle;
      Button debugDebugLogsToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugDebugLogsToggle == null) {
        break missingId;
      }

      // These IDs mix camelCase and snake_case names. Each constant must match the android:id in
      // the layout exactly, or the lookup returns null and bind throws.
      id = R.id.debugDeleteCache;
      Button debugDeleteCache = ViewBindings.findChildViewById(rootView, id);
      if (debugDeleteCache == null) {
        break missingId;
      }

      id = R.id.debugDeleteHttpCache;
      Button debugDeleteHttpCache = ViewBindings.findChildViewById(rootView, id);
      if (debugDeleteHttpCache == null) {
        break missingId;
      }

      id = R.id.debug_dont_display_rate_dialog_toggle;
      Button debugDontDisplayRateDialogToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugDontDisplayRateDialogToggle == null) {
        break missingId;
      }

      id = R.id.debug_memory_details_toggle;
      Button debugMemoryDetailsToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugMemoryDetailsToggle == null) {
        break missingId;
      }

      id = R.id.debug_player_logging;
      Button debugPlayerLogging = ViewBindings.findChildViewById(rootView, id);
      if (debugPlayerLogging == null) {
        break missingId;
      }

      id = R.id.debug_proxy_host;
      EditText debugProxyHost = ViewBindings.findChildViewById(rootView, id);
      if (debugProxyHost == null) {
        break missingId;
      }

      id = R.id.debug_proxy_port;
      EditText debugProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (debugProxyPort == null) {
        break missingId;
      }

      id = R.id.debugRegisterToDrm;
      Button debugRegisterToDrm = ViewBindings.findChildViewById(rootView, id);
      if (debugRegisterToDrm == null) {
        break missingId;
      }

      id = R.id.debug_reset_start_count;
      Button debugResetStartCount = ViewBindings.findChildViewById(rootView, id);
      if (debugResetStartCount == null) {
        break missingId;
      }

      id = R.id.debug_resources_info_toggle;
      Button debugResourcesInfoToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugResourcesInfoToggle == null) {
        break missingId;
      }

      id = R.id.debugRestart;
      Button debugRestart = ViewBindings.findChildViewById(rootView, id);
      if (debugRestart == null) {
        break missingId;
      }

      id = R.id.debug_save_collector_https_url;
      Button debugSaveCollectorHttpsUrl = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveCollectorHttpsUrl == null) {
        break missingId;
      }

      id = R.id.debug_save_collector_playback_timeout_period_s;
      Button debugSaveCollectorPlaybackTimeoutPeriodS = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveCollectorPlaybackTimeoutPeriodS == null) {
        break missingId;
      }

      id = R.id.debug_save_collector_report_period_s;
      Button debugSaveCollectorReportPeriodS = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveCollectorReportPeriodS == null) {
        break missingId;
      }

      id = R.id.debug_save_proxy_host;
      Button debugSaveProxyHost = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveProxyHost == null) {
        break missingId;
      }

      id = R.id.debug_save_proxy_port;
      Button debugSaveProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveProxyPort == null) {
        break missingId;
      }

      id = R.id.debug_save_start_count;
      Button debugSaveStartCount = ViewBindings.findChildViewById(rootView, id);
      if (debugSaveStartCount == null) {
        break missingId;
      }

      id = R.id.debug_short_mobile_data_warning_interval;
      Button debugShortMobileDataWarningInterval = ViewBindings.findChildViewById(rootView, id);
      if (debugShortMobileDataWarningInterval == null) {
        break missingId;
      }

      id = R.id.debug_show_rate_dialog_on_next_start;
      Button debugShowRateDialogOnNextStart = ViewBindings.findChildViewById(rootView, id);
      if (debugShowRateDialogOnNextStart == null) {
        break missingId;
      }

      id = R.id.debug_simulate_mobile_data;
      Button debugSimulateMobileData = ViewBindings.findChildViewById(rootView, id);
      if (debugSimulateMobileData == null) {
        break missingId;
      }

      // This one lookup is typed EditText among Buttons. The declared local type decides the cast,
      // so a type change in the layout must be mirrored here, in the field and in the constructor
      // parameter.
      id = R.id.debug_start_count;
      EditText debugStartCount = ViewBindings.findChildViewById(rootView, id);
      if (debugStartCount == null) {
        break missingId;
      }

      id = R.id.debugUnregisterFromDrm;
      Button debugUnregisterFromDrm = ViewBindings.findChildViewById(rootView, id);
      if (debugUnregisterFromDrm == null) {
        break missingId;
      }

      id = R.id.debug_video_info_toggle;
      Button debugVideoInfoToggle = ViewBindings.findChildViewById(rootView, id);
      if (debugVideoInfoToggle == null) {
        break missingId;
      }

      id = R.id.togglePersonigoIdsVisibility;
      Button togglePersonigoIdsVisibility = ViewBindings.findChildViewById(rootView, id);
      if (togglePersonigoIdsVisibility == null) {
        break missingId;
      }

      id = R.id.toggleSendCollectorEventsImmediately;
      Button toggleSendCollectorEventsImmediately = ViewBindings.findChildViewById(rootView, id);
      if (toggleSendCollectorEventsImmediately == null) {
        break missingId;
      }

      // Reached only when no break occurred, so every argument is non-null.
      return new ActivityDebugBinding((ScrollView) rootView, debugCollectorHttpsUrl,
          debugCollectorPlaybackTimeoutPeriodS, debugCollectorReportPeriodS, debugDebugLogsToggle,
          debugDeleteCache, debugDeleteHttpCache, debugDontDisplayRateDialogToggle,
          debugMemoryDetailsToggle, debugPlayerLogging, debugProxyHost, debugProxyPort,
          debugRegisterToDrm, debugResetStartCount, debugResourcesInfoToggle, debugRestart,
          debugSaveCollectorHttpsUrl, debugSaveCollectorPlaybackTimeoutPeriodS,
          debugSaveCollectorReportPeriodS, debugSaveProxyHost, debugSaveProxyPort,
          debugSaveStartCount, debugShortMobileDataWarningInterval, debugShowRateDialogOnNextStart,
          debugSimulateMobileData, debugStartCount, debugUnregisterFromDrm, debugVideoInfoToggle,
          togglePersonigoIdsVisibility, toggleSendCollectorEventsImmediately);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    // It throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the view is thrown instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
