/*
 * Shows a day-by-day program guide grid for TV channels, with previous and next day buttons, a
 * close button and a refresh every minute. onCreateView loads the channels asynchronously and
 * builds the EPGAdapter only when they arrive, so mEpgAdapter is null until then and every later
 * use checks for that. Bus events, PIN unlocks, the timer and day changes all call
 * viewModel.updateEpgAdapter, whose onUpdateEpg result is pushed into the adapter's channels. A
 * day switch applies at once when the program guide already holds that whole day; otherwise the
 * view model fetches it and getDayUpdate applies it. The timer and all subscriptions are released
 * in onDestroyView.
 */
package cz.garrolix.android.fragment;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import cz.garrolix.android.ChromecastHandler;
import cz.garrolix.android.R;
import cz.garrolix.android.activity.MainActivity;
import cz.garrolix.android.common.extensions.ViewExtensionKt;
import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.model.BroadcastPlayback;
import cz.garrolix.android.common.mvvm.SingleLiveEvent;
import cz.garrolix.android.common.rx.Rx;
import cz.garrolix.android.common.testing.TestingTag;
import cz.garrolix.android.common.time.EpgEdgeInfo;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.util.PinBus;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.context.DetailContext;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.entities.playbase.Program;
import cz.garrolix.android.mobile.core.containers.ServerDataContainer;
import cz.garrolix.android.mobile.core.event.OpenDetailEvent;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.mobile.core.util.StyledResourceProvider;
import cz.garrolix.android.repository.ChannelUtilsKt;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.android.ui.twodadapter.EPGAdapter;
import cz.garrolix.android.ui.twodadapter.widget.TwoDScrollView;
import cz.garrolix.android.util.GeneralUtil;
import cz.garrolix.android.utils.ScheduledTask;
import cz.garrolix.android.utils.collector.PlayCollectorData;
import cz.garrolix.android.utils.collector.SourcePlay;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;

import timber.log.Timber;

public class NewEpgFragment extends Hilt_NewEpgFragment {

    /**
     * Sixty seconds, used as both the initial delay and the repeat period of the refresh timer.
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;
    public static final String TAG = NewEpgFragment.class.getSimpleName();

    @Inject
    ChromecastHandler chromecastHandler;

    @Inject
    MainRxBus mainRxBus;
    @Inject
    StringProvider stringProvider;
    @Inject
    PlayableFactory playableFactory;
    @Inject
    @Named("activity")
    StyledResourceProvider mStyledResourceProvider;
    @Inject
    ChannelRepository channelRepository;
    @Inject
    MediaController mediaController;
    @Inject
    PinInfo pinInfo;
    @Inject
    PinBus pinBus;
    @Inject
    TimeInfo timeInfo;
    @Inject
    EpgEdgeInfo epgEdgeInfo;
    @Inject
    ScheduledTask mRefreshTask;

    /**
     * Fired by the adapter when a program is chosen. onViewCreated observes it to open that
     * program's detail screen.
     */
    private final SingleLiveEvent.Data<Program> openEpgEvent = new SingleLiveEvent.Data<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Start of the shown day. It is reset to today in each onCreateView and afterwards changed
     * only through updateDay.
     */
    private DateTime currentDay;

