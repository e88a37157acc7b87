/*
 * Wraps the inflated more-info layout of a content detail screen. It gives callers typed, non-null
 * references to eight child views and a nested DetailCardInfoBinding for the included card. Either
 * inflate overload inflates the layout and passes the root to bind, which finds each child once.
 * After that the fields stay fixed for the life of the binding, which keeps no other state.
 * getRoot returns the same FrameLayout every call, and that root is what a caller attaches or
 * returns as its view.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class FragmentContentDetailMoreInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actors;

  @NonNull
  public final TextView cameramen;

  @NonNull
  public final DetailCardInfoBinding cardInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView directors;

  @NonNull
  public final TextView music;

  @NonNull
  public final TextView origins;

  @NonNull
  public final TextView screenwriters;

  @NonNull
  public final ImageView tintedPoster;

  private FragmentContentDetailMoreInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actors, @NonNull TextView cameramen, @NonNull DetailCardInfoBinding cardInfo,
      @NonNull TextView description, @NonNull TextView directors, @NonNull TextView music,
      @NonNull TextView origins, @NonNull TextView screenwriters, @NonNull ImageView tintedPoster) {
    this.rootView = rootView;
    this.actors = actors;
    this.cameramen = cameramen;
    this.cardInfo = cardInfo;
    this.description = description;
    this.directors = directors;
    this.music = music;
    this.origins = origins;
    this.screenwriters = screenwriters;
    this.tintedPoster = tintedPoster;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and attach
    // is always false. Any attaching is done by addView below, so attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_content_detail_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailMoreInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after any break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.actors;
      TextView actors = ViewBindings.findChildViewById(rootView, id);
      if (actors == null) {
        break missingId;
      }

      id = R.id.cameramen;
      TextView cameramen = ViewBindings.findChildViewById(rootView, id);
      if (cameramen == null) {
        break missingId;
      }

      // The card is an included layout. It is found as a plain View and then bound by its own
      // class, whose bind may fail in turn if the card's inner views do not match.
      id = R.id.card_info;
      View cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }
      DetailCardInfoBinding binding_cardInfo = DetailCardInfoBinding.bind(cardInfo);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.directors;
      TextView directors = ViewBindings.findChildViewById(rootView, id);
      if (directors == null) {
        break missingId;
      }

      id = R.id.music;
      TextView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.origins;
      TextView origins = ViewBindings.findChildViewById(rootView, id);
      if (origins == null) {
        break missingId;
      }

      id = R.id.screenwriters;
      TextView screenwriters = ViewBindings.findChildViewById(rootView, id);
      if (screenwriters == null) {
        break missingId;
      }

      id = R.id.tintedPoster;
      ImageView tintedPoster = ViewBindings.findChildViewById(rootView, id);
      if (tintedPoster == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; a root of another type throws
      // ClassCastException.
      return new FragmentContentDetailMoreInfoBinding((FrameLayout) rootView, actors, cameramen,
          binding_cardInfo, description, directors, music, origins, screenwriters, tintedPoster);
    }
    // Reached only through a break. For example, if actors exists but cameramen does not, id still
    // holds R.id.cameramen, the later ids are never looked up, and the message carries that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
