/*
 * Asks for a PIN in a dialog and, once PinLockManager unlocks with it, carries out the follow-up
 * it was created with. newInstance writes the playable, target screen and play source into the
 * arguments bundle, and onCreate reads them back. The unlock callback is kept only in a field.
 * After a successful unlock the dialog closes, a toast confirms it, the callback runs, and then
 * either a broadcast's detail screen opens or playback of the playable is requested. Failures
 * become a field error or a toast, depending on the error type and message.
 */
package cz.garrolix.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cz.garrolix.android.R;
import cz.garrolix.android.common.rx.Rx;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.translations.Translation;
import cz.garrolix.android.entities.context.DetailContext;
import cz.garrolix.android.entities.context.PlayContext;
import cz.garrolix.android.entities.playable.BroadcastPlayable;
import cz.garrolix.android.entities.playable.Playable;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.mobile.core.entity.PinAction;
import cz.garrolix.android.mobile.core.event.OpenDetailEvent;
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.mobile.core.util.ScreenType;
import cz.garrolix.android.repository.service.PinLockManager;
import cz.garrolix.android.utils.ToastFactory;
import cz.garrolix.android.utils.collector.PlayCollectorData;
import cz.garrolix.android.utils.collector.SourcePlay;
import cz.garrolix.androidapi.exception.ErrorResponseException;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class PinDialogFragment extends Hilt_PinDialogFragment {

    public static final String TAG = PinDialogFragment.class.getSimpleName();
    private static final String SCREEN_TYPE_AFTER_UNLOCK = "screenTypeAfterUnlock";
    private static final String PLAYABLE = "playable";
    private static final String SOURCE_PLAY = "source_play";
    private EditText mPin;
    /**
     * Set only by newInstance and never put into the arguments. setRetainInstance(true) keeps it
     * across configuration changes, but an instance recreated from scratch has it null.
     */
    private Runnable onUnlockedFunc;
    private Playable mPlayableToSchedule;
    private ScreenType screenTypeAfterUnlock;
    /**
     * Default used when the arguments carry no play source.
     */
    private SourcePlay sourcePlay = SourcePlay.PLAYER;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    MainRxBus mainRxBus;
    @Inject
    ToastFactory toastFactory;
    @Inject
    StringProvider stringProvider;
    @Inject
    PinLockManager pinLockManager;
    @Inject
    PlayableFactory playableFactory;

    /**
     * Each PinAction part is optional. A null part is left out of the arguments, and onCreate then
     * keeps that field's default.
     */
    public static PinDialogFragment newInstance(final PinAction parameters) {
        PinDialogFragment fragment = new PinDialogFragment();
        Bundle args = new Bundle();
        if (parameters.getPlayable() != null) {
            // The playable travels as a parcel, and PlayableFactory rebuilds it in onCreate.
            args.putParcelable(PLAYABLE, parameters.getPlayable().parcelize());
        }

        if (parameters.getScreenType() != null) {
            args.putSerializable(SCREEN_TYPE_AFTER_UNLOCK, parameters.getScreenType());
        }

        // A Runnable cannot go into a Bundle, so it is set directly on the new instance.
        if (parameters.getDoAfterUnlockFunc() != null) {
            fragment.onUnlockedFunc = parameters.getDoAfterUnlockFunc();
        }

        if (parameters.getSourcePlay() != null) {
            args.putSerializable(SOURCE_PLAY, parameters.getSourcePlay());
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(SCREEN_TYPE_AFTER_UNLOCK)) {
            screenTypeAfterUnlock = (ScreenType) bundle.getSerializable(SCREEN_TYPE_AFTER_UNLOCK);
        }

        // The playable is rebuilt only when the key is present; otherwise mPlayableToSchedule
        // stays null and a successful unlock neither opens a detail screen nor requests playback.
        if (bundle != null && bundle.containsKey(PLAYABLE)) {
            mPlayableToSchedule = playableFactory.fromPlayableParcelable(bundle.getParcelable(PLAYABLE));
        }

        if (bundle != null && bundle.containsKey(SOURCE_PLAY)) {
            sourcePlay = (SourcePlay) bundle.getSerializable(SOURCE_PLAY);
        }

        setCancelable(true);
        // Keeps this instance, with its callback and parsed arguments, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Asks for the soft keyboard to be visible when the dialog window shows. If there is no
        // dialog or window, nothing happens.
        displayKeyboard();
        super.onActivityCreated(savedInstanceState);
    }

    private void displayKeyboard() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The two-argument inflate attaches to container when it is not null and then returns
        // container rather than the inflated layout.
        View rootView = inflater.inflate(R.layout.fragment_dialog_pin, container);
        // getDialog is used without a null check, so this fragment must be shown as a dialog.
        Dialog dialog = getDialog();
        dialog.setTitle(stringProvider.translate(Translation.ENTER_PIN));

        Timber.i("open lock program");

        mPin = rootView.findViewById(R.id.pin);
        mPin.setHint(stringProvider.translate(Translation.PIN));
        mPin.requestFocus();

        setKeyboardListener(dialog);

        Button cancel = rootView.findViewById(R.id.negative);
        cancel.setText(stringProvider.translate(Translation.CANCEL));
        cancel.setOnClickListener((v) -> dialog.dismiss());

        Button ok = rootView.findViewById(R.id.positive);
        ok.setText(stringProvider.translate(Translation.OK));
        ok.setOnClickListener((v) -> setOnPositivePressed(dialog));

        return rootView;
    }

    private void setKeyboardListener(Dialog dialog) {
        // Enter on key down submits the same way as OK. Returning false lets the dialog also
        // handle the key.
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                setOnPositivePressed(dialog);
            }
            return false;
        });
    }

    private void setOnPositivePressed(Dialog dialog) {
        String pin = String.valueOf(mPin.getText());

        // An empty field sends nothing to the server.
        if (!pin.isEmpty()) {
            // The unlock result is tied to disposables, so once the view is destroyed a pending
            // result is dropped.
            Rx.Companion.subscribeCompletable(pinLockManager.unlock(pin),
                    () -> {
                        Timber.d("Ok, playing");
                        // The dialog closes and the toast shows before the callback and the
                        // follow-up navigation run.
                        dialog.dismiss();
                        toastFactory.make(stringProvider.translate(Translation.RESTRICTED_CHANNELS_UNLOCKED), Toast.LENGTH_LONG).show();
                        Timber.i("restricted channels unlocked");

                        // The callback runs before the detail or playback events are posted.
                        if(onUnlockedFunc != null) {
                            onUnlockedFunc.run();
                        }

                        // A detail screen opens only for a DETAIL target with a broadcast
                        // playable. Any other combination asks for playback of the playable, if
                        // there is one.
                        if (screenTypeAfterUnlock == ScreenType.DETAIL && mPlayableToSchedule instanceof BroadcastPlayable) {
                            mainRxBus.getOpenOldDetailEvent().post(
                                    new OpenDetailEvent(
                                            ((BroadcastPlayable) mPlayableToSchedule).getProgram(),
                                            DetailContext.BROADCAST_FROM_EPG,
                                            new PlayCollectorData.SourcePlayCollectorData(
                                                    sourcePlay,
                                                    mPlayableToSchedule.getId(),
                                                    null,
                                                    null,
                                                    null)
                                    )
                            );
                        } else if (mPlayableToSchedule != null) {
                            mainRxBus.getRequestPlaybackEvent().post(
                                    new RequestPlaybackEvent(
                                            mPlayableToSchedule,
                                            PlayContext.BROADCAST_EVENT,
                                            new PlayCollectorData.SourcePlayCollectorData(
                                                    sourcePlay,
                                                    mPlayableToSchedule.getId(),
                                                    null,
                                                    null,
                                                    null)
                                    )
                            );
                        }
                        return null;
                    },
                    (throwable) -> {
                        Timber.i("bad pin");
                        // Server errors are matched on their exact message text. "bad pin" keeps
                        // the dialog open for another try. "no pin" and "over limit" close it with
                        // a translated toast. Any other message is shown raw and leaves the dialog
                        // open. Errors that are not server responses close the dialog with a
                        // toast: no connection for a network error, else the error's text.
                        if (throwable instanceof ErrorResponseException) {
                            String error = throwable.getMessage();
                            if ("bad pin".equals(error)) {
                                mPin.setError(stringProvider.translate(Translation.WRONG_PIN));
                            } else if ("no pin".equals(error)) {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), stringProvider.translate(Translation.YOUR_ACCOUNT_DOESNT_HAVE_A_PIN_ASSIGNED), Toast.LENGTH_LONG).show();
                            } else if("over limit".equals(error)) {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), stringProvider.translate(Translation.TOO_MANY_PIN_ENTRY_ATTEMPTS_WERE_MADE), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Timber.e(throwable, "Error");
                            dialog.dismiss();
                            Toast.makeText(getActivity(), throwable instanceof IOException
                                    ? stringProvider.translate(Translation.NO_INTERNET_CONNECTION)
                                    : throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return null;
                    }, disposables);
        } else {
            // The enter-PIN text is shown as the field's error, and the dialog stays open.
            mPin.setError(stringProvider.translate(Translation.ENTER_PIN));
        }
    }
}
