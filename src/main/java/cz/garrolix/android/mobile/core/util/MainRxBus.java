/*
 * Holds one event stream per kind of app event, each created once with the bus and handed out by a
 * getter that returns that same instance every time, so posters and subscribers meet on one
 * object. Events with a payload use an RxEvent of that type; signals without data use RxUnitEvent,
 * posted with no argument. Each RxEvent is backed by a PublishSubject, so a subscriber sees only
 * what is posted after it subscribes, and nothing is kept for late subscribers.
 */
package cz.garrolix.android.mobile.core.util;

import cz.garrolix.android.common.media.model.Playback;
import cz.garrolix.android.common.media.queue.LocalEpg;
import cz.garrolix.android.entities.vod.VodEntry;
import cz.garrolix.android.mobile.core.event.OpenContentDetailEvent;
import cz.garrolix.android.mobile.core.event.OpenDetailEvent;
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent;
import cz.garrolix.android.mobile.core.event.VodCategoryClickedEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide event bus: screens post what happened, MainActivity and the other screens react.
 */
@Singleton
public class MainRxBus {
    /**
     * A separate stream from openContentDetailEvent below; the two detail events carry different
     * payload types.
     */
    private final RxEvent<OpenDetailEvent> openOldDetailEvent = new RxEvent<>();
    private final RxEvent<OpenContentDetailEvent> openContentDetailEvent = new RxEvent<>();
    private final RxEvent<RequestPlaybackEvent> requestPlaybackEvent = new RxEvent<>();
    /**
     * Carries the Playback itself rather than a wrapper event.
     */
    private final RxEvent<Playback> playbackChangedEvent = new RxEvent<>();
    private final RxEvent<LocalEpg> localEpgEvent = new RxEvent<>();
    /**
     * A bare signal; subscribers must fetch whatever guide data they need themselves.
     */
    private final RxUnitEvent epgParsedEvent = new RxUnitEvent();
    private final RxUnitEvent homeButtonEvent = new RxUnitEvent();
    private final RxUnitEvent channelListLayoutChangedEvent = new RxUnitEvent();
    private final RxUnitEvent openSearchEvent = new RxUnitEvent();
    private final RxUnitEvent favoritesChangedEvent = new RxUnitEvent();
    /**
     * Posted with the category and where it was clicked.
     */
    private final RxEvent<VodCategoryClickedEvent> vodCategoryClickedEvent = new RxEvent<>();
    /**
     * Carries the VOD entry whose buy button was pressed.
     */
    private final RxEvent<VodEntry> vodEntryBuyButtonClickedEvent = new RxEvent<>();
    private final RxUnitEvent userLogoutEvent = new RxUnitEvent();
    private final RxUnitEvent destroyAudioService = new RxUnitEvent();
    private final RxUnitEvent anyPermissionStatusChanged = new RxUnitEvent();
    private final RxUnitEvent toolbarTitleChangedEvent = new RxUnitEvent();
    private final RxUnitEvent goBackEvent = new RxUnitEvent();

    /**
     * Empty because every field is initialized inline; with the Singleton scope the injecting
     * component shares one bus, so all injected users see the same streams.
     */
    @Inject
    public MainRxBus() {
    }

    /**
     * Getters return the stream itself; callers post and subscribe on it directly.
     */
    public RxEvent<OpenDetailEvent> getOpenOldDetailEvent() {
        return openOldDetailEvent;
    }

    public RxEvent<OpenContentDetailEvent> getOpenContentDetailEvent() {
        return openContentDetailEvent;
    }

    public RxEvent<RequestPlaybackEvent> getRequestPlaybackEvent() {
        return requestPlaybackEvent;
    }

    public RxEvent<Playback> getPlaybackChangedEvent() {
        return playbackChangedEvent;
    }

    public RxEvent<LocalEpg> getLocalEpgEvent() {
        return localEpgEvent;
    }

    public RxUnitEvent getEpgParsedEvent() {
        return epgParsedEvent;
    }

    public RxUnitEvent getHomeButtonEvent() {
        return homeButtonEvent;
    }

    public RxUnitEvent getChannelListLayoutChangedEvent() {
        return channelListLayoutChangedEvent;
    }

    public RxUnitEvent getOpenSearchEvent() {
        return openSearchEvent;
    }

    public RxUnitEvent getFavoritesChangedEvent() {
        return favoritesChangedEvent;
    }

    public RxEvent<VodCategoryClickedEvent> getVodCategoryClickedEvent() {
        return vodCategoryClickedEvent;
    }

    public RxEvent<VodEntry> getVodEntryBuyButtonClickedEvent() {
        return vodEntryBuyButtonClickedEvent;
    }

    public RxUnitEvent getUserLogoutEvent() {
        return userLogoutEvent;
    }

    /**
     * Unlike the other getters, this name has no Event suffix, but it returns the same kind of
     * stream.
     */
    public RxUnitEvent getDestroyAudioService() {
        return destroyAudioService;
    }

    public RxUnitEvent getAnyPermissionStatusChanged() {
        return anyPermissionStatusChanged;
    }

    public RxUnitEvent getToolbarTitleChangedEvent() {
        return toolbarTitleChangedEvent;
    }

    public RxUnitEvent getGoBackEvent() {
        return goBackEvent;
    }
}