    private EPGAdapter mEpgAdapter;
    private NewEpgViewModel viewModel;
    private ImageButton mPrevDay;
    private ImageButton mNextDay;
    private TextView mDayText;
    private CircularProgressIndicator mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so the same view model survives when the view
        // is recreated.
        viewModel = new ViewModelProvider(this).get(NewEpgViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // withTimeAtStartOfDay truncates to midnight in the time's zone. For example, 14:35
        // becomes 00:00 of the same date, which keeps the day arithmetic in the listeners aligned.
        currentDay = timeInfo.getNow().withTimeAtStartOfDay();

        View view = inflater.inflate(R.layout.fragment_epg_new, container, false);
        view.getRootView().setTag(TestingTag.SCREEN_EPG.getTag());

        FrameLayout twoDContent = view.findViewById(R.id.twoDContent);
        TwoDScrollView twoDScrollView = view.findViewById(R.id.twoDScrollView);

        mPrevDay = view.findViewById(R.id.dayPrevious);
        mPrevDay.setTag(TestingTag.EPG_PREVIOUS_DAY.getTag());
        mPrevDay.setColorFilter(mStyledResourceProvider.getGenericColorResource(R.style.Color_EPGActionBarIcon), PorterDuff.Mode.SRC_ATOP);
        mNextDay = view.findViewById(R.id.dayNext);
        mNextDay.setTag(TestingTag.EPG_NEXT_DAY.getTag());
        mNextDay.setColorFilter(mStyledResourceProvider.getGenericColorResource(R.style.Color_EPGActionBarIcon), PorterDuff.Mode.SRC_ATOP);
        mProgressBar = view.findViewById(R.id.epg_progress_bar);
        mDayText = view.findViewById(R.id.dayTitle);
        mDayText.setText(GeneralUtil.getDayTitle(stringProvider, currentDay, timeInfo));
        // Called after the buttons, progress bar and title are found, because the listeners use
        // all of them.
        setDayListeners();

        ImageButton close = view.findViewById(R.id.epg_new_close);
        close.setTag(TestingTag.EPG_CLOSE.getTag());
        close.setColorFilter(mStyledResourceProvider.getGenericColorResource(R.style.Color_EPGActionBarIcon), PorterDuff.Mode.SRC_ATOP);
        // The cast assumes the host activity is a MainActivity.
        close.setOnClickListener((v) -> {
            Timber.i("close new epg fragment");
            ((MainActivity)getActivity()).toggleNewEpgFragmentVisibility();
        });

        // The adapter starts at currentDay, which a day switch may already have moved. On error
        // no adapter is built; the error is logged and the spinner hidden.
        Rx.Companion.subscribeSingle(channelRepository.getTvChannels(), tvChannels -> {
            mEpgAdapter = new EPGAdapter<>(
                    mainRxBus,
                    openEpgEvent,
                    twoDScrollView,
                    twoDContent,
                    getActivity(),
                    playableFactory,
                    pinInfo,
                    currentDay,
                    tvChannels,
                    mediaController.getPlayback(),
                    timeInfo,
                    stringProvider
            );

            mProgressBar.hide();
            return null;
        }, (error) -> {
            Timber.e(error, "no tv channels");
            mProgressBar.hide();
            return null;
        }, disposables);

        // The timer starts without waiting for the channels. Ticks that come before the adapter
        // exists only update the view model.
        startRefreshing();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Days fetched through getEpgDayObject come back here and take the same updateDay path as
        // days already in the cache.
        viewModel.getDayUpdate().observe(
                getViewLifecycleOwner(),
                this::updateDay
        );

        // When program data has been parsed, the spinner is hidden and the grid is refreshed.
        disposables.add(mainRxBus.getEpgParsedEvent().subscribeJava(o -> {
            mProgressBar.hide();
            viewModel.updateEpgAdapter();
        }));

        disposables.add(mainRxBus.getPlaybackChangedEvent().subscribeJava(playback -> {
            Timber.i("onPlaybackChanged in new epg");
            if(mEpgAdapter != null) {
                mEpgAdapter.setLastPlayback(playback);
            }

            // Every playback change updates the adapter's highlighted playback. Only a non-radio
            // broadcast also triggers a grid refresh.
            if(playback instanceof BroadcastPlayback && !((BroadcastPlayback) playback).getPlayable().isRadio()) {
                viewModel.updateEpgAdapter();
            }
        }));

        disposables.add(mainRxBus.getHomeButtonEvent().subscribeJava(o -> {
            Timber.d("onHomeButtonPressed");
            // While casting, the home button leaves the grid untouched. Otherwise the highlighted
            // playback is cleared and the grid is refreshed.
            if(!chromecastHandler.isCasting()) {
                if (mEpgAdapter != null) {
                    mEpgAdapter.setLastPlayback(null);
                }
                viewModel.updateEpgAdapter();
            }
        }));

        disposables.add(pinBus.getPinUnlockedEvent().subscribe(b -> {
            Timber.d("onPinLockEvent");
            viewModel.updateEpgAdapter();
            return null;
        }));

        // Each chosen program opens its detail screen with the EPG as the play source and the
        // program's event id.
        openEpgEvent.observe(
                getViewLifecycleOwner(),
                selectedProgram -> mainRxBus.getOpenOldDetailEvent().post(
                        new OpenDetailEvent(
                                selectedProgram,
                                DetailContext.BROADCAST_FROM_EPG,
                                new PlayCollectorData.SourcePlayCollectorData(
                                        SourcePlay.EPG,
                                        selectedProgram.getEventId(),
                                        null,
                                        null,
                                        null)
                        )
                )
        );

        viewModel.onUpdateEpg.observe(
                getViewLifecycleOwner(),
                epgEvent -> {
                    Timber.d("updateEpgAdapter");
                    if (mEpgAdapter != null) {
                        // The time line is removed before the channel list is replaced.
                        mEpgAdapter.removeVerticalLine();
                        mEpgAdapter.updateChannels(ChannelUtilsKt.getTvChannels(epgEvent.getChannels()));
                    }
                }
        );
    }

