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

import kotlin.Unit;

/**
 * The app-wide event bus: screens post what happened, MainActivity and the other screens react.
 */
@Singleton
public class MainRxBus {
    private final RxEvent<OpenDetailEvent> openOldDetailEvent = new RxEvent<>();
    private final RxEvent<OpenContentDetailEvent> openContentDetailEvent = new RxEvent<>();
    private final RxEvent<RequestPlaybackEvent> requestPlaybackEvent = new RxEvent<>();
    private final RxEvent<Playback> playbackChangedEvent = new RxEvent<>();
    private final RxEvent<LocalEpg> localEpgEvent = new RxEvent<>();
    private final RxEvent<Unit> epgParsedEvent = new RxEvent<>();
    private final RxEvent<Unit> homeButtonEvent = new RxEvent<>();
    private final RxEvent<Unit> channelListLayoutChangedEvent = new RxEvent<>();
    private final RxEvent<Unit> openSearchEvent = new RxEvent<>();
    private final RxEvent<Unit> favoritesChangedEvent = new RxEvent<>();
    private final RxEvent<VodCategoryClickedEvent> vodCategoryClickedEvent = new RxEvent<>();
    private final RxEvent<VodEntry> vodEntryBuyButtonClickedEvent = new RxEvent<>();
    private final RxEvent<Unit> userLogoutEvent = new RxEvent<>();
    private final RxEvent<Unit> destroyAudioService = new RxEvent<>();
    private final RxEvent<Unit> anyPermissionStatusChanged = new RxEvent<>();
    private final RxEvent<Unit> toolbarTitleChangedEvent = new RxEvent<>();
    private final RxEvent<Unit> goBackEvent = new RxEvent<>();

    @Inject
    public MainRxBus() {
    }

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

    public RxEvent<Unit> getEpgParsedEvent() {
        return epgParsedEvent;
    }

    public RxEvent<Unit> getHomeButtonEvent() {
        return homeButtonEvent;
    }

    public RxEvent<Unit> getChannelListLayoutChangedEvent() {
        return channelListLayoutChangedEvent;
    }

    public RxEvent<Unit> getOpenSearchEvent() {
        return openSearchEvent;
    }

    public RxEvent<Unit> getFavoritesChangedEvent() {
        return favoritesChangedEvent;
    }

    public RxEvent<VodCategoryClickedEvent> getVodCategoryClickedEvent() {
        return vodCategoryClickedEvent;
    }

    public RxEvent<VodEntry> getVodEntryBuyButtonClickedEvent() {
        return vodEntryBuyButtonClickedEvent;
    }

    public RxEvent<Unit> getUserLogoutEvent() {
        return userLogoutEvent;
    }

    public RxEvent<Unit> getDestroyAudioService() {
        return destroyAudioService;
    }

    public RxEvent<Unit> getAnyPermissionStatusChanged() {
        return anyPermissionStatusChanged;
    }

    public RxEvent<Unit> getToolbarTitleChangedEvent() {
        return toolbarTitleChangedEvent;
    }

    public RxEvent<Unit> getGoBackEvent() {
        return goBackEvent;
    }
}