    private void startRefreshing() {
        // The delay and the period are both 60000 ms, so the first refresh comes a minute after
        // start and then one follows every minute.
        mRefreshTask.runDelayedRepeating(REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS, viewModel::updateEpgAdapter);
    }

    private void stopRefreshing() {
        mRefreshTask.cancel();
    }

    private void setDayListeners() {
        mPrevDay.setOnClickListener((v) -> {
            // Both arrows stay disabled and the spinner stays visible until updateDay runs, so a
            // second switch cannot start while one is pending.
            mPrevDay.setEnabled(false);
            mNextDay.setEnabled(false);
            mProgressBar.show();
            // One day before the shown day, at midnight.
            DateTime previousDay = currentDay.minusDays(1).withTimeAtStartOfDay();

            // A day the guide already holds in full is shown at once. Otherwise the view model
            // loads it, and getDayUpdate later calls updateDay.
            if (ServerDataContainer.INSTANCE.getProgramGuide().hasWholeDayProgramsForChannels(previousDay)) {
                updateDay(previousDay);
            } else {
                viewModel.getEpgDayObject(previousDay);
            }
        });
        mNextDay.setOnClickListener((v) -> {
            mPrevDay.setEnabled(false);
            mNextDay.setEnabled(false);
            mProgressBar.show();
            Timber.d("set day of new epg to next day");
            // One day after the shown day, at midnight. The same cached or fetched split follows.
            DateTime nextDay = currentDay.plusDays(1).withTimeAtStartOfDay();

            if (ServerDataContainer.INSTANCE.getProgramGuide().hasWholeDayProgramsForChannels(nextDay)) {
                updateDay(nextDay);
            } else {
                viewModel.getEpgDayObject(nextDay);
            }
        });
    }

    /**
     * Applies a new day in this order: title, spinner, arrow states, adapter day start, then a
     * grid refresh.
     */
    public void updateDay(DateTime dateTime) {
        Timber.i("updateDay in epg to argument: day: %s", dateTime);
        currentDay = dateTime;
        mDayText.setText(GeneralUtil.getDayTitle(stringProvider, dateTime, timeInfo));

        mProgressBar.hide();

        mPrevDay.setEnabled(true);
        // The arrow is always re-enabled, but it is visible only while the day is strictly after
        // the left edge, so on the edge day it disappears.
        ViewExtensionKt.setVisibleOrInvisible(mPrevDay, currentDay.isAfter(epgEdgeInfo.getLeftEdge()));

        mNextDay.setEnabled(true);
        // The same rule applies at the right edge: the arrow is visible only while the day is
        // strictly before it.
        ViewExtensionKt.setVisibleOrInvisible(mNextDay, currentDay.isBefore(epgEdgeInfo.getRightEdge()));

        // With no adapter yet, nothing is set here. The adapter built later starts at currentDay,
        // which already holds this day.
        if (mEpgAdapter != null) {
            mEpgAdapter.setDayStart(currentDay);
        }

        viewModel.updateEpgAdapter();
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, lets the same CompositeDisposable accept new subscriptions when
        // the view is recreated and onCreateView and onViewCreated run again.
        stopRefreshing();
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Lets callers outside this class request a grid refresh through the view model.
     */
    public void refresh() {
        viewModel.updateEpgAdapter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mEpgAdapter != null) {
            // After a configuration change, the adapter redraws on its next layout pass.
            mEpgAdapter.refreshOnNextLayout();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Timber.d("onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // While hidden, the timer is stopped. When shown again, the grid refreshes at once, the
        // adapter redraws on its next layout and the minute timer restarts.
        if (hidden) {
            stopRefreshing();
        } else {
            viewModel.updateEpgAdapter();
            if (mEpgAdapter != null) {
                mEpgAdapter.refreshOnNextLayout();
            }
            startRefreshing();
        }
    }
}
